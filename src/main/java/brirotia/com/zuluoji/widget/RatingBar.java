/*
 * A row of five star TextViews, yellow up to the selected count and gray after it. While clicks
 * are enabled, tapping a star selects its own 1-based number.
 */
package brirotia.com.zuluoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import brirotia.com.zuluoji.R;

/**
 * 五颗星的评分条，setSelectedNumber 点亮前几颗；可点击时点哪颗就选到哪颗。
 */
public class RatingBar extends LinearLayout {
    private static final int COUNT = 5;
    private boolean clickable = true;
    private int selected;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < COUNT; i++) {
            final int number = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setOnClickListener(v -> {
                if (clickable) setSelectedNumber(number);
            });
            addView(star);
        }
        setSelectedNumber(0);
    }

    /**
     * Turning clicks off only blocks taps; setSelectedNumber still works from code.
     */
    public void setClick(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSelectedNumber(int number) {
        // The number is stored as given, with no clamping: 0 grays every star, and any value of 5
        // or more lights all five.
        selected = number;
        for (int i = 0; i < COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i < number ? R.color.info_yellow : R.color.gray_ed));
        }
    }

    public int getSelectedNumber() {
        return selected;
    }
}
