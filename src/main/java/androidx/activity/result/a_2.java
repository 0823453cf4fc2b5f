package androidx.activity.result;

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
 * Shared callback object: the field {@code a} selects which handler the target held in {@code b}
 * is dispatched to.
 */
public final class a_2 implements Response.Listener, Response.ErrorListener, AbstractDialog.OnClickListener {
    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.a) {
            case 14: {
                // "Email anyway" skips the FAQ page and opens the mail app.
                FaqLinkListener listener = (FaqLinkListener) this.b;
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app-host.example"));
                listener.fragment.startActivity(mail);
                dialog.dismiss();
                return;
            }
            case 15: {
                // Agreeing marks the gift card order; the dialog's dismiss listener then sends it.
                RedeemFragment fragment = (RedeemFragment) this.b;
                fragment.tangoBusy = true;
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
        switch (this.a) {
            case 8: {
                CoinsFragment fragment = (CoinsFragment) this.b;
                offersFailed(fragment.context, fragment.loadingBar, error);
                return;
            }
            case 9: {
                AndroidActivity activity = (AndroidActivity) this.b;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            case 10: {
                ComputerActivity activity = (ComputerActivity) this.b;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            case 11: {
                HangActivity activity = (HangActivity) this.b;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            case 12: {
                IOSActivity activity = (IOSActivity) this.b;
                offersFailed(activity.context, activity.progressBar, error);
                return;
            }
            default: {
                SurveyActivity activity = (SurveyActivity) this.b;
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
        progressBar.setVisibility(View.GONE);
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 429) {
            ToastHelper.error(context, net.greward.app.R.string.slow_down).show();
        }
    }
}
