/*
 * Bundles many unrelated callbacks behind one class: each instance holds a target and a kind, and
 * every interface method casts target to the type its kind implies and works on it. Kind 4 replies
 * rebuild the history list and kind 6 replies rebuild the coin list. Kinds 7 to 10 and the default
 * build offer-wall lists on their activities, while error kinds show a rate-limit toast. The offer
 * handlers share one path: check that status exists, install a fresh list and adapter, walk the
 * JSON array skipping null, done or installed entries, build a tracked link from Auth.account,
 * Auth.userId and MainActivity.advertisingId, then reveal the list and hide the bar. The remaining
 * methods ignore or barely use kind and forward target to static helpers.
 */
package app.callbacks;

import app.redeem.RedeemFragment;
import app.redeem.FaqLinkListener;
import app.redeem.TangoCountrySelectListener;
import app.redeem.TangoProviderSelectListener.SlowDownHandler;
import app.redeem.TopUpErrorHandler;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.app.earncashmoney.model.Coin;
import com.app.earncashmoney.model.History;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.MainActivity.HistoryLoader.HistoryResponseHandler;
import com.app.earncashmoney.ui.NonceHandler;
import com.app.earncashmoney.ui.SaveResultListener;
import com.app.earncashmoney.ui.more.AndroidActivity;
import com.app.earncashmoney.ui.more.ComputerActivity;
import com.app.earncashmoney.ui.more.HangActivity;
import com.app.earncashmoney.ui.more.IOSActivity;
import com.app.earncashmoney.ui.more.SurveyActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import ga.ToastHelper;

import j5.MessageFilter;

import k5.CampaignItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import n2.ProductInfo;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import t2.SyncTask;

import u2.ResultTask;

import v2.b.a_2;

import xa.FailureSink;

import app.coins.CoinDialogFragment;
import app.coins.CoinsFragment;

import offerwall.AndroidAdapter;
import offerwall.ComputerAdapter;
import offerwall.ComputerOfferItem;
import offerwall.HangAdapter;
import offerwall.HangOfferItem;
import offerwall.IosAdapter;
import offerwall.IosOfferItem;
import offerwall.OfferAdapter;
import offerwall.OfferItem;

/**
 * Shared callback object: the field {@code kind} selects which handler the
 * object held in {@code target} is dispatched to.
 */
