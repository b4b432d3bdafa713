/*
 * Shows a web page chosen by an integer flag, in a WebView under a title bar. The start methods
 * put flag, url and possibly title into the intent. initView reads them, configures the WebView,
 * shows the loading dialog and picks the URL and title. MyWebViewClient dismisses the dialog when
 * a page finishes. Under flag 3, mailto and tel links go to external apps. Under flag 6, a
 * navigation posts an EventMessage and closes the screen. Under flag 3000, repeated OrderNum
 * requests are fetched with HttpClient, so the JSON body can be parsed into GoodsActivity1.result
 * while the same bytes still reach the page.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.AutoInsuranceResult;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.xutils.view.annotation.ViewInject;

import unnamed.HttpClient;
import unnamed.HttpHeader;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import unnamed.UrlConfig;

/**
 * 描述：显示一些网页的页面（注册协议，隐私协议等）
 */

public class AgreeActivity extends BaseActivity {

    @ViewInject(R.id.agree_web)
    WebView webView;

    @ViewInject(R.id.agree_title)
    TitileLayout titleLayout;

    /**
     * Defaults to 1, which loads UrlConfig.registerAgreementUrl. MyWebViewClient also reads it, so
     * it decides link handling as well as the first page.
     */
    private int flag = 1;

    private String url, title;

    /**
     * page selects a branch in initView. url is used only by flags 8 and 3000 and by the final
     * fallback branch.
     */
    public static void start(Context context, int page, String url) {
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("flag", page);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Flag 100 matches no explicit branch, so initView reaches the final branch and shows the
     * given title and url.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("flag", 100);
        context.startActivity(intent);
    }

    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {
        flag = getIntent().getIntExtra("flag", 1);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Default title, kept for flags 1 and 2. The other branches overwrite it, except flag 9,
        // which hides the bar instead.
        titleLayout.setTitle("用户协议");
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //让网页的宽度自适应屏幕
        settings.setUseWideViewPort(true);
        //开启页面的缩放（传说中的双指缩放）
        settings.setBuiltInZoomControls(true);
        //当网页宽度大于屏幕宽度时，自动缩小网页让其填充屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The client is attached before any loadUrl, so the first page's finish event dismisses
        // the dialog shown next.
        webView.setWebViewClient(new MyWebViewClient());
        dialog.show();
        if (flag == 1) {
            webView.loadUrl(UrlConfig.registerAgreementUrl);
        } else if (flag == 2) {
            webView.loadUrl(UrlConfig.privacyAgreementUrl);
        } else if (flag == 3) {
            titleLayout.setTitle("帮助中心");
            webView.loadUrl(UrlConfig.helpCommonUrl);
        } else if (flag == 4) {
            titleLayout.setTitle("租机流程");
            webView.loadUrl(UrlConfig.problemAUrl);
        } else if (flag == 5) {
            titleLayout.setTitle("新人礼包");
            // The stored login token is appended as the only query parameter, so the base URL must
            // not already contain a query.
            webView.loadUrl(UrlConfig.bagiosUrl + "?token=" + App.getInstance().sp.getString(UrlConfig.tokenKey));
        } else if (flag == 6) {
            titleLayout.setTitle("租物必看");
            webView.loadUrl(UrlConfig.zwbkUrl);
        } else if (flag == 7) {
            titleLayout.setTitle("服务条款");
            webView.loadUrl(UrlConfig.agreementUrl);
        } else if (flag == 8) {
            // Flag 8 appends the token to the caller's url and loads nothing when that url is
            // empty.
            if (!StringUtils.isEmpty(url)) {
                titleLayout.setTitle("新消息");
                webView.loadUrl(url + "?token=" + App.getInstance().sp.getString(UrlConfig.tokenKey));
            }
        } else if (flag == 9) {
            titleLayout.setVisibility(View.GONE);
            webView.loadUrl(UrlConfig.calculatorUrl + "?token=" + App.getInstance().sp.getString(UrlConfig.tokenKey));
        } else if (flag == 10) {
            titleLayout.setTitle("客服");
            webView.loadUrl(UrlConfig.customerServiceUrl);
        } else if (flag == 11) {
            titleLayout.setTitle("查看服务");
            webView.loadUrl(UrlConfig.baseUrl + "Wap/Person/activityRules");
        } else if (flag == 3000) {
            titleLayout.setTitle("车险投保");
            // The url is loaded unchanged. Its OrderNum requests are then handled in
            // shouldInterceptRequest.
            webView.loadUrl(url);
        } else {
            titleLayout.setTitle(title);
            webView.loadUrl(url);
        }
        setListeners();
    }


