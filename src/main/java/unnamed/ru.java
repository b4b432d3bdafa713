package unnamed;

import android.view.View;

/**
 * 刷新布局（SmartRefreshLayout 的 RefreshLayout）
 */
public interface ru {
    /** 设置内容视图 */
    void a(View content);
}
