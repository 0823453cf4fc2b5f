/*
 * Routes dialog clicks and Volley errors from several screens through one class, with kind
 * choosing both the branch and the type that target is cast to. Dialog kinds 14 and 15 act on a
 * FaqLinkListener or a RedeemFragment, and every other dialog kind only dismisses. Error kinds 8
 * to 12, and the default, each cast target to one offer-list screen and hand its context and
 * progress bar to offersFailed. Successful replies are ignored.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import app.coins.CoinsFragment;
import app.redeem.FaqLinkListener;
import app.redeem.RedeemFragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.earncashmoney.ui.more.AndroidActivity;
import com.app.earncashmoney.ui.more.ComputerActivity;
import com.app.earncashmoney.ui.more.HangActivity;
import com.app.earncashmoney.ui.more.IOSActivity;
import com.app.earncashmoney.ui.more.SurveyActivity;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import ga.ToastHelper;

/**
 * Shared callback object: the field {@code kind} selects which handler the object held in
 * {@code target} is dispatched to.
 */
public final class ListErrorCallback implements Response.Listener, Response.ErrorListener, AbstractDialog.OnClickListener {
    /**
     * Must agree with the runtime type of target, because the constructor accepts any pairing and
     * a wrong one fails only at the cast when the callback fires.
     */
    public final int kind;
    public final Object target;

    public ListErrorCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 14: {
                // "Email anyway" skips the FAQ page and opens the mail app.
                FaqLinkListener listener = (FaqLinkListener) this.target;
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app-host.example"));
                // The mail app is started from the listener's fragment, so that fragment must
                // still be attached to an activity when the button is pressed.
                listener.fragment.startActivity(mail);
                dialog.dismiss();
                return;
            }
            case 15: {
                // Agreeing marks the gift card order; the dialog's dismiss listener then sends it.
                RedeemFragment fragment = (RedeemFragment) this.target;
                // The flag is set before dismiss() runs, so the dismiss listener that reads it
                // sees the agreement.
                fragment.tangoOrderAgreed = true;
                dialog.dismiss();
                return;
            }
            default:
                // Kind 5: the offer result dialog only closes.
                dialog.dismiss();
                return;
        }
    }

    @Override
    public void onResponse(Object response) {
        // Kind 7: the history upload is recorded by the server; its reply needs no action.
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 8: {
                CoinsFragment fragment = (CoinsFragment) this.target;
                offersFailed(fragment.context, fragment.loadingBar, error);
                return;
            }
            case 9: {
                AndroidActivity activity = (AndroidActivity) this.target;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            case 10: {
                ComputerActivity activity = (ComputerActivity) this.target;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            case 11: {
                HangActivity activity = (HangActivity) this.target;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            case 12: {
                IOSActivity activity = (IOSActivity) this.target;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            // Every error kind other than 8 to 12 casts target to SurveyActivity, so a new error
            // kind needs its own case before this one.
            default: {
                SurveyActivity activity = (SurveyActivity) this.target;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
        }
    }

    /**
     * An offer list that failed to load stops its loading bar; as elsewhere, only an HTTP 429
     * reply gets a message.
     */
    private static void offersFailed(Context context, ProgressBar progressBar, VolleyError error) {
        // The bar is hidden before the status check, so it disappears even when no toast follows,
        // including errors that carry no network response.
        progressBar.setVisibility(View.GONE);
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 429) {
            // Only status 429 shows a message. For example, a 500 reply or a timeout hides the bar
            // and says nothing.
            ToastHelper.error(context, net.greward.app.R.string.slow_down).show();
        }
    }
}
