package app.ui;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.HostActivity;

/**
 * Web client of the ad pages: kind 0 the ads screen, where a tapped link opens in the browser and
 * leaves the screen; 1 the landscape and 2 the portrait player's auto-ad, which keep their links.
 */
public final class AdWebViewClient extends WebViewClient {
    public final HostActivity target;
    public final int kind;

    public AdWebViewClient(HostActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // False lets the WebView load the link itself.
        if (kind != 0) {
            return false;
        }
        // The link goes to the browser, and the true below stops the WebView from loading it as
        // well.
        target.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        // The ads screen closes once the browser has the link.
        target.finish();
        return true;
    }
}
