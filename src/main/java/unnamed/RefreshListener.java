package unnamed;

/**
 * 下拉刷新监听，与 sh 同一类型；实现 onRefresh 或 a_(RefreshLayout) 之一即可
 */
public interface RefreshListener extends sh {
    default void onRefresh(RefreshLayout refreshLayout) {
    }

    default void a_(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    default void a_(ru refreshLayout) {
        a_((RefreshLayout) refreshLayout);
    }
}
