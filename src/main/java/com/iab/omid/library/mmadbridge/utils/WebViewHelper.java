/*
 * Stateless wrapper that forwards WebView message-listener setup and removal to WebMessaging, with
 * one overload for each direction.
 */
package com.iab.omid.library.mmadbridge.utils;

import android.webkit.WebView;

import java.util.Set;

import webmessage.WebMessaging;

public class WebViewHelper{

    /**
     * Shares its name with the adding overload but calls removeMessageListener with the same
     * WebView and script.
     */
    public void injectScript(WebView webView, String script){
        WebMessaging.removeMessageListener(webView, script);
    }

    public void injectScript(WebView webView, String script, Set<String> allowedOrigins, WebMessaging.MessageListener allowedOriginHandler){
        WebMessaging.addMessageListener(webView, script, allowedOrigins, allowedOriginHandler);
    }

}
