/*
 * Converts dp to pixels using the system density, rounding to nearest: 10dp at density 1.5 gives
 * 15.
 */
package unnamed;

import android.content.res.Resources;

/**
 * dp 换算成像素。
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
