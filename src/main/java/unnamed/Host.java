/*
 * Contract an H5 page container implements so that WebView clients and JsBridgeHandler can reach
 * its activity, WebView and Handler. It also lets them forward page lifecycle events, save the
 * pending JS action across a permission request, and close the page.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * 承载 H5 页面的宿主：webview 客户端与 JS 桥通过它回到页面
 */
public interface Host {
    Activity getHolderActivity();

    WebView getWebView();

    /**
     * JsBridgeHandler posts every dispatched call and every page callback to this Handler.
     */
    Handler getHandler();

    boolean webViewClientOnPageStarted(WebView view, String url, Bitmap favicon);

    void webViewClientOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onPageFinished(WebView view, String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedTitle(WebView view, String title);

    void registerContactObserver();

    void saveJsAction(String action);

    void saveJsActionAndParam(String action, String param);

    void onBackExec();

    void finishPage();

    void finishPage(boolean animate);
}
