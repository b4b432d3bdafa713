package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 刷新布局（SmartRefreshLayout 的 RefreshLayout）
 */
public interface RefreshLayout {
    /** 设置内容视图 */
    void setRefreshContent(View content);
}
