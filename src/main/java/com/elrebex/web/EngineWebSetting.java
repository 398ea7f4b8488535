/*
 * Applies one fixed set of WebView settings through a shared singleton.
 */
package com.elrebex.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class EngineWebSetting {
    private static final EngineWebSetting INSTANCE = new EngineWebSetting();

    public static EngineWebSetting instance() {
        return INSTANCE;
    }

    /** The settings an H5 game needs: JavaScript first, since the page talks to the "android" bridge. */
    public void doWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Lets game audio and video start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // With wide viewport and overview mode, the page's viewport meta tag sets the layout
        // width, and the page opens zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT follows normal HTTP cache rules rather than forcing the cache or the
        // network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
