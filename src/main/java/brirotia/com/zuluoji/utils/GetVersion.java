/*
 * Returns this app's version name from the package manager, or "" when the package cannot be
 * found.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前版本名
 */
public class GetVersion {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
