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
import json.JsonObject;

import com.google.android.gms.internal.measurement.n1_2;

import base.HostActivity;

import java.util.Random;

/**
 * Ad screen shown full screen; back is swallowed, so only the close view or the web client can
 * leave it.
 */
public class AdsView extends HostActivity{
    public WebView ww;
    public ImageView close;
    public TextView txt;
    public Boolean b = false;
    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.ads);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View z=getWindow().getDecorView();
        int x= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        x=x|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        x=x|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        z.setSystemUiVisibility(x);

        ww=findViewById(R.id.webv);
        close=findViewById(R.id.cl_ads);
        // A first close listener is set before the ad loads, so the screen can be closed even if
        // the config lookup throws.
        close.setOnClickListener(new FinishClickListener(this, 0));
        ww=findViewById(R.id.webv);
        txt=findViewById(R.id.txt_ad);

        WebSettings webSettings = ww.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);
        String newUserAgent = "Mozilla/5.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + " " + Build.MANUFACTURER + ") "
                +"AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36";
        webSettings.setUserAgentString(newUserAgent);

        ww.setWebViewClient(new WebViewClient() {
        });

        // If the config has no ADS object or the list is malformed or empty, the exception is
        // swallowed and the page stays blank.
        try{
            Object ads=intro.config.get("ADS");
            if (!(ads instanceof JsonObject)) {
                throw new JsonException("JSONObject[" + JsonObject.quote("ADS") + "] is not a JSONObject.");
            }
            // Pick one of the configured ad URLs at random
            JsonArray ads_urls=((JsonObject) ads).getArray("AdsURLs");
            // Picks a random index in [0, size); an empty AdsURLs list makes nextInt throw
            // IllegalArgumentException.
            String ads_array=ads_urls.get(new Random().nextInt(ads_urls.values.size())).toString();
            ww.loadUrl(ads_array);
        }catch(JsonException | IllegalArgumentException ex){}

        // Replaces the plain client set above only after loadUrl is issued, so the ad's own client
        // handles navigation from here on.
        ww.setWebViewClient(new AdWebViewClient(this, 0));
        // Swaps in the second close behaviour once the ad has been requested.
        close.setOnClickListener(new FinishClickListener(this, 1));

    }
    @Override
    public void onBackPressed(){

    }
}
