/*
 * Shows the coins screen: it wires an Adjoe offerwall card and a CPX Research survey card, shows a
 * notice dialog, and, only when Auth.isOffline is true, builds an offer list and fetches offers
 * with a signed Volley GET request. Replies and failures go to ListReplyCallback and
 * ListErrorCallback. The list adapter is given this fragment, which as a CoinSelectListener opens
 * CoinDialogFragment from onCoinSelected. The coins, selectedCoin and adapter fields are static,
 * so every instance shares them. onViewCreated sets the context, activity and queue fields that
 * onResume and onDestroyView use later.
 */
package app.coins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.app.earncashmoney.model.Coin;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.ui.splash.Loader;
import com.app.earncashmoney.undefman;
import com.google.android.material.card.MaterialCardView;
import com.makeopinion.cpxresearchlib.CPXResearch;
import com.makeopinion.cpxresearchlib.models.CPXConfiguration;
import com.makeopinion.cpxresearchlib.models.CPXConfigurationBuilder;
import com.makeopinion.cpxresearchlib.models.CPXStyleConfiguration;
import com.makeopinion.cpxresearchlib.models.SurveyPosition;

import app.callbacks.ListErrorCallback;
import app.callbacks.ListReplyCallback;
import app.callbacks.NoActionListener;
import app.offers.OffersFragment;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeException;
import io.adjoe.sdk.AdjoeInitialisationListener;
import io.adjoe.sdk.AdjoeOfferwallListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.greward.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

import com.app.earncashmoney.ui.BaseFragment;

import signing.SignatureUtils;

import headers.HeaderUtils;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import ga.ToastHelper;

public class CoinsFragment extends BaseFragment implements CoinSelectListener {
    public Context context;
    public Activity activity;
    public JSONArray offersArray;
    public JSONObject offersJson;
    public PackageManager packageManager;
    public RequestQueue requestQueue;
    public RecyclerView recyclerView;
    public String title;
    public String note;
    public String description;
    public String imageUrl;
    public String  packageName;
    public String tracking;
    /**
     * Static, so it is shared by every instance of this fragment rather than tied to one view.
     */
    public static List<Coin> coins;
    /**
     * Written by onCoinSelected just before the dialog opens, so it holds the last coin tapped on
     * any instance.
     */
    public static Coin selectedCoin;
    /**
     * Replaced with a new adapter each time the list is built in onViewCreated.
     */
    public static CoinListAdapter adapter;
    public ProgressBar loadingBar;
    public int offerId;
    public int reward;

    @Override
    public void onCoinSelected(Coin coin) {
        // Kept in a static field so it outlives this call; the dialog itself gets the coin's
        // fields through the bundle.
        selectedCoin = coin;
        CoinDialogFragment dialog = new CoinDialogFragment();
        Bundle bundle = new Bundle();
        // Keys are plain strings, so any code that reads these arguments must use exactly the same
        // spelling.
        bundle.putInt("OID", coin.offerId);
        bundle.putString("IMG", coin.imageUrl);
        bundle.putString("TITLE", coin.title);
        bundle.putString("NOTE", coin.note);
        bundle.putString("TRACKING", coin.tracking);
        bundle.putString("PKGNAME", coin.packageName);
        dialog.setCancelable(true);
        dialog.setArguments(bundle);
        // The child fragment manager ties the dialog to this fragment's lifecycle rather than the
        // activity's.
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // Stored as soon as the fragment is attached; onViewCreated reads it again from
        // getContext.
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        // Names the same layout that onCreateView inflates, so changing one means changing the
        // other.
        return R.layout.fragment_coin;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coin, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The suffix test is literal: "abc_0" goes back to Loader, while "abc_10" does not,
        // because its last two characters are "10".
        if (OffersFragment.userId.endsWith("_0")) {
            Intent i = new Intent(this.context, Loader.class);
            startActivity(i);
            // finish() takes the host activity off the back stack, so the user can't navigate back
            // to this screen.
            this.activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The offers queue made with the view goes with it, so its threads don't pile up.
        if (this.requestQueue != null) this.requestQueue.stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getContext();
        // Each early return leaves the cards without click handlers and sends no request.
        if (this.context == null) {
            return;
        }
        this.activity = getActivity();
        if (this.activity == null) {
            return;
        }
        // The network check comes before any card is wired, so with no network only the error
        // toast appears.
        if (!undefman.isNetworkAvailable(this.context)) {
            Toast toast = ToastHelper.error(context, R.string.msg_network_error, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        MaterialCardView mCardView = view.findViewById(R.id.adjoe);
        // Hidden unless Auth.isOffline is true; the click handler below checks the flag again when
        // it is tapped.
        if (!Auth.isOffline)
            mCardView.setVisibility(View.GONE);
        Adjoe.Options options = new Adjoe.Options()
                .setUserId(OffersFragment.userId);
        // Uses the same user id as the CPX configuration below; the offerwall listener is
        // registered only once initialisation succeeds.
        Adjoe.init(this.context, "YOUR_ADJOE_SDK_HASH", options, new AdjoeInitialisationListener() {
            @Override
            public void onInitialisationFinished() {
                // Initialisation finished. SDK started successfully.
                Adjoe.setOfferwallListener(new AdjoeOfferwallListener() {
                    @Override
                    public void onOfferwallOpened(String s) {
                    }

                    @Override
                    public void onOfferwallClosed(String s) {
                    }
                });
            }

            @Override
            public void onInitialisationError(Exception e) {
                // Adjoe SDK could not be started
            }
        });
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Auth.isOffline) {
                    try {
                        // Failures to get the intent raise AdjoeException and are swallowed, so
                        // the tap then does nothing.
                        Intent offerwallIntent = Adjoe.getOfferwallIntent(context);
                        context.startActivity(offerwallIntent);
                    } catch (AdjoeException e) {
                        // Offerwall cannot be opened right now
                    }
                } else {
                    Toast toast = ToastHelper.info(context, getString(R.string.offer_not_avail));
                    toast.show();
                }
            }
        });
        mCardView = view.findViewById(R.id.cpx_research);
        // Survey button placed at the bottom-right corner with the label "CPX Research", text size
        // 20 and two hex colours.
        CPXStyleConfiguration styleConfiguration = new CPXStyleConfiguration(SurveyPosition.CornerBottomRight,
                "CPX Research",
                20,
                "#ffffff",
                "#ffaf20",
                true);

