/*
 * Shows a short toast by posting it to the main looper. Even a call made on the main thread shows
 * it only after the current task ends.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示，在主线程显示（也从登录等子线程调用）
 */
public class ToastUtils {
    public static void show(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
