/*
 * Shows the URL_DOMAIN extra of the starting intent in a WebView with JavaScript on, and reloads
 * it when the SwipeRefreshLayout around it is pulled down; both views are looked up by id once
 * activity_main is inflated.
 */
package com.gg.engine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows the domain that SplashActivity found in a WebView; pulling the page down reloads it.
 */
public class MainActivity extends AppCompatActivity {

    private WebView webView;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        // Aktifkan JavaScript dan buka halaman serta redirect di dalam WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // Tarik ke bawah untuk memuat ulang halaman
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                // The spinner is switched off as soon as the reload starts rather than when the
                // page finishes, so it never lingers on screen.
                swipeRefresh.setRefreshing(false);
            }
        });

        webView.loadUrl(getIntent().getStringExtra("URL_DOMAIN"));
    }
}