public final class ListReplyCallback implements ActivityResultCallback, Response.ErrorListener,
        Response.Listener, OnOfferWallLoadFailed, AbstractDialog.OnClickListener, a_2, AnalyticsEventLogger, Continuation, Function, Action, Predicate, OnFailureListener {
    /**
     * Selects the branch in each callback method. Each kind value expects one concrete type in target,
     * and a mismatched pair fails with a ClassCastException on the first cast.
     */
    public final int kind;
    /**
     * Besides screens and handlers, this holds a card, latch, task source or plain String,
     * depending on which interface method the instance serves.
     */
    public final Object target;

    /**
     * The target comes before the kind in the parameter list, the reverse of the field order.
     */
    public ListReplyCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's positive action opens the FAQ page in a browser through the enclosing
        // fragment, and only then dismisses the dialog.
        FaqLinkListener listener = (FaqLinkListener) this.target;
        // A null target throws NullPointerException here, before any intent is built.
        Objects.requireNonNull(listener);
        Intent browse = new Intent("android.intent.action.VIEW", Uri.parse("https://app-host.example/faqs"));
        // The browser is launched from the listener's fragment, which must still be attached to an
        // activity at this point.
        listener.fragment.startActivity(browse);
        dialog.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // For every kind, only an HTTP 429 response shows a user-facing message. Any other
        // failure, or an error with no network response, returns without feedback. The default
        // branch is the exception: it also restores its UI.
        switch (this.kind) {
            case 1: {
                // Progress is pushed to 90 before the scan is cancelled, so the indicator ends
                // near complete rather than at zero.
                FaceTecFaceScanResultCallback callback = (FaceTecFaceScanResultCallback) this.target;
                callback.uploadProgress(90.0f);
                callback.cancel();
                return;
            }
            case 2: {
                NonceHandler handler = (NonceHandler) this.target;
                // As in every error branch, a null target fails fast before the response is
                // examined.
                Objects.requireNonNull(handler);
                NetworkResponse networkResponse = error.networkResponse;
                // A null network response means no HTTP status came back, so only a server reply
                // of 429 reaches the toast.
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    // The toast context comes from the handler's activity, so that activity must
                    // still be reachable when the error arrives.
                    ToastHelper.error(handler.activity.context, net.greward.app.R.string.slow_down).show();
                    return;
                }
                return;
            }
            case 3: {
                SaveResultListener listener = (SaveResultListener) this.target;
                Objects.requireNonNull(listener);
                NetworkResponse networkResponse = error.networkResponse;
                // The test is inverted here, so non-429 errors return early, but the outcome
                // matches the other branches.
                if (networkResponse == null || networkResponse.statusCode != 429) {
                    return;
                }
                // Here the context sits one level deeper, through the listener's handler and then
                // its activity.
                ToastHelper.error(listener.handler.activity.context, net.greward.app.R.string.slow_down).show();
                return;
            }
            case 5: {
                CoinDialogFragment fragment = (CoinDialogFragment) this.target;
                Objects.requireNonNull(fragment);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    // CoinDialogFragment supplies its own context field rather than one reached
                    // through an enclosing object.
                    ToastHelper.error(fragment.context, net.greward.app.R.string.slow_down).show();
                    return;
                }
                return;
            }
            case 13: {
                TangoCountrySelectListener listener = (TangoCountrySelectListener) this.target;
                // The country listener reaches the toast context through its fragment's
                // appContext.
                Objects.requireNonNull(listener);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    // This branch uses a different "too fast" message from the slow_down string
                    // used everywhere else.
                    ToastHelper.error(listener.fragment.appContext, net.greward.app.R.string.slowdown_too_fast).show();
                    return;
                }
                return;
            }
            case 14: {
                SlowDownHandler handler = (SlowDownHandler) this.target;
                // The provider handler must keep its whole chain of enclosing objects alive until
                // the request ends.
                Objects.requireNonNull(handler);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse == null || networkResponse.statusCode != 429) {
                    return;
                }
                // The context is reached through three levels of enclosing objects. Each one must
                // still be set when the error arrives.
                ToastHelper.error(handler.providerListener.country.fragment.appContext, net.greward.app.R.string.slow_down).show();
                return;
            }
            default: {
                TopUpErrorHandler handler = (TopUpErrorHandler) this.target;
                // The top-up handler is the only error target whose failure also changes controls,
                // not just a toast.
                Objects.requireNonNull(handler);
                NetworkResponse networkResponse = error.networkResponse;
                // The 429 toast does not return early, so the top-up controls below are re-enabled
                // on every error.
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    ToastHelper.error(handler.fragment.appContext, net.greward.app.R.string.slow_down).show();
                }
                // Both controls are enabled whatever the error, so a failed top-up always leaves
                // the form usable again.
                handler.fragment.dingTopupButton.setEnabled(true);
                handler.fragment.dingProductSpinner.setEnabled(true);
                RedeemFragment redeemFragment = handler.fragment;
                // The button label is reset to the plain top-up text so it can be pressed again
                // after the failure.
                redeemFragment.dingTopupButton.setText(redeemFragment.appContext.getString(net.greward.app.R.string.topup));
                return;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 4: {
                // Kind 4 reaches MainActivity through handler.outer.outer and stores the parsed
                // array and the current item on that activity as it goes.
                HistoryResponseHandler handler = (HistoryResponseHandler) this.target;
                JSONObject object = (JSONObject) response;
                Objects.requireNonNull(handler);

                try {
                    // History is rebuilt only when both success is 1 and status is 200. Otherwise
                    // the previous list stays in place and nothing is shown.
                    if (object.getInt("success") == 1 && object.getInt("status") == 200) {
                        // A new list replaces the old static one rather than clearing it, so the
                        // adapter keeps pointing at the old list until the reassignment after the
                        // loop.
                        MainActivity.historyList = new ArrayList<>();
                        // The raw array is kept on the activity, so it reflects the latest
                        // successful reply even if parsing stops part way.
                        handler.outer.outer.historyArray = object.getJSONArray("history");
                        for (int i = 0; i < handler.outer.outer.historyArray.length(); i++) {
                            MainActivity activity = handler.outer.outer;
                            activity.historyItem = activity.historyArray.getJSONObject(i);
                            // getInt and getString throw a JSONException for a missing key or a
                            // value of the wrong type, and that ends the whole loop.
                            int id = activity.historyItem.getInt("id");
                            int type = activity.historyItem.getInt("type");
                            // pkg_name is optional and falls back to "-". Every other key is
                            // required, and a missing one throws into the catch, leaving a partly
                            // filled list.
                            String pkgName = activity.historyItem.has("pkg_name")
                                    ? activity.historyItem.getString("pkg_name") : "-";
                            String name = activity.historyItem.getString("name");
                            int status = activity.historyItem.getInt("status");
                            int payout = activity.historyItem.getInt("payout");
                            int dateAdded = activity.historyItem.getInt("dateadded");
                            int dateDone = activity.historyItem.getInt("datedone");
                            int dateExp = activity.historyItem.getInt("dateexp");
                            String recipient = activity.historyItem.getString("recipient");
                            // Items are appended in the order the server sent them, with no
                            // sorting or duplicate check.
                            MainActivity.historyList.add(new History(id, type, pkgName, name, status, payout, dateAdded, dateDone, dateExp, recipient));
                        }
                        // After a parse failure this line is never reached, so the adapter keeps
                        // showing the old items while MainActivity.historyList holds the partial
                        // new ones.
                        handler.outer.outer.historyAdapter.items = MainActivity.historyList;
                        // The whole change is announced once the new list is in place.
                        handler.outer.outer.historyAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any JSONException lands here, including one thrown by getInt on success or
                    // status themselves, which happens before the list is replaced.
                    ToastHelper.error(handler.outer.outer.context, net.greward.app.R.string.error_reading_response_from_server).show();
                }

                // The spinner is hidden on every path, including parse failures and non-success
                // replies.
                handler.outer.outer.historyProgress.setVisibility(View.GONE);
                return;
            }
            case 6: {
                ArrayList pkg2List;
                // Kind 6 refills the static CoinsFragment.coins list that CoinsFragment.adapter
                // shows, writing each offer's fields onto the fragment as it reads them.
                CoinsFragment fragment = (CoinsFragment) this.target;
                JSONObject object = (JSONObject) response;
                Objects.requireNonNull(fragment);

                try {
                    if (object.getInt("success") == 1 && object.getInt("status") == 200) {
                        List<Coin> coinList = CoinsFragment.coins;
                        // The shared static list is reused and cleared when it already has
                        // entries, and created fresh when it is null or empty.
                        if (coinList == null || coinList.size() <= 0) {
                            // A fresh list is made when there is no list yet or the old one is
                            // empty, so the adapter's earlier list is never cleared in that case.
                            CoinsFragment.coins = new ArrayList<>();
                        } else {
                            CoinsFragment.coins.clear();
                        }

                        fragment.offersArray = object.getJSONArray("offers");
                        // pkg2s is required, so a reply without it throws into the catch after the
                        // coin list has already been emptied.
                        int pkg2Count = object.getInt("pkg2s");
                        // The local pkg2 list is consulted only when the reply has offers and the
                        // server's pkg2s count is zero or less. Otherwise pkg2List stays null and
                        // no offer is filtered by it.
                        if (fragment.offersArray.length() <= 0 || pkg2Count > 0) {
                            pkg2List = null;
                        } else {
                            // A null "pkg2" entry leaves pkg2List null, which isPkgs2Set below
                            // treats as having no filter.
                            pkg2List = (ArrayList) undefman.getPackageLists(fragment.context).get("pkg2");
                        }

                        // Computed once, so contains() is never called on a null or empty list
                        // inside the loop.
                        boolean isPkgs2Set = pkg2List != null && pkg2List.size() > 0;
                        for (int i = 0; i < fragment.offersArray.length(); i++) {
                            // JSON null entries are skipped.
                            if (fragment.offersArray.isNull(i)) {
                                continue;
                            }

                            // The current offer's fields live on the fragment rather than in
                            // locals, so after the loop they hold the last offer read.
                            fragment.offersJson = fragment.offersArray.getJSONObject(i);
                            fragment.offerId = fragment.offersJson.getInt("id");
                            fragment.imageUrl = fragment.offersJson.getString("image");
                            fragment.title = fragment.offersJson.getString("name");
                            fragment.note = fragment.offersJson.getString("description");
                            fragment.description = fragment.offersJson.getString("description2");
                            fragment.reward = fragment.offersJson.getInt("payout");
                            fragment.tracking = fragment.offersJson.getString("tracking");
                            // preview is read and discarded. Its only effect is that an offer
                            // without it throws and ends the loop.
                            fragment.offersJson.getString("preview");
                            String packageName = fragment.offersJson.getString("package_name");
                            fragment.packageName = packageName;
                            boolean installed = false;

                            try {
                                // getPackageInfo throws NameNotFoundException for apps that are
                                // not installed, so reaching the next line means the package is
                                // present.
                                fragment.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                                // GET_META_DATA only adds detail to the returned info. The install
                                // test depends only on whether the call throws.
                                installed = true;
                            } catch (PackageManager.NameNotFoundException ignored) {

                            }

                            // Only offers for apps that are not installed and not already listed under "pkg2"
                            if (!installed && (!isPkgs2Set || !pkg2List.contains(fragment.packageName))) {
                                // For example, an offer for an installed app, or for a package
                                // named in the pkg2 list, is dropped. Any other offer is added.
                                CoinsFragment.coins.add(new Coin(fragment.imageUrl, fragment.title, fragment.note, fragment.description, false, fragment.reward, fragment.tracking, fragment.packageName, fragment.offerId));
                            }
                        }

                        // The recycled view pool is dropped so that views bound to the previous
                        // list are not reused for the rebuilt one.
                        fragment.recyclerView.getRecycledViewPool().clear();
                        CoinsFragment.adapter.coins = CoinsFragment.coins;
                        // The whole change is announced once the rebuilt list is in place.
                        CoinsFragment.adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // The catch leaves the coin list emptied or partly filled without notifying
                    // the adapter. The loading bar is still hidden below.
                    ToastHelper.error(fragment.context, net.greward.app.R.string.error_reading_response_from_server).show();
                }

                // The loading bar is hidden whether parsing succeeded or failed.
                fragment.loadingBar.setVisibility(View.GONE);
                return;
            }
            case 7: {
                // Kinds 7 to 10 follow one scheme: check that status exists, install a new list
                // and adapter, then fill the list. They differ in JSON layout, filters and link
                // parameters.
                AndroidActivity activity = (AndroidActivity) this.target;
                JSONObject object = (JSONObject) response;
                Objects.requireNonNull(activity);

                try {
                    // Only the presence of status is checked and its value is ignored, so any
                    // status string lets parsing go on.
                    object.getString("status");
                    activity.offers = new ArrayList<>();
                    // The adapter wraps the same list object that offers now names, so the later
                    // adds to activity.offers are what it displays.
                    activity.adapter = new AndroidAdapter(activity.offers, null);
                    // The adapter is installed before parsing, so a failure part way leaves the
                    // offers added so far attached to the view.
                    activity.recyclerView.setAdapter(activity.adapter);

                    JSONArray offersJson = object.getJSONArray("offers");

                    // "his" holds ids of offers already recorded for this user. Those ids are
                    // excluded from the list below. Both "offers" and "his" must be present, or
                    // the catch runs.
                    JSONArray historyJson = object.getJSONArray("his");
                    HashSet<Integer> doneIds = new HashSet<>();
                    for (int i = 0; i < historyJson.length(); i++) {
                        // A history entry that is not a number throws, and the catch then ends
                        // parsing before any offer is read.
                        doneIds.add(historyJson.getInt(i));
                    }

                    for (int i = 0; i < offersJson.length(); i++) {
                        if (offersJson.isNull(i)) {
                            continue;
                        }

                        JSONObject offerJson = offersJson.getJSONObject(i);
                        // Offer ids come from offer_id here, while the kind 9 and 10 replies use
                        // id.
                        int offerId = offerJson.getInt("offer_id");
                        // The history check runs before the bundle and install checks, so done
                        // offers skip the package lookup.
                        if (doneIds.contains(offerId))
                            continue;

                        String bundleId = offerJson.getString("bundle_id");
                        // Offers with an empty bundle id, or whose app is already installed, are
                        // not shown.
                        if (bundleId.equals("") || undefman.isInstalled(activity.context, bundleId))
                            continue;

                        // Titles take the form id, " - ", title, for example 42 and "Puzzle" give
                        // "42 - Puzzle".
                        String title = offerId + " - " + offerJson.getString("title");
                        // Only the English text is read, so an offer whose description_lang lacks
                        // an "en" entry throws and stops the list.
                        String description = offerJson.getJSONObject("description_lang").getString("en");
                        // The first payment's revenue is scaled by 10000 and truncated toward
                        // zero. For example 0.25 gives 2500 and 0.12345 gives 1234. A missing or
                        // empty payments array throws into the catch.
                        int multipliedRes = (int) (offerJson.getJSONArray("payments").getJSONObject(0).getDouble("revenue") * 10000.);
                        // The logo is kept as sent unless it is exactly the empty string.
                        String logo = offerJson.getString("logo");
                        // An empty logo string falls back to a default image.
                        if (logo.equals("")) {
                            logo = "https://u.app-host.example/logo.png";
                        }
                        // sub2 carries the encoded account joined to the user id with "_", and
                        // sub3 carries the advertising id.
                        String link = offerJson.getString("link") + "&sub2="
                                + undefman.encode(Auth.account).concat("_").concat(String.valueOf(Auth.userId))
                                + "&sub3=" + MainActivity.advertisingId;
                        // Each item is stamped with the current time in milliseconds, written as a
                        // decimal string.
                        String timeStr = String.valueOf(System.currentTimeMillis());
                        activity.offers.add(new OfferItem(offerId, title, description, multipliedRes, bundleId, logo, link, timeStr));
                        // The insert position is the JSON index, which can run ahead of the list
                        // size once entries are skipped.
                        activity.adapter.notifyItemInserted(i);
                    }

                    // The list is shown only after the loop completes. After an exception it keeps
                    // whatever visibility it had before.
                    activity.recyclerView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // The toast and the empty-list toast below can both appear for the same failed
                    // reply.
                    ToastHelper.error(activity.context, net.greward.app.R.string.error_reading_response_from_server).show();
                }

                // After the try, the empty-list toast also fires when parsing threw before any
                // offer was added.
                activity.progressBar.setVisibility(View.INVISIBLE);
                // The check runs on whatever list exists, so a reply whose offers were all
                // filtered out also gets the info toast.
                List<OfferItem> offerList = activity.offers;
                // offers is null only if the response failed before the list was created, for
                // example when "status" is missing.
                if (offerList == null || offerList.size() <= 0) {
                    ToastHelper.info(activity.context, activity.getString(net.greward.app.R.string.offer_not_avail)).show();
                }
                return;
            }
            case 8: {
                // Kind 8 reads the same offers and his arrays as kind 7, but fills
                // ComputerOfferItem rows for ComputerActivity.
                ComputerActivity activity = (ComputerActivity) this.target;
                JSONObject object = (JSONObject) response;
                Objects.requireNonNull(activity);

                try {
                    object.getString("status");
                    activity.offers = new ArrayList<>();
                    activity.adapter = new ComputerAdapter(activity.offers, null);
                    activity.recyclerView.setAdapter(activity.adapter);

                    JSONArray offersJson = object.getJSONArray("offers");

                    // A reply without his fails here, after the empty list and adapter are already
                    // installed.
                    JSONArray historyJson = object.getJSONArray("his");
                    HashSet<Integer> doneIds = new HashSet<>();
                    for (int i = 0; i < historyJson.length(); i++) {
                        doneIds.add(historyJson.getInt(i));
                    }

                    for (int i = 0; i < offersJson.length(); i++) {
                        if (offersJson.isNull(i)) {
                            continue;
                        }

                        JSONObject offerJson = offersJson.getJSONObject(i);
                        // Unlike the handler above, the bundle and install checks run before the
                        // id lookup and the history check.
                        String bundleId = offerJson.getString("bundle_id");
                        // A kind 8 offer whose app is installed is skipped before its offer_id is
                        // read, so a bad id there never stops the list.
                        if (bundleId.equals("") || undefman.isInstalled(activity.context, bundleId))
                            continue;

                        int offerId = offerJson.getInt("offer_id");
                        if (doneIds.contains(offerId))
                            continue;

                        String title = offerId + " - " + offerJson.getString("title");
                        String description = offerJson.getJSONObject("description_lang").getString("en");
                        // Same scaling as kind 7, for example a revenue of 0.5 gives 5000.
                        int multipliedRes = (int) (offerJson.getJSONArray("payments").getJSONObject(0).getDouble("revenue") * 10000.);
                        String logo = offerJson.getString("logo");
                        if (logo.equals("")) {
                            // The default image for kind 8 differs from the one used by kind 7.
                            logo = "https://u.second-host.example/logo.png";
                        }
                        // The link ends with an empty sub4 parameter, and no advertising id is
                        // appended.
                        String link = offerJson.getString("link") + "&sub2="
                                + undefman.encode(Auth.account).concat("_").concat(String.valueOf(Auth.userId))
                                + "&sub4=";
                        // Every offer must carry a categories array, even though only its length
                        // is read. An offer without one throws and stops the whole list.
                        offerJson.getJSONArray("categories").length();
                        // The timestamp is read per offer, so items in one reply can carry
                        // different values.
                        String timeStr = String.valueOf(System.currentTimeMillis());
                        activity.offers.add(new ComputerOfferItem(offerId, title, description, multipliedRes, bundleId, logo, link, timeStr));
                        activity.adapter.notifyItemInserted(i);
                    }

                    activity.recyclerView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    ToastHelper.error(activity.context, net.greward.app.R.string.error_reading_response_from_server).show();
                }

                // INVISIBLE keeps the bar's space in the layout, unlike the GONE used by the
                // history and coin handlers.
                activity.progressBar.setVisibility(View.INVISIBLE);
                List<ComputerOfferItem> offerList = activity.offers;
                if (offerList == null || offerList.size() <= 0) {
                    ToastHelper.info(activity.context, activity.getString(net.greward.app.R.string.offer_not_avail)).show();
                }
                return;
            }
            case 9: {
                HangActivity activity = (HangActivity) this.target;
                JSONObject object = (JSONObject) response;
                Objects.requireNonNull(activity);

                try {
                    object.getString("status");
                    activity.offers = new ArrayList<>();
                    activity.adapter = new HangAdapter(activity.offers, null);
                    activity.recyclerView.setAdapter(activity.adapter);

                    // These offers sit under data.offers, and there is no history array, so no
                    // offer is excluded as already done.
                    JSONArray offersJson = object.getJSONObject("data").getJSONArray("offers");

                    for (int i = 0; i < offersJson.length(); i++) {
                        if (offersJson.isNull(i)) {
                            continue;
                        }

                        // Kind 9 has no empty-id test like kinds 7 and 8, and the package name
                        // goes straight to isInstalled.
                        JSONObject offerJson = offersJson.getJSONObject(i);
                        String packageName = offerJson.getString("package");
                        if (undefman.isInstalled(activity.context, packageName))
                            continue;

                        // The id is read only after the install check, so installed offers never
                        // need a valid id.
                        int offerId = offerJson.getInt("id");
                        String title = offerTitle(offerId, offerJson.getString("name"));
                        // Description and conditions are joined with a newline, for example
                        // "Install" and "Reach level 3" become two lines.
                        String description = offerJson.getString("description").concat("\n")
                                .concat(offerJson.getString("conditions"));
                        // payout_cents is stored unscaled, unlike the revenue of kinds 7 and 8,
                        // which is multiplied by 10000.
                        int payoutCents = offerJson.getInt("payout_cents");
                        // A missing thumbnail key throws. No default image is used for kind 9.
                        String thumbnail = offerJson.getString("thumbnail");
                        String trackingLink = offerJson.getString("tracking_link");
                        // The encoded account is used twice: after the user id in the click id,
                        // and before it in the sub-source. For example, user 7 and key K give the
                        // sub-source "K_7".
                        String userKey = undefman.encode(Auth.account);
                        // Click id example: user 7, encoded key K, clicked at 1000 gives
                        // "7_K_clickat_1000".
                        String clickId = String.valueOf(Auth.userId).concat("_").concat(userKey).concat("_clickat_")
                                .concat(String.valueOf(System.currentTimeMillis()));
                        // The sub-source has the same shape as the sub2 value used by kinds 7 and
                        // 8.
                        String subSource = userKey.concat("_").concat(String.valueOf(Auth.userId));
                        // Each placeholder in the tracking link is filled in. The IDFA slot is
                        // emptied and the GAID slot gets the advertising id.
                        String link = trackingLink.replace("REPLACE_WITH_GAID", MainActivity.advertisingId)
                                .replace("REPLACE_WITH_IDFA", "").replace("YOUR_CLICK_ID", clickId)
                                .replace("YOUR_SUB_SOURCE", subSource);
                        String timeStr = String.valueOf(System.currentTimeMillis());
                        // Items are built with the package name in the slot that kinds 7 and 8
                        // fill with the bundle id.
                        activity.offers.add(new HangOfferItem(offerId, title, description, payoutCents, packageName, thumbnail, link, timeStr));
                        activity.adapter.notifyItemInserted(i);
                    }

                    activity.recyclerView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // Nothing after the catch checks the list, so a failed kind 9 reply shows only
                    // this error toast.
                    ToastHelper.error(activity.context, net.greward.app.R.string.error_reading_response_from_server).show();
                }

                // This handler shows no "not available" toast when the list ends up empty.
                activity.progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            case 10: {
                // Kind 10 uses the kind 9 layout and fields, but has no install filter and puts
                // the advertising id in the other slot.
                IOSActivity activity = (IOSActivity) this.target;
                JSONObject object = (JSONObject) response;
                Objects.requireNonNull(activity);

                try {
                    object.getString("status");
                    activity.offers = new ArrayList<>();
                    activity.adapter = new IosAdapter(activity.offers, null);
                    activity.recyclerView.setAdapter(activity.adapter);

                    // As in kind 9, there is no his array, so no offer is excluded as already
                    // done.
                    JSONArray offersJson = object.getJSONObject("data").getJSONArray("offers");

                    // There is no isNull skip here, so a JSON null entry makes getJSONObject throw
                    // and ends the list at that point.
                    for (int i = 0; i < offersJson.length(); i++) {
                        JSONObject offerJson = offersJson.getJSONObject(i);
                        // No installed-package check is made for these offers.
                        int offerId = offerJson.getInt("id");
                        // Titles pass through offerTitle, so only the part of the name after its
                        // first hyphen is kept.
                        String title = offerTitle(offerId, offerJson.getString("name"));
                        String description = offerJson.getString("description").concat("\n")
                                .concat(offerJson.getString("conditions"));
                        int payoutCents = offerJson.getInt("payout_cents");
                        // The package name is stored on the item even though no install check uses
                        // it here.
                        String packageName = offerJson.getString("package");
                        String thumbnail = offerJson.getString("thumbnail");
                        String trackingLink = offerJson.getString("tracking_link");
                        String userKey = undefman.encode(Auth.account);
                        // Click id and sub-source are built exactly as in kind 9.
                        String clickId = String.valueOf(Auth.userId).concat("_").concat(userKey).concat("_clickat_")
                                .concat(String.valueOf(System.currentTimeMillis()));
                        String subSource = userKey.concat("_").concat(String.valueOf(Auth.userId));
                        // The GAID slot is emptied and the IDFA slot gets the advertising id in
                        // upper case. A null advertising id throws here and is caught below.
                        String link = trackingLink.replace("REPLACE_WITH_GAID", "")
                                .replace("REPLACE_WITH_IDFA", MainActivity.advertisingId.toUpperCase())
                                .replace("YOUR_CLICK_ID", clickId).replace("YOUR_SUB_SOURCE", subSource);
                        String timeStr = String.valueOf(System.currentTimeMillis());
                        // The payout is stored in cents, as in kind 9.
                        activity.offers.add(new IosOfferItem(offerId, title, description, payoutCents, packageName, thumbnail, link, timeStr));
                        activity.adapter.notifyItemInserted(i);
                    }

                    activity.recyclerView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    ToastHelper.error(activity.context, net.greward.app.R.string.error_reading_response_from_server).show();
                }

                // Like kind 9, no empty-list toast follows.
                activity.progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            default:
                // Every kind not listed above is treated as a survey response.
                showSurveys(response);
                return;
        }
    }

    @Override
    public Object execute() {
        // Kind 17 returns the task's computed value. Every other kind runs the sync pass and
        // returns null.
        switch (this.kind) {
            case 17:
                // The computed value is returned to the caller unchanged, and no sync pass runs
                // for kind 17.
                return ((ResultTask) this.target).compute();
            default:
                // Nothing in this branch catches, so an exception from handle stops the pass at
                // that product and propagates to the caller.
                SyncTask syncTask = (SyncTask) this.target;
                // Each stored product is handed to the handler with the constant 1.
                for (ProductInfo key : syncTask.source.getAll())
                    syncTask.handler.handle(key, 1);
                // Callers of the default kind receive null once every product has been handled.
                return null;
        }
    }

    @Override
    public void onOfferWallLoadFailed(String message) {
        // Kind is not consulted, so every instance used for this callback must hold a
        // MaterialCardView, and the failure message is neither shown nor kept.
        MaterialCardView card = (MaterialCardView) this.target;
        // The card is re-enabled after a failed offer-wall load so it can be tapped again.
        card.setEnabled(true);
    }

    @Override
    public Object apply(Object value) {
        // Kind 25 maps a Throwable through the task source. Every other kind treats the value as a
        // String.
        switch (this.kind) {
            case 25:
                return DisplayCallbacksImpl.c((TaskCompletionSource) this.target, (Throwable) value);
            default:
                // The default kind casts value to String, so this branch accepts only string
                // values.
                return InAppMessageStreamManager.o((InAppMessageStreamManager) this.target, (String) value);
        }
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        // Kind is ignored, and every event goes to the AnalyticsDeferredProxy in target with its
        // name and bundle unchanged.
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, name, bundle);
    }

    /**
     * The activity result is passed as is to the function held in target, and the function's
     * return value is dropped.
     */
    @Override
    public void onActivityResult(Object result) {
        ((Function1) this.target).invoke(result);
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is handed, with the FailureSink in target, to a static helper. Kind is not
        // checked.
        InAppMessageStreamManager.t((FailureSink) this.target, e);
    }

    @Override
    public void run() {
        // Like the other single-purpose methods, run ignores kind and passes target to a static
        // helper.
        DisplayCallbacksImpl.e((DisplayCallbacksImpl) this.target);
    }

    @Override
    public boolean test(Object value) {
        // Kind 23 tests a campaign item against the cache client. In the default branch, target holds a
        // String rather than an object.
        switch (this.kind) {
            case 23:
                return CampaignCacheClient.c((CampaignCacheClient) this.target, (CampaignItem) value);
            default:
                // The String in target is the first argument and the filter being tested is the
                // second.
                return InAppMessageStreamManager.k((String) this.target, (MessageFilter) value);
        }
    }

    @Override
    public Object then(Task task) {
        // Delegates to the helper with the latch held in target and the finished task.
        return Utils.c((CountDownLatch) this.target, task);
    }

    /**
     * The title of a hang or iOS offer: its id, " - ", then a part of its name.
     */
    private static String offerTitle(int offerId, String name) {
        // The title keeps only the text after the first hyphen and before any
        // second one. For example "Game - Level 5" gives " Level 5". A name with
        // no hyphen is kept whole.
        String[] nameParts = name.split("-");
        // split takes a regular expression, but a plain hyphen matches literally. For example, id
        // 5 with "A-B-C" gives "5 - B", and "-X" gives "5 - X" because the first part is empty.
        return offerId + " - " + (nameParts.length > 1 ? nameParts[1] : name);
    }

    /**
     * Builds the survey list from a response. The steps match the app-offer handlers, except that
     * no installed-package check applies and descriptions come from kpi.en.
     */
    private void showSurveys(Object response) {
        // Target must be a SurveyActivity, because onResponse sends every unlisted kind here.
        SurveyActivity activity = (SurveyActivity) this.target;
        JSONObject object = (JSONObject) response;

        Objects.requireNonNull(activity);

        try {
            // "status" is read only to confirm that it exists. A reply without it fails before the
            // list is created, leaving offers unchanged.
            object.getString("status");
            // The list is replaced only after the status check passes, so an earlier failure keeps
            // the previous surveys in offers.
            activity.offers = new ArrayList<>();
            activity.adapter = new OfferAdapter(activity.offers, null);
            activity.recyclerView.setAdapter(activity.adapter);

            // Survey replies use the same top-level offers and his keys as the kind 7 and 8 lists.
            JSONArray offersJson = object.getJSONArray("offers");

            // Ids in "his" mark surveys the user already has on record, and those surveys are
            // skipped.
            JSONArray historyJson = object.getJSONArray("his");
            HashSet<Integer> doneIds = new HashSet<>();
            for (int i = 0; i < historyJson.length(); ++i) {
                doneIds.add(historyJson.getInt(i));
            }

            for (int i = 0; i < offersJson.length(); i++) {
                if (offersJson.isNull(i)) {
                    continue;
                }

                JSONObject offerJson = offersJson.getJSONObject(i);
                // offer_id is read once as a string for the key and again as an int. A value that
                // cannot be read as an int throws after the key is built.
                String key = ("dingads.survey.").concat(offerJson.getString("offer_id"));
                // The done-check uses the integer form, while the key keeps the exact string the
                // server sent.
                int offerId = offerJson.getInt("offer_id");
                if (doneIds.contains(offerId))
                    continue;

                String title = offerJson.getString("title");
                // A survey without a kpi object, or without an English entry in it, throws and
                // ends the whole list.
                String description = offerJson.getJSONObject("kpi").getString("en");
                // Revenue is scaled by 10000 and truncated, for example 0.03 gives 300.
                int multipliedRes = (int) (offerJson.getJSONArray("payments").getJSONObject(0).getDouble("revenue") * 10000.);
                // Unlike kind 7, an empty logo is kept as is, with no default image.
                String logo = offerJson.getString("logo");
                // The raw link is extended below only with sub2, and no other parameter is added.
                String link = offerJson.getString("link");
                String userKey = undefman.encode(Auth.account).concat("_").concat(String.valueOf(Auth.userId));
                // Only sub2 is appended here. No advertising id is added to survey links.
                String trackedLink = link.concat("&sub2=").concat(userKey);
                String timeStr = String.valueOf(System.currentTimeMillis());
                // The key fills the slot that kind 7 uses for the bundle id. For example, offer_id
                // "12" gives "dingads.survey.12".
                activity.offers.add(new OfferItem(offerId, title, description, multipliedRes, key, logo, trackedLink, timeStr));
                activity.adapter.notifyItemInserted(i);
            }

            activity.recyclerView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            ToastHelper.error(activity.context, net.greward.app.R.string.error_reading_response_from_server).show();
        }

        // As in the offer handlers, the bar is hidden with INVISIBLE, so it keeps its layout
        // space.
        activity.progressBar.setVisibility(View.INVISIBLE);
        List<OfferItem> offerList = activity.offers;
        // The info toast appears when no survey passed the filters, and also when parsing failed
        // before any were added.
        if (offerList == null || offerList.size() <= 0) {
            // The message text comes from the activity's own resources, while the toast uses the
            // context field.
            String notAvailable = activity.getString(net.greward.app.R.string.offer_not_avail);
            Toast message = ToastHelper.info(activity.context, notAvailable);
            message.show();
        }
    }

}
