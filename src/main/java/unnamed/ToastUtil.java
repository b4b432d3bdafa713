package unnamed;

/**
 * 短提示（同 ToastUtils）
 */
public class ToastUtil extends ToastUtils {
}
