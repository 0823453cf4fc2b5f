package app.coins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callbacks.DispatchClickListener;
import app.callbacks.ListErrorCallback;
import app.callbacks.ListReplyCallback;

import com.android.volley.Request;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.undefman;

import ga.ToastHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.greward.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.Picasso;

import ui.RequestQueueProvider;

public class CoinDialogFragment extends DialogFragment {

    public Context context;
    /**
     * Null until onViewCreated runs, and both reportHistory and ClaimRequest read it.
     */
    public SharedPreferences prefs;
    public Activity activity;
    public Button playButton;
    public ImageView imageView;

    public int offerId;
    /**
     * The clickid query parameter of the tracking URL, or null when that parameter is absent.
     */
    public String clickId;
    public String pkgName;

    /**
     * Posts the offer id, package name and click id, wrapped with the stored email, a password and
     * app identifiers, to the uphistory endpoint. A JSONException is swallowed, so a failed put
     * only drops that field and the request is still sent.
     */
    public static void reportHistory(CoinDialogFragment fragment, int offerId, String pkgName, String clickId) {

        JSONObject data = new JSONObject();
        try {
            data.put("id", offerId);
            data.put("pkg", pkgName);
            data.put("cid", clickId);
        } catch (JSONException e) { }

        JSONObject jsonBody = new JSONObject();
        try {
            // An email that was never stored is sent as an empty string.
            jsonBody.put("email", fragment.prefs.getString("email", ""));
            jsonBody.put("passwd", undefman.getPassword());
            jsonBody.put("pkgName", "net.greward.app");
            jsonBody.put("versionCode", 1054);
            jsonBody.put("data", data);

        } catch (Exception e) {
        }

        ClaimRequest jsonObjectRequest = new ClaimRequest(fragment, Request.Method.POST, undefman.apiUrl("uphistory"), jsonBody,
                new ListErrorCallback(fragment, 7),
                new ListReplyCallback(fragment, 5));

        // Uses fragment.context, which both onAttach and onViewCreated set.
        RequestQueueProvider.getInstance(fragment.context).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_coin, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog, so the window is resized
        // only when one exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

            // Stretches the dialog to the full width while its height follows the content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each early return below leaves the view without text, buttons or click listeners.
        context = getContext();
        if (context != null) {

        } else {
            return;
        }

        activity = getActivity();
        if (activity != null) {

        } else {
            return;
        }

        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        Bundle args = getArguments();

        if (args != null) {

        }
        else {
            return;
        }

        TextView textView = view.findViewById(R.id.title);
        textView.setText(args.getString("TITLE"));
        textView = view.findViewById(R.id.note);
        textView.setText(args.getString("NOTE"));

        imageView = view.findViewById(R.id.image);
        // Picasso loads the image asynchronously with no completion callback.
        Picasso.get().load(args.getString("IMG")).into(imageView, null);

        offerId = args.getInt("OID");
        String tracking = args.getString("TRACKING");

        // Uri.parse throws on null, so TRACKING must be present. For a URL ending in
        // ?clickid=abc&x=1, clickId becomes abc.
        Uri fButtonUri = Uri.parse(tracking);
        clickId = fButtonUri.getQueryParameter("clickid");

        pkgName = args.getString("PKGNAME");

        // FAQ Button
        Button faqBtn = view.findViewById(R.id.faqBtn);
        faqBtn.setOnClickListener(new DispatchClickListener(this, 1));

        playButton = view.findViewById(R.id.btnPlay);

        // Handler for market
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message inputMessage) {
                super.handleMessage(inputMessage);
                String fTrackingUrl;

                Bundle resultBundle = inputMessage.getData();
                fTrackingUrl = resultBundle.getString("url", "");
                if (!fTrackingUrl.equals("")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(fTrackingUrl));
                        // The intent is limited to that store package. If no activity handles it,
                        // startActivity throws, the catch shows the offer-not-available toast, and
                        // nothing below runs.
                        intent.setPackage("com.android.vending");
                        startActivity(intent);

                        // Clears the selection after removing it, so the opened offer drops out of
                        // the shared list and a second pass removes nothing.
                        if (CoinsFragment.selectedCoin != null) {
                            CoinsFragment.coins.remove(CoinsFragment.selectedCoin);
                            CoinsFragment.adapter.notifyDataSetChanged();
                            CoinsFragment.selectedCoin = null;
                        }

                        CoinDialogFragment.this.dismiss();

                        // Both keys share a hash of the package name, so each package keeps its
                        // own offer id and start time.
                        String pref_oid = undefman.createHash(null, CoinDialogFragment.this.pkgName) + "_oid";
                        String pref_bgtime = undefman.createHash(null, CoinDialogFragment.this.pkgName) + "_bgtime";

                        CoinDialogFragment.this.prefs.edit().putInt(pref_oid, offerId).apply();
                        CoinDialogFragment.this.prefs.edit().putLong(pref_bgtime, System.currentTimeMillis()).apply();

                        // The set returned by getStringSet must not be modified, so a copy is
                        // changed and written back. Adding a package that is already present
                        // leaves the set unchanged.
                        Set<String> states = CoinDialogFragment.this.prefs.getStringSet("list_pending_coins_pkgs", new HashSet<>());
                        HashSet<String> newState = new HashSet<>(states);
                        newState.add(CoinDialogFragment.this.pkgName);
                        CoinDialogFragment.this.prefs.edit().putStringSet("list_pending_coins_pkgs", newState).apply();

                        // This Handler binds to the current looper, the main one here, and checks
                        // pending offers 15000 ms, or 15 seconds, after the store opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run () {
                                MainActivity.checkPendingOffers(context);
                            }
                        }, 15000);

                        reportHistory(CoinDialogFragment.this, CoinDialogFragment.this.offerId, CoinDialogFragment.this.pkgName, CoinDialogFragment.this.clickId);


                    } catch (Exception e) {
                        ToastHelper.info(context, R.string.offer_not_avail).show();
                    }
                }
            }
        };

        final Thread fMarket = new Thread(new Runnable() {
            @Override
            public void run() {
                int responseCode = 0;

                String url = args.getString("TRACKING");

                // Counts passes per URL. Retries after exceptions count too, so a URL that keeps
                // failing is tried 15 times, and the 16th pass breaks with responseCode 0.
                Map<String, Integer> urlHits = new HashMap<>();

                while (true) {
                    int hits = urlHits.compute(url, CoinCountAccumulator.INSTANCE);
                    // Reset on each pass, so a loop that ends at the limit reports 0 rather than
                    // an earlier code.
                    responseCode = 0;

                    // Limit to prevent possible infinite loop
                    if (hits > 15) {
                        break;
                    }

                    try {
                        URL url_ = new URL(url);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url_.openConnection();
                        httpURLConnection.setConnectTimeout(15000);
                        httpURLConnection.setReadTimeout(15000);

                        httpURLConnection.setInstanceFollowRedirects(false);
                        responseCode = httpURLConnection.getResponseCode();

                        switch (responseCode) {
                            case HttpURLConnection.HTTP_MOVED_PERM:
                            case HttpURLConnection.HTTP_MOVED_TEMP:
                            case HttpURLConnection.HTTP_SEE_OTHER:

                                // A redirect without a Location header makes startsWith throw, and
                                // the catch then retries the same URL after a second.
                                String location = httpURLConnection.getHeaderField("Location");
                                httpURLConnection.disconnect();

                                // A store link is not fetched. It becomes the final URL with code
                                // 200, leaves the switch, and reaches the break after the try.
                                if (location.startsWith("market://details")) {
                                    url = location;
                                    responseCode = HttpURLConnection.HTTP_OK;
                                    break;
                                }

                                // The Location is resolved against the current URL as written, so a
                                // relative "/next" keeps the current host.
                                url_ = new URL(url);
                                url_ = new URL(url_, location);
                                url = url_.toExternalForm();
                                // Skips the second disconnect below, since this connection is
                                // already closed, and starts the next pass with the new URL.
                                continue;
                        }
                        // Any other code, success or error, ends the loop, keeping the URL just
                        // fetched.
                        httpURLConnection.disconnect();
                    } catch (Exception e) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException interruptedException) {

                        }

                        continue;
                    }

                    break;
                }

                // what carries the last response code, and the bundle carries the URL the handler
                // opens.
                Message msg = Message.obtain();
                msg.what = responseCode;

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled on the first click because a Thread can be started only
                // once, and a second start would throw.
                playButton.setText(context.getString(R.string.loading));
                playButton.setEnabled(false);

                fMarket.start();
            }
        });
    }
}
