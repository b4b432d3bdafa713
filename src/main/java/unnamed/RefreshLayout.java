package unnamed;

/**
 * 刷新布局，与 ru 同一类型
 */
public interface RefreshLayout extends ru {
}
