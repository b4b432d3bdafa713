/*
 * True on Android 6.0 (API 23) and later, where permissions are granted at runtime.
 */
package unnamed;

import android.os.Build;

/**
 * 运行时权限
 */
public class PermissionUtils {
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
