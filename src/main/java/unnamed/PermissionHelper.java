/*
 * Static helpers JsBridgeHandler uses around the framework permission calls. hasPermissions checks
 * and requestPermissions asks through the activity. handleResult splits a result into granted and
 * denied lists for its nested callback. isPermanentlyDenied and showSettingsDialog send the user
 * to the app's settings page.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 页面的运行时权限：检查、申请、结果分发、被永久拒绝时引导去设置
 */
public class PermissionHelper {

    /**
     * Separate from the top-level PermissionCallback; this one receives lists instead of varargs.
     */
    public interface PermissionCallback {
        void onGranted(int requestCode, List<String> perms);

        void onDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String[] perms) {
        // An empty array counts as granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * 全部授予回调 onGranted，否则以被拒绝的权限回调 onDenied
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A shorter grantResults array makes the unmatched permissions count as denied. Empty
            // arrays, which the platform delivers when a request is interrupted, lead to onGranted
            // with an empty list.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(requestCode, granted);
        } else {
            // One denial is enough, and the granted ones are then not reported.
            callback.onDenied(requestCode, denied);
        }
    }

    /**
     * 被拒绝且系统不再弹出申请框（勾选了不再询问）
     */
    public static boolean isPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static void showSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("缺少必要权限，请在设置中打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // switch permissions on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
