/*
 * Handles Volley request failures and material dialog clicks for a given context. Kind 0 stays
 * silent except for HTTP 429, which shows the slow-down toast. Any other kind first shows the
 * error's localized message, then adds the slow-down toast on a 429. A dialog click dismisses the
 * dialog and finishes the activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.greward.app.R;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import ga.ToastHelper;

/**
 * kind picks the error behaviour; the context must be an Activity for onClick.
 */
public final class ResponseErrorHandler implements Response.ErrorListener, AbstractDialog.OnClickListener {
    public final Context context;
    public final int kind;

    public ResponseErrorHandler(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // The dialog is dismissed before the activity finishes, so its window is not left attached
        // to a finishing activity.
        dialog.dismiss();
        ((Activity) context).finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 0: {
                // networkResponse is null when no HTTP reply arrived, as with a timeout or no
                // connection, so only a real 429 reply triggers the toast.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.statusCode == 429) {
                    ToastHelper.error(
                            context,
                            context.getString(R.string.slow_down),
                            Toast.LENGTH_SHORT,
                            true).show();
                    return;
                }
                return;
            }
            default: {
                // For a 429, both toasts can show: the long error message first, then the short
                // slow-down notice.
                ToastHelper.error(context, "Error: " + error.getLocalizedMessage(),
                        Toast.LENGTH_LONG).show();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.statusCode == 429) {
                    ToastHelper.error(
                            context,
                            context.getString(R.string.slow_down),
                            Toast.LENGTH_SHORT,
                            true).show();
                }
            }
        }
    }
}
