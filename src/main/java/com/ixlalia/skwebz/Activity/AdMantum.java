/*
 * Opens a JavaScript-enabled WebView whose address is built once, in onCreate, from the launching
 * intent and the current Firebase user.
 */
package com.ixlalia.skwebz.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlalia.skwebz.R;
import com.google.firebase.auth.FirebaseAuth;

/** The offerwall page: the "url" extra with the user's id appended. */
public class AdMantum extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_mantum);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // No separator is added between the extra and the uid, so any needed '=' or '/' must
        // already end the extra.
        webView.loadUrl(getIntent().getStringExtra("url") + FirebaseAuth.getInstance().getCurrentUser().getUid());
    }
}
