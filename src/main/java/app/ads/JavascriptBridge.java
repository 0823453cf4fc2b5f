/*
 * Exposes performAction to a WebView's JavaScript, logging each id and forwarding it to the
 * listener set at construction.
 */
package app.ads;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavascriptBridge {

    public ActionListener listener;

    public JavascriptBridge(ActionListener actionListener) {
        listener = actionListener;
    }

    @JavascriptInterface
    public void performAction(String id) {
        Log.d("JavascriptBridge", "actionClicked(" + id + ")");
        listener.onAction(id);
    }

    public interface ActionListener {

        void onAction(String id);
    }
}