        CPXConfiguration configuration = new CPXConfigurationBuilder(
                "YOUR_CPX_APP_ID",
                OffersFragment.userId,
                "YOUR_CPX_SECURE_HASH",
                styleConfiguration).build();

        CPXResearch c = CPXResearch.Companion.init(configuration);
        // Kind 0 makes OfferClickListener treat the fragment as its first value and the CPX
        // instance as its second.
        mCardView.setOnClickListener(new OfferClickListener(this, c, 0));

        // The cast requires the context to be an Activity; the notice is shown each time the view
        // is created, before the Auth.isOffline check.
        new MaterialDialog.Builder((Activity) this.context)
                .setTitle(context.getString(R.string.notification), TextAlignment.CENTER)
                .setMessage(getString(R.string.explain), TextAlignment.CENTER)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok), R.drawable.ic_check_white_24dp,
                        NoActionListener.COINS_NOTICE_OK)
                .build().show();

        loadingBar = view.findViewById(R.id.loading_indicator);

        // When Auth.isOffline is false the screen stops here: no list, no queue and no offers
        // request.
        if (!Auth.isOffline) {
            loadingBar.setVisibility(View.GONE);
            return;
        }

        this.packageManager = this.context.getPackageManager();
        this.recyclerView = view.findViewById(R.id.rvCoin);
        // With no item animator, rows change in place without animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new CoinListAdapter(this);
        this.recyclerView.setAdapter(adapter);

        // A new queue for each view, stopped again in onDestroyView.
        this.requestQueue = Volley.newRequestQueue(this.context);
        WebView webView = new WebView(this.context);
        String userAgent = webView.getSettings().getUserAgentString();
        // Only its user agent is needed, so the WebView is released at once.
        webView.destroy();
        String url = undefman.apiUrl("getoffers");
        Request request = new JsonObjectRequest(Request.Method.GET, url, null, new ListReplyCallback(this, 6),
                new ListErrorCallback(this, 8)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder bearer = new StringBuilder("Bearer ");
                HeaderUtils.putHeaders(Auth.preferences, bearer, headers, "Authorization", "pkgName", "net.greward.app");
                String version = SignatureUtils.putVersionCode(1054, headers, "versionCode", "734363");
                // The hash key here is "net.greward.app:1054"; the 1054 must match the value
                // passed to putVersionCode just above.
                headers.put("hash", undefman.createHash(version.getBytes(), "net.greward.app".concat(":").concat(String.valueOf(1054))));
                return headers;
            }
        };
        request.setRetryPolicy(undefman.retryPolicy());
        // newRequestQueue has already started the queue; it is stopped, given the request, then
        // started again, so the request is picked up when the dispatchers come back up.
        this.requestQueue.stop();
        this.requestQueue.add(request);
        this.requestQueue.start();
        // Created on the main thread, so the runnable runs on the main looper.
        final Handler handler = new Handler();
        // Two seconds after the request is queued, message 1 goes to MainActivity.handler,
        // whatever the request's outcome.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.handler.sendEmptyMessage(1);
            }
        }, 2000);
    }
}
