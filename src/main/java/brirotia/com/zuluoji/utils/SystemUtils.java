package brirotia.com.zuluoji.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Reports whether a process named exactly packageName appears among the running processes that
 * ActivityManager lists; a null list counts as not running. Matching is on the full process name,
 * so a process named packageName with a suffix such as ":remote" does not count.
 */
public class SystemUtils {
    /**
     * 应用进程是否还在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (packageName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
