/*
 * Base for Redeem-tab tests: openRedeem signs in, taps the Redeem tab and keeps the activity and
 * fragment in fields for subclasses. slowDownNext hooks the fragment's Volley queue so that, the
 * first time the app queues a call to a chosen endpoint, copies of that call are first sent with
 * HttpURLConnection, pushing the app's own call past the server's limit.
 */
package net.greward.app;

import android.widget.Spinner;

import app.redeem.RedeemFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.app.earncashmoney.ui.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Opens the Redeem tab and gets the server's 429 for the app's next call. */
public abstract class RedeemTestSupport extends AppTestSupport {
    protected MainActivity main;
    protected RedeemFragment redeem;

    protected RedeemFragment openRedeem(String email) {
        main = signIn(email);
        main.findViewById(R.id.tab_redeem).performClick();
        pump(1000);
        // The fragment is looked up only after the pump, since the tab tap schedules the
        // transaction rather than running it.
        redeem = (RedeemFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        return redeem;
    }

    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The pump lets the selection listener run and any call it starts finish before the test
        // goes on.
        pump(1000);
    }

    /**
     * When the app queues its next call to endpoint, first sends the server StubServer.BURST
     * copies of it (same token, endpoint and body) from the test, so the app's own call is one
     * too many and gets 429.
     */
    protected void slowDownNext(String endpoint) {
        ShadowToast.reset();
        RequestQueue queue = redeem.requestQueue;
        queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
            // One-shot: done makes only the first matching queued request start the burst, and
            // later ones pass untouched.
            boolean done;

            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // Matching on the leading slash keeps a name from matching a longer endpoint that
                // merely ends with it.
                if (done || event != RequestQueue.RequestEvent.REQUEST_QUEUED || !request.getUrl().endsWith("/" + endpoint)) return;
                done = true;
                Thread sender = new Thread(() -> {
                    for (int i = 0; i < StubServer.BURST; i++) copy(request);
                });
                sender.start();
                try {
                    // Joining holds the queuing thread until every copy has been answered, so the
                    // burst is complete before the listener returns.
                    sender.join();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private static void copy(Request<?> request) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Every method other than GET is replayed as POST, along with the request's URL and
            // headers.
            http.setRequestMethod(request.getMethod() == Request.Method.GET ? "GET" : "POST");
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) http.setRequestProperty(header.getKey(), header.getValue());
            byte[] body = request.getBody();
            if (body != null) {
                // The content type and output are set only when there is a body; setDoOutput lets
                // the connection send it.
                http.setRequestProperty("Content-Type", request.getBodyContentType());
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body);
                }
            }
            // Reading the status sends the request and waits for the answer, which is then
            // dropped.
            http.getResponseCode();
            http.disconnect();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
