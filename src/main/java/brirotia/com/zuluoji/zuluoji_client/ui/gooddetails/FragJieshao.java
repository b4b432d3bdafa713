/*
 * Shows the product introduction as HTML in a WebView and rescales its images after each page
 * load. The HTML comes either from the "jianjie" argument, read when initPramaes runs or reload is
 * called, or straight from a product passed to bindDetails. Both paths apply the same settings,
 * load against UrlConfig.baseUrl and attach MyWebViewClient.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.GoodDetailsBean;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import unnamed.UrlConfig;

/**
 * 这是那个大的fragment里面的一个fragment
 */

public class FragJieshao extends BaseFrag {
    @ViewInject(R.id.lc_web)
    WebView webView;
    GoodDetailsBean goodDetails;
    @Override
    public int getLayout() {
        return R.layout.frag_js;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPramaes() {
        loadFromArguments();
    }
    public void reload() {
        loadFromArguments();
    }
    private void loadFromArguments() {
        Bundle bundle = getArguments();
        // With no arguments or an empty "jianjie", nothing is loaded and the WebView stays as it
        // was.
        if (bundle!=null) {
            String content = bundle.getString("jianjie");
            if (!StringUtils.isEmpty(content)) {
                configureWebView();
                // The base URL lets relative image and link paths in the HTML resolve against
                // UrlConfig.baseUrl.
                webView.loadDataWithBaseURL(UrlConfig.baseUrl, content, "text/html", "utf-8", null);
                webView.setWebViewClient(new MyWebViewClient());
            }
        }
    }
    public void bindDetails(GoodDetailsBean data) {
        goodDetails = data;
        configureWebView();
        // Unlike the argument path, this loads even when the introduction text is empty.
        webView.loadDataWithBaseURL(UrlConfig.baseUrl, data.getJianjie(), "text/html", "utf-8", null);
        webView.setWebViewClient(new MyWebViewClient());
    }

    private void configureWebView()
    {
        // Later calls here override earlier ones: zoom ends up enabled with the on-screen buttons
        // hidden, and SINGLE_COLUMN lays text out to the view's width.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setUseWideViewPort(true);
        // 设置此属性，当内容大于webview大小的时候自动适应webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        // 设置支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
    }
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);   //在当前的webview中跳转到新的url
            // Returning true marks the link as handled here, so WebView does not pass it to
            // another app.
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, including pages reached through links, so their
            // images are rescaled too.
            injectImageScaling();
        }
    }
    private void injectImageScaling()
    {
        String js = "(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.width = '100%';       " +
                "img.style.height = 'auto';   " +
                "}" +
                "})()";
        // A javascript: URL runs the script in the current page, which needs the JavaScript
        // setting from configureWebView; each img gets full width and proportional height.
        webView.loadUrl("javascript:"+js);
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
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
