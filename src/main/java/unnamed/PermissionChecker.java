package unnamed;

/**
 * 是否需要动态申请权限（6.0 及以上）
 */
public class PermissionChecker {
    public static boolean needsRuntimePermissions() {
        return PermissionUtils.isOverMarshmallow();
    }
}
