/*
 * Hosts a web page in a WebView, with no presenter. initPramaes configures the WebView and reads
 * the url extra. getData then loads that url with the stored token added as a query parameter, or
 * shows the error view when no url was passed. Links tapped in the page are intercepted: those
 * with an id parameter open the goods details screen, and the rest load in the same WebView. The
 * page title replaces the title bar text when loading finishes, and the back key steps back
 * through the page history before leaving the screen.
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

public class schoolActivity extends BaseActivity {
    @ViewInject(R.id.agree_web)
    WebView webView;
    @ViewInject(R.id.agree_title)
    TitileLayout titleLayout;
    private String url;//内嵌网页的链接

    /**
     * No presenter or view is supplied; the page is loaded directly in getData.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_agree;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("");
        // Configured before loading starts, so the client and settings apply to the first page.
        setupWebView();//初始化webview
        url = getIntent().getStringExtra("url");
        judgeNetState(webView);
    }

    /**
     * 配置webview
     */
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true); //启用js
        //将图片调整到适合webview大小
        webView.getSettings().setUseWideViewPort(true);
        //支持缩放，并缩放至屏幕大小
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Cached copies are used even when they have expired, and the network is used only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //不使用系统浏览器
        webView.setWebViewClient(new MyWebViewClient());

        setupListeners();
    }

    /**
     * 载入网页
     */
    @Override
    public void getData() {
        if (url != null){
            // Example: url "/page" with stored token "abc" loads "/page?token=abc".
            webView.loadUrl(url + "?token=" + App.getInstance().sp.getString(UrlConfig.tokenKey));
        }else {
            setError(emptyView);
        }
    }

    /**
     * 重设浏览器行为
     */
    class MyWebViewClient extends WebViewClient{
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            //带商品id的链接跳转到商品详情，否则在当前WebView中打开
            if(!StringUtils.isEmpty(id)){
                Intent intent = new Intent(schoolActivity.this, GoodDetailsActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("where_from",1);
                startActivity(intent);
            }else {
                view.loadUrl(url);
            }
            // Dismissed for every intercepted link, whichever branch it takes.
            dialog.dismiss();
            return true;//true表示此事件在此,不会继续传递
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view. getSettings().setJavaScriptEnabled(true);
            String title=view.getTitle();
            // A page without a title keeps the current title bar text, which initPramaes set to
            // empty.
            if(title!=null){
                titleLayout.setTitle(title);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * 设置监听
     */
    private void setupListeners() {
        //设置返回键的监听，网页能后退时返回上一级网页
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)){//确定单击按钮时返回事件(keyEvent.getAction())
                    if (webView.canGoBack()){//判断是否有上一级网页
                        webView.goBack();//返回上一级网页
                        return true;//true 表示已处理返回事件
                    }
                }
                // Returning false lets other keys, and back when there is no page history, go on
                // to normal handling.
                return false;
            }
        });

        //设置标题监听
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                schoolActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    /**
     * 结束此Activity时结束WebView本身
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
