package com.app.earncashmoney;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.offers.OffersFragment;

/**
 * The Wannads offer wall's page for the signed-in user.
 */
public class Wannads extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl("https://wannads.example/wall?apiKey=YOUR_WANNADS_API_KEY&userId=" + OffersFragment.userId);
    }
}
