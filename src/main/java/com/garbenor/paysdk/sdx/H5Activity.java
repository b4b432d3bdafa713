/*
 * Hosts a payment web page in a ProgressWebView and serves as the Host that the web view clients
 * and the JavaScript bridge call back into. onCreate reads the page URL, result URL and title from
 * the Intent. initViews then either sets up and loads the web view, or, when NetworkUtil reports
 * no network, shows a placeholder whose button does that setup later. Bridge requests that need a
 * permission or another activity store the pending JavaScript action in jsAction, and the
 * permission and activity-result callbacks later answer that action through the bridge. When a
 * starting page's URL contains the result URL, its status query parameter is stored in PayStatus.
 */
package com.garbenor.paysdk.sdx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.garbenor.paysdk.sdx.webview.WebViewFeature;
import com.garbenor.paysdk.sdx.webview.ui.ProgressWebView;

import java.util.List;

import org.json.JSONObject;

import unnamed.ContactResult;
import unnamed.Host;
import unnamed.JsBridgeHandler;
import unnamed.NetworkUtil;
import unnamed.PayStatus;
import unnamed.PermissionHelper;
import brirotia.com.zuluoji.R;

/**
 * Web类 包含webview
 *
 */
@SuppressLint("NewApi")
public class H5Activity extends Activity implements Host {

  /**
   * Intent extra keys read in onCreate: the page to load, a URL fragment that marks the result
   * page, and the initial title.
   */
  public static final String KEY_URL = "url";
  public static final String KEY_RES_URL = "res_url";
  public static final String KEY_TITLE = "title";
  
  protected ProgressWebView webView;
  private Dialog progressDialog;

  private View placeholderView;
  private View closeView;
  private TextView titleView;
  private View backView;
  private Button doButton;
  private TextView loadingTipView;
  /**
   * True while setup was skipped because no network was found at launch; the retry button reads it
   * to choose between first setup and a plain reload.
   */
  private boolean noNetwork;

  private String url;
  private String title;
  /**
   * When true, the next onPageFinished reloads the page once and clears the flag.
   */
  private boolean needReload;

  private JsBridgeHandler bridge;
  private WebViewFeature webViewFeature;
  /**
   * Action name of the latest bridge request that awaits a permission or activity result, plus its
   * parameter; each save overwrites the last, so only the most recent request gets answered.
   */
  private String jsAction;
  private String jsActionParam;
  /**
   * Set on the first page start whose URL contains resUrl, so the status is recorded only once per
   * activity.
   */
  private boolean resUrlHandled;
  private String resUrl;
  private LocationManager locationManager;
  /**
   * Set by onBackExec; the next back press is sent to the page as a backExec event instead of
   * navigating.
   */
  private boolean pendingBackExec;

  /**
   * Routes PermissionHelper results by request code. On grant, 100 answers jsAction with "1", 105
   * starts location, 103 starts contact picking and 106 launches the web file chooser. On denial,
   * 100 answers "-1" and returns at once; 105 and 103 get a code "2" failure response, and 106
   * cancels the chooser. For every code except 100, a permanent denial also opens the settings
   * dialog.
   */
  private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
    @Override
    public void onGranted(int requestCode, List<String> perms) {
      if (requestCode == 100) {
        bridge.sendResult(jsAction, "1");
      } else if (requestCode == 105) {
        bridge.requestLocation(jsAction, jsActionParam);
      } else if (requestCode == 103) {
        bridge.pickContact();
      } else if (requestCode == 106) {
        webViewFeature.launchFileChooser();
      }
    }

