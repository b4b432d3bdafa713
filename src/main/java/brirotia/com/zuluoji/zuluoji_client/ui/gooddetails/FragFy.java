/*
 * Shows a problem page in a WebView: initView sets the view up, and loadByType later chooses which
 * of two configured URLs to load from a class type code.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;

import org.xutils.view.annotation.ViewInject;

import unnamed.UrlConfig;

public class FragFy extends BaseFrag {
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
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    public void loadByType(String type) {
        // Both equals calls run under |, with the same result as ||: "84" or "72" load
        // problemBUrl, while null or any other code, such as "90", loads problemBdUrl without
        // throwing.
        if("84".equals(type)|"72".equals(type)){
            webView.loadUrl(UrlConfig.problemBUrl);
        }else{
            webView.loadUrl(UrlConfig.problemBdUrl);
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
