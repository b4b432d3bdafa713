/*
 * Shows a rule page in a WebView. initView loads the "url" argument, or UrlConfig.ruleHtmlUrl when
 * there is none, and loadRuleForType can later switch to the general or phone rule page built from
 * UrlConfig.baseUrl.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.os.Bundle;
import android.os.Handler;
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

public class FragWt extends BaseFrag {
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
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        Bundle bundle = getArguments();
        if (bundle!=null) {
            String url = bundle.getString("url");
            // A Bundle without a usable "url" falls back to the same default as no Bundle at all.
            if (!StringUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(UrlConfig.ruleHtmlUrl);
            }
        } else {
            webView.loadUrl(UrlConfig.ruleHtmlUrl);
        }
    }
    public void loadRuleForType(final String type) {
        // For example, type "84" loads baseUrl + "wap/index/rule_phone.html"; every other code
        // keeps "wap/index/rule.html".
        String url = UrlConfig.baseUrl + "wap/index/rule.html";
        if (type.equals("84")) {
            url = UrlConfig.baseUrl + "wap/index/rule_phone.html";
        }
        // The view may not be injected yet; retry shortly
        if (webView==null) {
            // The Handler binds to the calling thread's Looper, so this must be called on a thread
            // that has one. Each retry re-enters this method 100 ms later and repeats until the
            // view is injected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRuleForType(type);
                }
            }, 100);
        } else {
            webView.loadUrl(url);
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