    @Override
    public void onDenied(int requestCode, List<String> perms) {
      if (requestCode == 100) {
        bridge.sendResult(jsAction, "-1");
        return;
      } else if (requestCode == 105 || requestCode == 103) {
        bridge.invokeJsCallback(jsAction, "invoke", bridge.buildResponse("2", "failure", null));
      } else if (requestCode == 106) {
        webViewFeature.cancelFileChooser();
      }
      if (PermissionHelper.isPermanentlyDenied(H5Activity.this, perms)) {
        PermissionHelper.showSettingsDialog(H5Activity.this);
      }
    }

  };

  /**
   * Created lazily by registerContactObserver so it is registered at most once; on any change it
   * flags the bridge that contacts changed.
   */
  private ContentObserver contactObserver;
  /**
   * Handed to the bridge through getHandler; it is bound to the thread that constructs the
   * activity.
   */
  private Handler handler = new Handler();

  @Override
  @JavascriptInterface
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 只有可调试的包才开网页调试
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    // The bridge must exist before initViews, because setupWebView registers it on the web view.
    bridge = new JsBridgeHandler(this, locationManager);
    // 获取从上个页面传过来的Intent对象
    final Intent intent = this.getIntent();
    url = intent.getStringExtra(KEY_URL);
    resUrl = intent.getStringExtra(KEY_RES_URL);
    title = intent.getStringExtra(KEY_TITLE);
    initViews();
  }

  /**
   * 初始化标题栏
   */
  private void initTitleBar() {
    // 设置title
    titleView = findViewById(R.id.txt_title);
    // Shows the Intent title at once; page titles replace it later in onReceivedTitle and
    // onPageFinished.
    updateTitle(title);

    backView = findViewById(R.id.view_back);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the same path as the hardware back key.
        handleBack();
      }
    });

    closeView = findViewById(R.id.view_close);
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  /**
   * 初始化界面
   *
   */
  protected void initViews() {
    // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so page inputs stay in view;
    // the keyboard starts hidden.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    setContentView(R.layout.product_detail_brief_layout);
    initTitleBar();
    webView = findViewById(R.id.wv_pkg_detail);
    loadingTipView = findViewById(R.id.tv_loading_tip);
    placeholderView = findViewById(R.id.view_placeholder);
    // The placeholder serves as both the offline screen and the load-error screen; it starts
    // hidden.
    placeholderView.setVisibility(View.GONE);
    doButton = findViewById(R.id.btn_do);
    // Retry: shows the web view again, then either performs the deferred first setup and load, or
    // reloads the page that failed.
    doButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        placeholderView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // 打开时没有网络：webview 还没设置，也没加载过 url
        if (noNetwork) {
          noNetwork = false;
          setupWebView();
          if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
          }
        } else {
          webView.reload();
        }
      }
    });

    // A type of 0 is treated as no connection: setup and loading are deferred to the retry button.
    int netType = NetworkUtil.getNetworkType(this);
    if (netType == 0) {
      noNetwork = true;
      placeholderView.setVisibility(View.VISIBLE);
    } else {
      noNetwork = false;
      setupWebView();
      if (!TextUtils.isEmpty(url)) {
        webView.loadUrl(url);
      }
    }
  }

  /**
   * 设置webview参数和客户端
   */
  protected void setupWebView() {
    webView.setDonotDecode(true);
    // Added before the first loadUrl so the page can reach the bridge from its first load.
    addJsBridge();
    // WebViewFeature applies the settings and installs both clients, passing this activity to them
    // as the Host.
    webViewFeature = new WebViewFeature(webView, this, this);
    if (title != null && !TextUtils.isEmpty(title.trim())) {
      updateTitle(title);
    }
  }


  /**
   * 增加js交互接口
   */
  private void addJsBridge() {
    // Page scripts reach the bridge object under the name jtjrJSBridge.
    webView.addJavascriptInterface(bridge, "jtjrJSBridge");
  }

  @Override
  public void registerContactObserver() {
    if (contactObserver == null) {
      contactObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
          if (bridge != null) {
            bridge.markContactsChanged();
          }
        }
      };
      // notifyForDescendants is true, so a change to any contact row, not just the top URI,
      // triggers onChange.
      getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
          contactObserver);
    }
  }

  /**
   * 取消注册联系人的监听
   */
  private void unregisterContactObserver() {
    if (contactObserver != null) {
      getContentResolver().unregisterContentObserver(contactObserver);
    }
  }

  @Override
  public boolean webViewClientOnPageStarted(WebView view, String url, Bitmap favicon) {
    // Called on each page start by CustomWebViewClient. The first time the URL contains resUrl,
    // the status query parameter is read and stored; for example ".../done?status=ok" stores "ok".
    // Returning true makes the client skip its super call. Later matches fall through and return
    // false.
    if (!TextUtils.isEmpty(resUrl) && !resUrlHandled
        && !TextUtils.isEmpty(url) && url.contains(resUrl)) {
      resUrlHandled = true;
      Uri uri = Uri.parse(url);
      String status = uri.getQueryParameter("status");
      PayStatus.getInstance().setStatus(status);
      return true;
    }
    return false;
  }

  public boolean webViewClientShouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }

  @Override
  public Handler getHandler() {
    return handler;
  }

  @Override
  public WebView getWebView() {
    return webView;
  }

  @Override
  public void finishPage() {
    // 取消按钮为RESULT_CANCEL
    setResult(Activity.RESULT_CANCELED);
    finish();
    // Plays out_from_right as the exit animation, with no animation for the activity that comes
    // back.
    overridePendingTransition(0, R.anim.out_from_right);
  }

  @Override
  public void finishPage(boolean animate) {
    // 取消按钮为RESULT_CANCEL
    setResult(Activity.RESULT_CANCELED);
    finish();
    if (animate) {
      overridePendingTransition(0, R.anim.out_from_right);
    }
  }

  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {
    // A load error swaps the web view for the placeholder, so the retry button can reload it.
    webView.setVisibility(View.GONE);
    placeholderView.setVisibility(View.VISIBLE);
  }

  @Override
  public void saveJsAction(String action) {
    this.jsAction = action;
  }

  @Override
  public void saveJsActionAndParam(String action, String param) {
    // The parameter is kept for grant handlers that need it, such as the location request under
    // code 105.
    this.jsAction = action;
    this.jsActionParam = param;
  }

  @Override
  public void onBackExec() {
    pendingBackExec = true;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    // Uses the trimmed page title; a null or blank title falls back to the app name, because
    // updateTitle ignores empty strings.
    if (title != null && !TextUtils.isEmpty(title.trim())) {
      updateTitle(title.trim());
    } else if (title != null && !TextUtils.isEmpty(title.trim())) {
      updateTitle(title);
    } else {
      updateTitle(getString(R.string.sdk_name));
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Title priority after each load: the page title, then the Intent title, then the app name.
    if (view.getTitle() != null && !TextUtils.isEmpty(view.getTitle().trim())) {
      updateTitle(view.getTitle().trim());
    } else if (title != null && !TextUtils.isEmpty(title.trim())) {
      updateTitle(title);
    } else {
      updateTitle(getString(R.string.sdk_name));
    }
    if (needReload) {
      webView.reload();
      needReload = false;
    }
  }

  @Override
  public void webViewClientOnReceivedSslError(WebView view, SslErrorHandler handler,
      SslError error) {
  }

  protected void updateTitle(String title) {
    // Empty titles are ignored, so the earlier title stays; titleView is null only before
    // initTitleBar has run.
    if (titleView != null && !TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // PermissionHelper turns the raw result into an onGranted or onDenied call on
    // permissionCallback.
    PermissionHelper.handleResult(requestCode, permissions, grantResults, permissionCallback);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request codes: 100 comes from the chooser started by launchFileChooser, 6 from the legacy
    // openFileChooser methods, and 10 carries a picked contact; each case hands the outcome back
    // to the waiting page.
    switch (requestCode) {
      case 100:
        webViewFeature.onFileChooserResultWithUris(resultCode, data);
        break;
      case 6:
        webViewFeature.onFileChooserResult(resultCode, data);
        break;
      case 10:
        if (resultCode == Activity.RESULT_OK) {
          ContactResult.ContactCallback contact;
          // A null intent sends nothing. A null contact also sends nothing here, because
          // readContact has already reported that failure.
          if (data != null && (contact = readContact(data.getData())) != null) {
            bridge.sendContactResult(contact);
          }
        } else {
          bridge.invokeJsCallback(jsAction, "invoke", bridge.buildResponse("-1", "cancel", null));
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private ContactResult.ContactCallback readContact(Uri contactData) {
    // Reads the display name and number of the picked row. A null cursor or an empty result sends
    // failure code "2" to the page and opens the settings dialog.
    Cursor cursor = getContentResolver().query(contactData, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
    ContactResult.ContactCallback contact = null;
    if (cursor != null && cursor.moveToFirst()) {
      contact = new ContactResult.ContactCallback();
      String name = cursor.getString(0);
      if (!TextUtils.isEmpty(name)) {
        // 过滤英文双引号和右斜杠
        name = name.replaceAll("\"|\\\\", "");
      }
      contact.setName(name);
      contact.setPhone(cursor.getString(1));
      cursor.close();
    } else {
      bridge.invokeJsCallback(jsAction, "invoke", bridge.buildResponse("2", "failure", null));
      PermissionHelper.showSettingsDialog(this);
    }
    return contact;
  }

  public void showProgressDialog() {
  }

  public void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public Activity getHolderActivity() {
    return this;
  }

  protected void showCloseButton() {
    closeView.setVisibility(View.VISIBLE);
  }

  protected void hideCloseButton() {
    closeView.setVisibility(View.GONE);
  }

  /**
   * 点击返回键时的处理
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is always consumed; handleBack decides between a page event, web history and
    // closing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  protected void handleBack() {
    // Order matters: a pending backExec request wins over history, web history comes next, and
    // only with neither does the page finish with RESULT_CANCELED.
    if (pendingBackExec) {
      bridge.invokeJsCallback("backExec", "on", bridge.buildResponse("1", "completed", new JSONObject()));
      pendingBackExec = false;
    } else if (webView != null && webView.canGoBack()) {
      webView.goBack();
      // After stepping back, the close button shows only while more history remains.
      if (webView.canGoBack()) {
        showCloseButton();
      } else {
        hideCloseButton();
      }
    } else {
      finishPage();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (webView != null) {
      // Pauses and resumes the web view together with the activity, so page processing stops while
      // the activity is hidden.
      webView.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops location updates and the contact observer before the web view is destroyed. Setting
    // webView to null makes later loadUrl, onResume, onPause and handleBack calls skip it.
    bridge.stopLocation();
    unregisterContactObserver();
    if (webView != null) {
      webView.destroy();
      webView = null;
    }
  }

  public void loadUrl(String url) {
    if (webView != null) {
      webView.loadUrl(url);
    }
  }

  public void toAppSettings(String title, String message) {
  }
}
