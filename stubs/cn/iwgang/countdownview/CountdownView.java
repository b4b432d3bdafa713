// Stand-in for CountdownView (cn.iwgang.countdownview), not served: counts down from the given
// millis, shows the time left within the day as HH:mm:ss and tells the listener when it ends.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private CountDownTimer timer;
    private long remaining;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(0);
    }

    /** 不大于 0 时不计时 */
    public void start(long millis) {
        stop();
        show(Math.max(0, millis));
        if (millis <= 0) return;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                if (endListener != null) endListener.onEnd(CountdownView.this);
            }
        }.start();
    }

    public void stop() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    public int getDay() {
        return (int) (remaining / DAY);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    private void show(long millis) {
        remaining = millis;
        // The remaining time is taken modulo one day, so days never show here: 1 day and 2 hours
        // displays as 02:00:00, whereas the library's view can show a day field.
        long seconds = millis % DAY / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView view);
    }
}
