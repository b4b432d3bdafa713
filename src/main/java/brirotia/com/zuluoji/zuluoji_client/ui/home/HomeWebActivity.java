/*
 * Shows a web page whose address arrives in the "url" intent extra, with the stored login token
 * appended as a token query parameter. The page title replaces the empty title bar once loading
 * finishes, and the back key steps through web history before leaving. Every link the page tries
 * to open is intercepted: one carrying an "id" query parameter opens GoodDetailsActivity for that
 * id, and any other link is dropped. getData relies on url having been read in initPramaes.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import unnamed.UrlConfig;

public class HomeWebActivity extends BaseActivity {
    @ViewInject(R.id.agree_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.agree_web)
    WebView webView;
    private String url;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPramaes() {
        // Left blank until onPageFinished fills in the page's own title.
        titleLayout.setTitle("");
        setupWebView();
        url = getIntent().getStringExtra("url");
        judgeNetState(webView);
    }

    private void setupWebView() {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setUseWideViewPort(true);//它支持屏幕适应
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        // Cached content is used whenever it is present, even if stale, and the network is used
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new MyWebViewClient());
        setupListeners();
    }

    @Override
    public void getData() {
        if (url!=null){
            webView.loadUrl(url+"?token="+App.getInstance().sp.getString(UrlConfig.tokenKey));
        }else {
            // A missing url extra shows the base activity's empty view instead of loading
            // anything.
            setError(emptyView);
        }

    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_agree;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            super.onPageFinished(view, url);
            if (!StringUtils.isEmpty(id)){
                Intent intent = new Intent(HomeWebActivity.this, GoodDetailsActivity.class);
                intent.putExtra("id",id);
                // where_from 1 tells the details screen that it was opened from this web page.
                intent.putExtra("where_from",1);
                startActivity(intent);

            }

            dialog.dismiss();
            // Returning true stops the WebView from loading the clicked URL itself, so the current
            // page stays shown behind the detail screen.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            String title = view.getTitle();
            if (title!=null){
                titleLayout.setTitle(title);
            }
            super.onPageFinished(view, url);
            dialog.dismiss();
        }
    }

    private void setupListeners() {
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down is handled, so one press goes back one page; with no history,
                // returning false lets the activity's normal back handling close the screen.
                if (keyEvent.getAction()== KeyEvent.ACTION_DOWN){
                    if (keyCode== KeyEvent.KEYCODE_BACK){
                        if (webView.canGoBack()){
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base cleanup so its resources are released together
        // with the screen.
        webView.destroy();
    }
}
