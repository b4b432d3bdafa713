/*
 * Shows the product parameters as HTML in a WebView. The HTML is taken from the "canshu" argument
 * when initPramaes runs or reload is called, or from a product passed to bindDetails.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.GoodDetailsBean;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;

/**
 * 这是那个大的fragment里面的一个fragment
 */

public class FragSh extends BaseFrag {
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
    /**
     * Loads the parameters even when they are empty, and replaces any page loaded from the
     * arguments.
     */
    public void bindDetails(GoodDetailsBean data) {
        goodDetails = data;
        configureWebView();
        // With a null base URL the page uses about:blank as its base, so relative paths in the
        // HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, data.getCanshu(), "text/html", "utf-8", null);
    }

    private void configureWebView()
    {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setUseWideViewPort(true);
        // 设置此属性，当内容大于webview大小的时候自动适应webview的大小
        settings.setLoadWithOverviewMode(true);
    }


    public void reload() {
        loadFromArguments();
    }
    @Override
    public void initPramaes() {
        loadFromArguments();
    }
    /**
     * This path does not call configureWebView, so the WebView keeps whatever settings it already
     * has; a missing Bundle or an empty "canshu" loads nothing.
     */
    private void loadFromArguments() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            String content = bundle.getString("canshu");
            if (!StringUtils.isEmpty(content)) {
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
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
