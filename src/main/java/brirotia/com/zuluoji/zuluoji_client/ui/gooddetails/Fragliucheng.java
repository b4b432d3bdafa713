/*
 * Shows a web page in a WebView set up in initView: the "url" argument when it is non-empty,
 * otherwise UrlConfig.problemAUrl.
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

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import unnamed.UrlConfig;

public class Fragliucheng extends BaseFrag {
    @ViewInject(R.id.lc_web)
    WebView webView;
    @Override
    public int getLayout() {
        return R.layout.frag_liucheng;
    }
    @Override
    public void initView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Built-in zoom is on here, so pinch zoom works and the default on-screen zoom buttons may
        // show.
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        // A cached copy is used whenever one exists, even a stale one; the network is used only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        Bundle bundle = getArguments();
        // Both a missing Bundle and an empty "url" end on problemAUrl, so the page always loads
        // something.
        if (bundle!=null) {
            String url = bundle.getString("url");
            if (!StringUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(UrlConfig.problemAUrl);
            }
        } else {
            webView.loadUrl(UrlConfig.problemAUrl);
        }
    }
    @Override
    public void initPramaes() {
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