    @Override
    public int getlayout() {
        return R.layout.ac_agree;
    }

    private void setListeners() {
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down and only while WebView history exists.
                // Returning false otherwise lets the activity handle back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键
                        webView.goBack();   //后退
                        return true;
                    }
                }
                return false;
            }
        });
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

    }


    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the activity itself has been torn down.
        webView.destroy();
    }

    class MyWebViewClient extends WebViewClient {

        /**
         * Counts URLs containing OrderNum seen under flag 3000 for the lifetime of this client. It
         * is never reset.
         */
        private int orderRequestCount;
        private Gson jsonParser = new Gson();
        /**
         * One HTTP client per WebView client, reused for every intercepted request.
         */
        private HttpClient httpClient = new HttpClient.Builder().build();

        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i("AgreeActivity", "WebResourceRequest: " + url);
            // The default implementation delegates to the String overload below, so that flag
            // handling also applies on newer API levels.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("AgreeActivity", "shouldOverrideUrlLoading: " + url);
            if (flag == 3) {
                // The whole mailto URL is passed both as the data URI and as the CC array, with an
                // empty subject and body, inside an app chooser.
                if (url.startsWith("mailto:")) {
                    Uri uri = Uri.parse(url);
                    String[] email = {url};
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra(Intent.EXTRA_CC, email);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                } else if (url.startsWith("tel:")) {
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    // Other links under flag 3 load normally inside the WebView.
                    return false;
                }
                // Returning true tells the WebView the mailto or tel link was handled, so it does
                // not try to load it.
                return true;
            }

            // Under flag 6, every navigation posts message code 5 on EventBus and finishes the
            // activity. The method then still returns the default result.
            if (flag == 6) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setMessCode(5);
                EventBus.getDefault().post(eventMessage);
                finish();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            dialog.dismiss();
        }

        /**
         * WebView calls this off the main thread, which is why the blocking execute call is placed
         * here. API 24 is needed for Map.forEach.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Map<String, String> requestHeaders = request.getRequestHeaders();
            // the query may carry the login token, so it is left out of the log
            Log.i("AgreeActivity", "shouldInterceptRequest: " + request.getUrl().buildUpon().clearQuery().build());
            // Example: the first URL containing OrderNum raises the count to 1 and is left to the
            // WebView. The second raises it to 2, and that one and every later one are fetched
            // here.
            if (flag == 3000 && url.contains("OrderNum")) {
                orderRequestCount++;
                // the first matching request goes through the WebView itself
                if (orderRequestCount < 2) return null;
                HttpRequest.Builder builder = new HttpRequest.Builder().url(url);
                // Copies the page's own request headers, so the server receives the same request
                // the WebView would have sent.
                requestHeaders.forEach(new BiConsumer<String, String>() {
                    @Override
                    public void accept(String name, String value) {
                        builder.addHeader(name, value);
                    }
                });
                HttpRequest httpRequest = builder.build();
                HttpResponse response = null;
                try {
                    response = httpClient.newCall(httpRequest).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On a network failure the request falls back to the WebView's own loading.
                if (response == null) {
                    return super.shouldInterceptRequest(view, request);
                }

                // Response headers flattened into a map. When a header name repeats, only its last
                // value is kept.
                Map<String, String> headers = new HashMap<>();
                for (HttpHeader header : response.headers()) {
                    headers.put(header.name(), header.value());
                }
                // Any non-200 status falls through to the default handling at the end, so the
                // WebView loads the URL itself.
                if (response.code() == 200) {
                    try {
                        byte[] bytes = response.body().bytes();
                        // Decodes with the charset from the Content-Type before Gson parses the
                        // JSON into the static field.
                        String result = new String(bytes, response.body().contentType().charset());
                        GoodsActivity1.result = jsonParser.fromJson(result, AutoInsuranceResult.class);
                        // The bytes already read are wrapped in a new stream, so the page receives
                        // the unchanged body.
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                        // The MIME type is the full Content-Type string, and the encoding comes
                        // from the content-encoding header.
                        WebResourceResponse webResourceResponse = new WebResourceResponse(response.body().contentType().toString(),
                                response.header("content-encoding"), response.code(),
                                response.message(), headers,
                                inputStream);
                        return webResourceResponse;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

}
