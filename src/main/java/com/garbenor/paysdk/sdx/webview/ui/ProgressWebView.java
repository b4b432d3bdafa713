/*
 * WebView with a thin horizontal progress bar across its top. updateProgress shows the bar while
 * progress is under 100 and hides it at 100. loadUrl decodes percent escapes before loading unless
 * setDonotDecode(true) was called.
 */
package com.garbenor.paysdk.sdx.webview.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressBar;
    /**
     * 为 false 时地址先解码再加载
     */
    private boolean donotDecode;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar height is 3 dp in pixels, cut to an int: density 2.0 gives 6 px, density 1.5
        // gives 4 px.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
    }

    public void setDonotDecode(boolean donotDecode) {
        this.donotDecode = donotDecode;
    }

    public void updateProgress(int progress) {
        // The bar stays visible below 100 and is hidden at 100 or above, so a new load must report
        // progress again to show it.
        progressBar.setVisibility(progress >= 100 ? GONE : VISIBLE);
        progressBar.setProgress(progress);
    }

    @Override
    public void loadUrl(String url) {
        // Decoding is the default, since donotDecode starts false; for example %20 becomes a space
        // before loading.
        super.loadUrl(donotDecode ? url : Uri.decode(url));
    }
}
