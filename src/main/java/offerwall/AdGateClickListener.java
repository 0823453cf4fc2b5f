/*
 * Handles taps on the AdGate card. When Auth.offersEnabled is false it shows the
 * offer-not-available toast and stops. Otherwise it records the open through MainActivity, shows
 * the fragment's starting toast, disables the card and asks the AdGate SDK to load the wall. The
 * load uses the shared OffersFragment user id and the params map that MoreFragment built.
 */
package offerwall;

import android.view.View;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.google.android.material.card.MaterialCardView;

import app.callbacks.ListReplyCallback;
import app.offers.OffersFragment;
import ui.CallbackAdapter;

import java.util.HashMap;

import ga.ToastHelper;
import net.greward.app.R;

public final class AdGateClickListener implements View.OnClickListener
{
    public final MoreFragment fragment;
    public final MaterialCardView card;
    public final AdGateMedia adGate;
    public final HashMap params;

    public AdGateClickListener(MoreFragment fragment, MaterialCardView card, AdGateMedia adGate, HashMap params)
    {
        this.fragment = fragment;
        this.card = card;
        this.adGate = adGate;
        this.params = params;
    }

    @Override
    public void onClick(View view)
    {
        if (!Auth.offersEnabled)
        {
            ToastHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
            return;
        }

        MainActivity.onOfferOpened();
        fragment.showStartingToast();
        // Disabling the card blocks repeat taps while the wall loads. The same card object is
        // passed to both callbacks below.
        card.setEnabled(false);
        adGate.loadOfferWall(fragment.context, "YOUR_ADGATE_WALL_CODE", OffersFragment.userId, params,
                new CallbackAdapter(fragment, card, 1),
                new ListReplyCallback(card, 11));
    }
}
