package com.app.earncashmoney;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.offers.OffersFragment;

/**
 * The Revu offer wall's page for the signed-in user.
 */
public class RevuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl("https://revu.example/wall?app_id=YOUR_REVU_APP_ID&user_id=" + OffersFragment.userId);
    }
}
