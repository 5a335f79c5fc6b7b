/*
 * Shows one ad page full screen. onCreate reads the ADS.AdsURLs list from the shared intro.config,
 * picks one entry at random and loads it into a WebView with JavaScript and DOM storage enabled
 * and a browser-style user agent. The screen is kept on and the navigation bar is hidden.
 * onBackPressed has an empty body, so the back key does nothing, and the close image is the way
 * out through the listener set last in onCreate.
 */
package com.velnoren;

import app.ui.AdWebViewClient;
import app.ui.FinishClickListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import json.JsonArray;
import json.JsonException;

import base.HostActivity;

import java.util.Random;

public class AdsView extends HostActivity{
    public WebView webView;
    public ImageView close;
    public TextView adText;
    public Boolean b = false;
    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.ads);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View decorView=getWindow().getDecorView();
        int uiOptions= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiOptions=uiOptions|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions=uiOptions|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        webView=findViewById(R.id.webv);
        close=findViewById(R.id.cl_ads);
        close.setOnClickListener(new FinishClickListener(this, 0));
        adText=findViewById(R.id.txt_ad);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets an https page load some http sub-resources, such as images,
        // instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);
        // The device's Android release, model and manufacturer are spliced into a fixed agent
        // template. For example, release 13, model X and maker Y give "(Android 13; X Y)" in the
        // parentheses.
        String newUserAgent = "Mozilla/5.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + " " + Build.MANUFACTURER + ") "
                +"AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36";
        webSettings.setUserAgentString(newUserAgent);

        webView.setWebViewClient(new WebViewClient() {
        });

        // If the config has no ADS object or the list is malformed or empty, the exception is
        // swallowed and the page stays blank.
        try{
            // Pick one of the configured ad URLs at random
            JsonArray ads_urls=intro.config.getObject("ADS").getArray("AdsURLs");
            // Picks a random index in [0, size); an empty AdsURLs list makes nextInt throw
            // IllegalArgumentException.
            String adUrl=ads_urls.get(new Random().nextInt(ads_urls.values.size())).toString();
            webView.loadUrl(adUrl);
        }catch(JsonException | IllegalArgumentException ex){}

        // This client is installed after loadUrl has been issued and replaces the empty client set
        // above. The close listener with code 1 likewise replaces the one with code 0, so these
        // later two are the ones that handle events.
        webView.setWebViewClient(new AdWebViewClient(this, 0));
        close.setOnClickListener(new FinishClickListener(this, 1));

    }
    /**
     * Does not call super, so the system's default back handling never finishes this screen.
     */
    @Override
    public void onBackPressed(){

    }
}
