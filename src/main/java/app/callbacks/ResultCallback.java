/*
 * Volley success listener that routes a JSON reply by mode to one of three follow-ups on its
 * target. Mode 0 reads a MainActivity reply carrying history and uploads an encoded copy to the
 * upuninstalled endpoint as a signed POST. Mode 1, when value is 6, shows an offer result for a
 * 403 reply on the UI thread. Any other mode treats the target as a NonceHandler and starts a
 * token request through the ClientProvider client, using the returned nonce. Each branch catches
 * every Exception, so a malformed reply ends silently.
 */
package app.callbacks;

import com.android.volley.Request;
import com.android.volley.Response;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.OfferResultRunnable;
import com.app.earncashmoney.ui.SignedJsonRequest;
import com.app.earncashmoney.ui.NonceHandler;
import com.app.earncashmoney.ui.CancelLogger;
import com.app.earncashmoney.ui.FailureLogger;
import com.app.earncashmoney.ui.SaveResultListener;
import com.app.earncashmoney.undefman;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.integrity.ClientProvider;
import app.integrity.TaskClient;
import app.integrity.TokenRequest;
import app.integrity.TokenResult;

import ui.RequestQueueProvider;

public final class ResultCallback implements Response.Listener {
    public final int mode;
    public final Object target;
    public final int value;

    /**
     * Arguments come in target, value, mode order. value is the upload's target field in mode 0, a
     * code checked against 6 in mode 1, and a number passed to SaveResultListener otherwise.
     */
    public ResultCallback(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onResponse(Object result) {
        switch (this.mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                JSONObject response = (JSONObject) result;
                Objects.requireNonNull(activity);

                try {
                    // Both success 1 and status 200 are required. A missing key makes getInt
                    // throw, and the outer catch swallows it, so nothing is sent.
                    if (response.getInt("success") == 1 && response.getInt("status") == 200) {
                        JSONArray history = response.getJSONArray("history");
                        JSONObject payload = new JSONObject();

                        // If a put fails, this inner catch lets the request go out with whatever
                        // fields were already added.
                        try {
                            payload.put("target", value);
                            payload.put("data", undefman.encodeHistory(activity.appContext, history));
                        } catch (JSONException e) {
                        }

                        String url = undefman.apiUrl("upuninstalled");
                        // The request is kept on the activity in uninstallRequest before queuing,
                        // and its reply and error go to NoActionListener constants.
                        activity.uninstallRequest = new SignedJsonRequest(activity, Request.Method.POST, url, payload,
                                NoActionListener.UNINSTALLED_UPLOAD_REPLY,
                                NoActionListener.UNINSTALLED_UPLOAD_ERROR);
                        RequestQueueProvider.getInstance(activity.appContext).addToRequestQueue(activity.uninstallRequest);
                        return;
                    }

                } catch (Exception e) {

                }

                return;
            }
            case 1: {
                MainActivity activity = ((MainActivity) this.target);
                JSONObject response = (JSONObject) result;
                Objects.requireNonNull(activity);

                if (value == 6) {
                    try {
                        // Only a reply with success 0 and status 403 is acted on; every other
                        // reply in this mode is dropped.
                        if (response.getInt("success") == 0 && response.getInt("status") == 403) {
                            // runOnUiThread makes the runnable run on the UI thread, whatever
                            // thread delivered this response.
                            activity.runOnUiThread(new OfferResultRunnable(activity, response));
                        }
                    } catch (Exception e) {

                    }
                }
                return;
            }
            default: {
                NonceHandler handler = (NonceHandler) this.target;
                JSONObject response = (JSONObject) result;
                Objects.requireNonNull(handler);
                try {
                    // The reply's key goes to SaveResultListener together with value, while val
                    // becomes the nonce in the token request.
                    String key = response.getString("key");
                    String nonce = response.getString("val");
                    TaskClient client = ClientProvider.create(handler.activity.getApplicationContext());
                    Objects.requireNonNull(nonce, "Null nonce");
                    Task<TokenResult> task = client.requestToken(new TokenRequest(nonce, null));
                    // All three listeners receive the handler. Failure and cancellation are
                    // reported on their own, and the completion listener fires after either as
                    // well as after success.
                    task.addOnFailureListener(new FailureLogger(handler));
                    task.addOnCanceledListener(new CancelLogger(handler));
                    task.addOnCompleteListener(new SaveResultListener(handler, key, value));
                } catch (Exception e) {

                }
            }
        }
    }
}
