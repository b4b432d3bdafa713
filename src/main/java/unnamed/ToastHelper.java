package unnamed;

/**
 * 短提示（同 ToastUtils）
 */
public class ToastHelper extends ToastUtils {
}
