/*
 * Tests H5Activity, the pay SDK's web screen, opened on the cashier page with a result URL and a
 * title. It checks the loaded URL, the title and the web settings, and that following a link from
 * the cashier page sets PayStatus. It also checks the JS bridge's permission answers and back-key
 * takeover, the chrome client's location prompt and file chooser, and the retry button after
 * opening offline. The WebView is a Robolectric shadow, so loads are seen through getLastLoadedUrl
 * and clients are called directly.
 */
package com.garbenor.paysdk.sdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import com.garbenor.paysdk.sdx.webview.ui.ProgressWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.JsBridgeHandler;
import unnamed.PayStatus;
import unnamed.UrlConfig;

/**
 * The pay SDK's web page with its JS bridge and result page.
 */
@RunWith(AppRunner.class)
public class H5ActivityTest {
    /**
     * The cashier URL carries the result page URL encoded as res_url, and the same result URL is
     * also passed as its own extra.
     */
    private static final String RES_URL = UrlConfig.baseUrl + "Wap/Paysdk/result";
    private static final String URL = UrlConfig.baseUrl + "Wap/Paysdk/cashier?res_url=" + Uri.encode(RES_URL);

    private static H5Activity open() {
        return Ui.start(H5Activity.class, new Intent().putExtra(H5Activity.KEY_URL, URL)
                .putExtra(H5Activity.KEY_RES_URL, RES_URL).putExtra(H5Activity.KEY_TITLE, "订单支付"));
    }

    /**
     * Pending main-looper tasks run first, so loads and bridge callbacks posted by the activity
     * are counted before the last loaded URL is read.
     */
    private static String lastUrl(H5Activity h5) {
        Ui.idle();
        return shadowOf((ProgressWebView) h5.findViewById(R.id.wv_pkg_detail)).getLastLoadedUrl();
    }

    @Test
    public void cashierPageLoadsAndItsResultPageSetsThePayStatus() throws Exception {
        H5Activity h5 = open();
        assertEquals(URL, lastUrl(h5));
        assertEquals("订单支付", ((TextView) h5.findViewById(R.id.txt_title)).getText().toString());
        WebSettings settings = ((ProgressWebView) h5.findViewById(R.id.wv_pkg_detail)).getSettings();
        // File pages may not read other origins, and HTTP content is never loaded into HTTPS
        // pages.
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

        // 页面上的链接，按 WebView 跟随它时的样子交给 webview 客户端
        String page;
        // The cashier page is read with a plain URL stream to find its first href. That link is
        // then passed to the WebView client's onPageStarted, as the WebView would do on following
        // it.
        try (InputStream in = new URL(URL).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        ProgressWebView web = h5.findViewById(R.id.wv_pkg_detail);
        shadowOf(web).getWebViewClient().onPageStarted(web, link.group(1), null);
        assertEquals("0", PayStatus.getInstance().getStatus());
    }

    @Test
    public void bridgeAnswersPermissionsAndTakesOverTheBackKey() {
        H5Activity h5 = open();
        // The object registered under jtjrJSBridge; calling invoke on it directly does what page
        // script would do.
        JsBridgeHandler bridge = (JsBridgeHandler) shadowOf((ProgressWebView) h5.findViewById(R.id.wv_pkg_detail))
                .getJavascriptInterface("jtjrJSBridge");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.invoke("permission", Manifest.permission.CAMERA);
        // A permission that is already granted is answered at once with code 1, through a
        // javascript: URL that calls jtjrJSBridgeCallback.
        assertTrue(lastUrl(h5).startsWith("javascript:jtjrJSBridgeCallback(\"permission\",\"invoke\",{\"code\":\"1\""));

        // An ungranted permission makes the activity request it; the result, denied here with -1,
        // is answered with code -1.
        bridge.invoke("permission", Manifest.permission.READ_CONTACTS);
        Ui.idle();
        h5.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertTrue(lastUrl(h5).startsWith("javascript:jtjrJSBridgeCallback(\"permission\",\"invoke\",{\"code\":\"-1\""));

        // backExec hands the back key to the page. The next back is sent to the page as an on
        // event and keeps the activity, and only the back after that finishes it.
        bridge.invoke("backExec", "");
        Ui.idle();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        h5.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(lastUrl(h5).startsWith("javascript:jtjrJSBridgeCallback(\"backExec\",\"on\""));
        assertFalse(h5.isFinishing());
        h5.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(h5.isFinishing());
    }

    @Test
    public void pageAsksForLocationAndOffersStoredImages() {
        H5Activity h5 = open();
        WebChromeClient chrome = shadowOf((ProgressWebView) h5.findViewById(R.id.wv_pkg_detail)).getWebChromeClient();
        // Boxed so the lambda can record the answer; null means the callback has not run yet.
        Boolean[] granted = {null};
        chrome.onGeolocationPermissionsShowPrompt("http://x", (origin, allow, retain) -> granted[0] = allow);
        assertNull(granted[0]);     // 先问用户
        // The prompt is an AlertDialog, and its negative button denies the location.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertFalse(granted[0]);

        // Camera and storage rights are granted beforehand, so the chooser can be built without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 像设备上一样：DCIM 在外部存储之下
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        chrome.onShowFileChooser(null, uris -> { }, new WebChromeClient.FileChooserParams() {
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public int getMode() { return MODE_OPEN; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent chooser = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void retryAfterOpeningOfflineLoadsThePage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The activity opens with no active network. Once the network is restored, btn_do must
        // load the cashier URL and leave the jtjrJSBridge interface registered.
        shadowOf(cm).setActiveNetworkInfo(null);
        H5Activity h5 = open();
        shadowOf(cm).setActiveNetworkInfo(online);
        h5.findViewById(R.id.btn_do).performClick();
        assertEquals(URL, lastUrl(h5));
        assertNotNull(shadowOf((ProgressWebView) h5.findViewById(R.id.wv_pkg_detail)).getJavascriptInterface("jtjrJSBridge"));
    }
}
