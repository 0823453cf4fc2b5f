/*
 * Handles taps on the Android, computer and Revu cards. Each type starts its own activity through
 * the fragment, so the fragment's context is used for the intent.
 */
package offerwall;

import android.content.Intent;
import android.view.View;

import com.app.earncashmoney.RevuActivity;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.more.AndroidActivity;
import com.app.earncashmoney.ui.more.ComputerActivity;
import com.app.earncashmoney.ui.splash.Auth;

import ga.ToastHelper;
import net.greward.app.R;

public final class MoreOptionListener implements View.OnClickListener
{
    /**
     * Type 0 opens AndroidActivity, type 1 opens ComputerActivity, and any other value opens
     * RevuActivity. MoreFragment passes 2 for the Revu card.
     */
    public final int type;
    /**
     * Supplies getString and the context field that onAttach sets, and starts the chosen activity.
     */
    public final MoreFragment fragment;

    public MoreOptionListener(MoreFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Type 0 and the default branch check Auth.offersEnabled and only show a toast when it is
        // false, and so does type 1. Only types 0 and 1 call MainActivity.onOfferOpened
        // first.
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
                    fragment.startActivity(new Intent(fragment.context, AndroidActivity.class));
                }
                break;
            case 1:
                if (!Auth.offersEnabled)
                {
                    ToastHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                }
                else
                {
                    MainActivity.onOfferOpened();
                    fragment.startActivity(new Intent(fragment.context, ComputerActivity.class));
                }
                break;
            default:
                if (!Auth.offersEnabled)
                {
                    ToastHelper.info(fragment.context, fragment.getString(R.string.offer_not_avail)).show();
                }
                else
                {
                    // Covers every type other than 0 and 1, for example the 2 that MoreFragment
                    // uses. Opening Revu does not call MainActivity.onOfferOpened.
                    fragment.startActivity(new Intent(fragment.context, RevuActivity.class));
                }
                break;
        }
    }
}
