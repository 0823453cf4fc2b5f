/*
 * Screen for survey offers. onCreate inflates activity_survey, finds the list with id rvAndroid,
 * the progress bar and the empty state view, and sends one authenticated GET to "dingads_survey"
 * on its own Volley queue. ListReplyCallback with code 12 receives the reply, and
 * ListErrorCallback with code 13 receives errors; both are given this activity. onCreate does not
 * assign the adapter or offers fields.
 */
package com.app.earncashmoney.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import app.callbacks.ListErrorCallback;
import app.callbacks.ListReplyCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.greward.app.R;

import headers.HeaderUtils;

import signing.SignatureUtils;

import offerwall.OfferAdapter;
import offerwall.OfferItem;

public class SurveyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are public so that code holding this activity, such as the callbacks, can use
     * the views and the list.
     */
    public RecyclerView recyclerView;
    public OfferAdapter adapter;
    public List<OfferItem> offers;

    public Context context;
    public Activity activity;
    public ProgressBar progressBar;
    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        //发现视图
        recyclerView = findViewById(R.id.rvAndroid);
        // context and activity both hold this instance; context builds the queue and the WebView.
        context = this;
        activity = this;

        progressBar = findViewById(R.id.loading_indicator);

        //查找空状态视图
        LinearLayout no_offer_available = findViewById(R.id.no_offer_avai);

        //设置请求队列以从 URL 获取 JSON 响应
        requestQueue = Volley.newRequestQueue(context);


        //读取用户代理
        WebView webView = new WebView(context);
        // A WebView is created only to read the default user agent string.
        String userAgent = webView.getSettings().getUserAgentString();
        // Only its user agent is needed, so the WebView is released at once.
        webView.destroy();


        //android
        String offersUrl = undefman.apiUrl("dingads_survey");
        // This GET has a null body, so only the URL and the signed headers are sent.
        final Request offersRequest = new JsonObjectRequest(Request.Method.GET,
                offersUrl, null, new ListReplyCallback(this, 12),
                new ListErrorCallback(this, 13)) {
            @Override
            public Map<String, String> getHeaders() {
                final HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                // HeaderUtils adds the bearer authorization and package name. The hash covers
                // "com.example.offerapp:1054" and is keyed by the string that
                // SignatureUtils.putVersionCode returns. The map is built anew each time Volley
                // asks for headers.
                HeaderUtils.putHeaders(Auth.preferences, builder, headers, "Authorization", "pkgName", "com.example.offerapp");
                headers.put("hash", undefman.createHash(SignatureUtils.putVersionCode(1054, headers, "versionCode", "YOUR_SIGNING_KEY").getBytes(), "com.example.offerapp".concat(":").concat(String.valueOf(1054))));
                return headers;
            }
        };

        // undefman.retryPolicy() decides how long to wait and how often to retry.
        offersRequest.setRetryPolicy(undefman.retryPolicy());

        // 开始这个请求！
        requestQueue.stop();
        // Volley.newRequestQueue has already started the queue, so it is stopped before the
        // request is added and then started again.
        requestQueue.add(offersRequest);
        requestQueue.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass is called; no result is handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click is ignored.
        switch (v.getId()) {


        }
    }
}
