/*
 * Filters out repeated clicks across the whole app using one shared timestamp.
 */
package brirotia.com.zuluoji.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 800;
    /**
     * Starting at -800 makes the first call return false, because elapsedRealtime is at least 0.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * 距上次点击不到 800 毫秒时返回 true（这次点击应忽略）
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        // Updated even on a fast click, so tapping steadily every 500 ms keeps being ignored.
        lastClickTime = now;
        return fast;
    }
}
