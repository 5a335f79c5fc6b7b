/*
 * Robolectric tests of AdsView against intro.config's ADS.AdsURLs list. They check that the page
 * it loads comes from that list, and that back is ignored while the close view finishes the
 * screen. They also check that a tapped link opens an ACTION_VIEW intent and leaves. With no ADS
 * key or an empty list, nothing loads but close still works. intro.config is static and shared, so
 * each test sets it, either through StubServer.login or directly.
 */
package com.velnoren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import json.JsonObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsViewTest {
    @Test
    public void introOpensAdsThatLoadAConfiguredPageAndCloseOnlyByTheCloseView() throws Exception {
        intro screen = StubServer.login("ads-device");
        screen.skip.performClick();
        // The intent that skip started is replayed to build AdsView, as the system would launch
        // it.
        AdsView ads = Robolectric.buildActivity(AdsView.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        String url = shadowOf(ads.webView).getLastLoadedUrl();
        // Any entry of the configured list is accepted, so the check holds whichever URL AdsView
        // picks; the URL is the failure message.
        assertTrue(url, intro.config.getObject("ADS").getArray("AdsURLs").values.contains(url));
        // Back alone must leave the ad open.
        ads.onBackPressed();
        assertFalse(ads.isFinishing());
        ads.close.performClick();
        assertTrue(ads.isFinishing());
    }

    @Test
    public void aTappedAdLinkOpensInTheBrowserAndLeaves() throws Exception {
        // A one-entry list makes the loaded page known exactly.
        intro.config = new JsonObject("{\"ADS\":{\"AdsURLs\":[\"http://ads/1.html\"]}}");
        AdsView ads = Robolectric.buildActivity(AdsView.class).setup().get();
        assertEquals("http://ads/1.html", shadowOf(ads.webView).getLastLoadedUrl());
        Uri link = Uri.parse("http://shop/item");
        WebResourceRequest tap = new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // true means the WebView does not load the link itself: instead the activity starts a view
        // intent for it and finishes.
        assertTrue(shadowOf(ads.webView).getWebViewClient().shouldOverrideUrlLoading(ads.webView, tap));
        Intent open = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(link, open.getData());
        assertTrue(ads.isFinishing());
    }

    @Test
    public void configWithoutAdsOrWithAnEmptyListLeavesThePageBlankAndStillCloses() throws Exception {
        // Both a config with no ADS key and one with an empty AdsURLs must build without throwing
        // and load no page.
        for (String config : new String[] {"{}", "{\"ADS\":{\"AdsURLs\":[]}}"}) {
            intro.config = new JsonObject(config);
            AdsView ads = Robolectric.buildActivity(AdsView.class).setup().get();
            assertNull(shadowOf(ads.webView).getLastLoadedUrl());
            ads.close.performClick();
            assertTrue(ads.isFinishing());
        }
    }
}
