/*
 * Callback for PermissionRequestBuilder: onPermit when everything is granted, onCancel with the
 * denied ones.
 */
package unnamed;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    void onPermit(int requestCode, String... permissions);

    void onCancel(int requestCode, String... permissions);
}
