/*
 * Forwards page start, page finish, error and SSL events to the Host, serves two script names from
 * app assets, and injects android-bridge.js after a page finishes. onPageStarted sets currentUrl,
 * and onPageFinished injects only when the finished URL is empty or equals it, then clears it. The
 * script text is read once and cached in bridgeScript.
 */
package com.garbenor.paysdk.sdx.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.Host;

public class CustomWebViewClient extends WebViewClient {

  private Host host;
  private String bridgeScript;
  private String currentUrl;

  public CustomWebViewClient(Host host) {
    this.host = host;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      if (url.contains("sea-zepto.js")) {
        try {
          return new WebResourceResponse("text/html", "UTF-8", host.getHolderActivity().getAssets()
              .open("sea-zepto.js"));
        } catch (IOException e) {
          e.printStackTrace();
        }
      } else if (url.contains("jwebview.js")) {
        try {
          return new WebResourceResponse("text/html", "UTF-8", host.getHolderActivity().getAssets()
              .open("jwebview.js"));
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return super.shouldInterceptRequest(view, url);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    return super.shouldInterceptRequest(view, request);
  }

  @Override
  public void onPageStarted(final WebView view, String url, Bitmap favicon) {
    currentUrl = url;
    // When the host consumes the start, as it does for the result URL, the default handling is
    // skipped.
    if (host.webViewClientOnPageStarted(view, url, favicon)) {
      return;
    }
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    host.onPageFinished(view, url);
    // For example, a start at a followed by a finish at b skips injection and keeps currentUrl; a
    // finish at a injects and clears it.
    if (!TextUtils.isEmpty(url) && (TextUtils.isEmpty(currentUrl) || !url.equals(currentUrl))) {
      return;
    }
    injectBridgeScript();
    currentUrl = null;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    host.webViewClientOnReceivedSslError(view, handler, error);
    // Every SSL error cancels the load after the host has been told.
    handler.cancel();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    host.onReceivedError(errorCode, description, failingUrl);
  }

  /**
   * 注入android-bridge.js脚本，读取后缓存
   */
  private void injectBridgeScript() {
    // The first call reads the asset in 1 KB chunks and caches the text; later calls reuse the
    // cache. If reading fails, the cache stays empty and the next page finish tries again.
    if (TextUtils.isEmpty(bridgeScript) && host.getHolderActivity() != null) {
      try {
        InputStream inputStream = host.getHolderActivity().getAssets().open("android-bridge.js");
        int size = 0;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((size = inputStream.read(buffer)) > 0) {
          baos.write(buffer, 0, size);
        }
        bridgeScript = baos.toString();
        if (host.getWebView() != null) {
          host.getWebView().loadUrl(bridgeScript);
        }
      } catch (IOException e) {
      }
    } else {
      if (host.getWebView() != null) {
        host.getWebView().loadUrl(bridgeScript);
      }
    }
  }

}
