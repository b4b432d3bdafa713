package unnamed;

/**
 * 下拉刷新监听（SmartRefreshLayout 的 OnRefreshListener）
 */
public interface sh {
    void a_(ru refreshLayout);
}
