/*
 * Collects preview options as extras on an Intent aimed at ImagePreviewActivity, using the keys
 * that activity reads, and launches it in start. Unset options take that activity's defaults:
 * index 0, no tap or drag closing, and no counter.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import brirotia.com.zuluoji.bean.UserViewInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：from(activity).setData(...)...start() 打开 ImagePreviewActivity。
 */
public class PreviewBuilder {
    private final Activity activity;
    private final Intent intent;

    public enum IndicatorType {
        Number
    }

    PreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, ImagePreviewActivity.class);
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setData(List<UserViewInfo> images) {
        // The list is copied into an ArrayList so the extra is Serializable whatever list type is
        // passed. Each UserViewInfo has to be serializable as well.
        intent.putExtra("images", (Serializable) new ArrayList<>(images));
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        intent.putExtra("index", index);
        return this;
    }

    /** 单击关闭 */
    public PreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra("single_fling", singleFling);
        return this;
    }

    /** 下滑关闭 */
    public PreviewBuilder setDrag(boolean drag) {
        intent.putExtra("drag", drag);
        return this;
    }

    /**
     * Only IndicatorType.Number makes the counter visible.
     */
    public PreviewBuilder setType(IndicatorType type) {
        intent.putExtra("type", type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
