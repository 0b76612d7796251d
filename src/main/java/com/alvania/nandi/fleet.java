package com.alvania.nandi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvania.nandi.utils.AppConstants;

/**
 * Shows the fleet page of the web site (AppConstants.fleet_url) in a WebView. feedback shows
 * another page the same way.
 */
public class fleet extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle(getTitleId());

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        Log.d(getClass().getSimpleName(), getUrl());
        webView.loadUrl(getUrl());
    }

    protected int getTitleId() {
        return R.string.fleet_title;
    }

    protected String getUrl() {
        return AppConstants.fleet_url;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home stays below this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
