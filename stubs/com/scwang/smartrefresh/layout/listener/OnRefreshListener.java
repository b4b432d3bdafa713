package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听（SmartRefreshLayout 的 OnRefreshListener）
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
