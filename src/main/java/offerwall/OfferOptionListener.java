/*
 * Handles taps on the iOS, survey, HangMyAds, Wannads and ayeT cards, with type choosing where to
 * go. Types 0, 2 and any other value check Auth.offersEnabled and show the offer-not-available
 * toast when offers are off. Types 1 and 3 open without that check. Type 3 is the only one that
 * skips MainActivity.onOfferOpened, and only type 2 and the default show the starting toast.
 */
package offerwall;

import android.content.Intent;
import android.view.View;

import com.app.earncashmoney.Wannads;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.more.HangActivity;
import com.app.earncashmoney.ui.more.IOSActivity;
import com.app.earncashmoney.ui.more.SurveyActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.ayetstudios.publishersdk.AyetSdk;

import ga.ToastHelper;
import net.greward.app.R;

public final class OfferOptionListener implements View.OnClickListener
{
    /**
     * Type 0 opens IOSActivity, 1 opens SurveyActivity, 2 opens HangActivity and 3 opens Wannads.
     * Any other value, such as the 4 MoreFragment passes, shows the ayeT offer wall.
     */
    public final int type;
    public final MoreFragment fragment;

    public OfferOptionListener(MoreFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch (type)
        {
            case 0:
                if (!Auth.offersEnabled)
                {
                    ToastHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                }
                else
                {
                    MainActivity.onOfferOpened();
                    fragment.startActivity(new Intent(fragment.context, IOSActivity.class));
                }
                break;
            case 1:
                // Surveys open whether or not Auth.offersEnabled is set.
                MainActivity.onOfferOpened();
                fragment.startActivity(new Intent(fragment.context, SurveyActivity.class));
                break;
            case 2:
                if (!Auth.offersEnabled)
                {
                    ToastHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                }
                else
                {
                    MainActivity.onOfferOpened();
                    fragment.showStartingToast();
                    fragment.startActivity(new Intent(fragment.context, HangActivity.class));
                }
                break;
            case 3:
                // Wannads opens directly, with no offers check and no onOfferOpened call.
                fragment.startActivity(new Intent(fragment.context, Wannads.class));
                break;
            default:
                if (!Auth.offersEnabled)
                {
                    ToastHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                }
                else
                {
                    MainActivity.onOfferOpened();
                    fragment.showStartingToast();
                    // This branch shows an SDK offer wall instead of an activity. It needs
                    // fragment.activity and the AyetSdk.init call, both set in
                    // MoreFragment.onViewCreated before this card is wired.
                    AyetSdk.showOfferwall(fragment.activity.getApplication(), "YOUR_ADSLOT_NAME");
                }
                break;
        }
    }
}
