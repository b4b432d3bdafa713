/*
 * Configures a ProgressWebView for the SDK's pages and keeps the CustomWebChromeClient it
 * installs, so the host activity can reach file-chooser handling through this object. The
 * constructor applies all settings at once, including both clients and the download listener. Each
 * forwarding method does nothing, or returns false, while chromeClient is null.
 */
package com.garbenor.paysdk.sdx.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.garbenor.paysdk.sdx.webview.ui.ProgressWebView;

import unnamed.Host;

public class WebViewFeature {

  private ProgressWebView webView;
  private Host host;
  private Context context;
  private CustomWebChromeClient chromeClient;

  public WebViewFeature(ProgressWebView webView, Host host, Context context) {
    this.webView = webView;
    this.host = host;
    this.context = context;
    setupWebView();
  }

  /**
   * 初始化webview 设置一些参数
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void setupWebView() {

    // The view client gets the same Host, so page events reach the activity.
    webView.setWebViewClient(new CustomWebViewClient(host));
    webView.setDownloadListener(new WebViewDownLoadListener());
    WebSettings webSettings = webView.getSettings();
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setBuiltInZoomControls(false);

    //允许javascript弹窗
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 设置支持Javascript
    webSettings.setJavaScriptEnabled(true);
    // 图片可以跟随新开启的窗口的,将加载图片值设置为false, webview新开窗口加载后图片并不加载
    webSettings.setBlockNetworkImage(false);
    // https 页面不加载 http 的内容
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    //开启dom缓存
    webSettings.setDomStorageEnabled(true);
    //设置缓存路径
    webSettings.setAppCachePath(
        context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
    // 开启file协议
    webSettings.setAllowFileAccess(true);
    //设置允许应用缓存
    webSettings.setAppCacheEnabled(true);
    //设置缓存模式
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setAllowFileAccess(true);
    //自定义用户代理
    webSettings.setUserAgentString(webSettings.getUserAgentString() + "/garbenor_sdk 1.0");
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      webSettings.setBlockNetworkLoads(false);
    }
    //支持多窗口
    webSettings.setSupportMultipleWindows(true);
    //不保存密码
    webSettings.setSavePassword(false);
    //设置数据库开启
    webSettings.setDatabaseEnabled(true);
    webSettings.setGeolocationEnabled(true);
    // Geolocation data lives in a private app directory; the chrome client asks the user before
    // any page gets a position.
    webSettings.setGeolocationDatabasePath(host.getHolderActivity().getDir("database", Context.MODE_PRIVATE).getPath());
    // Kept in a field because the file-chooser forwarders below delegate to it.
    chromeClient = new CustomWebChromeClient(webView, host);
    webView.setWebChromeClient(chromeClient);
    webView.requestFocus();
    webView.setFocusable(true);
    webView.setFocusableInTouchMode(true);
    // Cookies are accepted app-wide through the shared CookieManager, not only for this view.
    CookieManager.getInstance().setAcceptCookie(true);
  }

  public void cancelFileChooser() {
    if (chromeClient != null) {
      chromeClient.cancelFileChooser();
    }
  }

  public boolean launchFileChooser() {
    if (chromeClient != null) {
      return chromeClient.launchFileChooser();
    }
    return false;
  }

  public void onFileChooserResult(final int resultCode, final Intent intent) {
    if (chromeClient != null) {
      chromeClient.onFileChooserResult(resultCode, intent);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void onFileChooserResultWithUris(final int resultCode, final Intent intent) {
    if (chromeClient != null) {
      chromeClient.onFileChooserResultWithUris(resultCode, intent);
    }
  }

  class WebViewDownLoadListener implements DownloadListener {

    private WebViewDownLoadListener() {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
      // Downloads are handed to whichever app views the URL. The context is the host activity, and
      // startActivity throws ActivityNotFoundException if no app can handle the URL.
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(intent);
    }
  }
}
