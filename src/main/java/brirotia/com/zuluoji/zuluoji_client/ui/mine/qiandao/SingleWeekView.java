/*
 * Draws each cell of the sign-in week row. A selected day gets a blurred filled circle inside a
 * stroked ring, and every cell gets a text label. A diagonal line is drawn across any cell for
 * which onCalendarIntercept returns true. onDrawScheme is empty, so scheme days get no background,
 * only the scheme text paint. onPreviewHook recomputes the radii from the cell size before the
 * draw methods use them.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.WeekView;

import com.haibin.calendarview.Calendar;

public class SingleWeekView extends WeekView {

    private int strokeRadius;
    private int fillRadius;
    private Paint strokePaint = new Paint();
    private Paint linePaint = new Paint();
    private int lineMargin;

    public SingleWeekView(Context context) {
        super(context);
        // These software layers let the BlurMaskFilter on mSelectedPaint, mSchemePaint and strokePaint take effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        strokePaint.setAntiAlias(true);
        // The stroke colour is copied from mSchemePaint once, when the view is built.
        strokePaint.setColor(mSchemePaint.getColor());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 1));
        setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
        strokePaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        linePaint.setColor(0xff9F9F9F);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(context, 2));
        linePaint.setFakeBoldText(true);
        // lineMargin insets both ends of the intercept line by 18dp from the cell edges.
        lineMargin = dpToPx(context, 18f);

    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    public void onPreviewHook() {
        // Same truncating ratios as the month view: min(mItemWidth, mItemHeight) = 100 gives radii 32 and 40.
        fillRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        strokeRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17f));
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar,
                                 int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // No y offset, so every cell is centred vertically at mItemHeight/2 from the top.
        int cy =  mItemHeight / 2;
        canvas.drawCircle(cx, cy, fillRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, strokeRadius, strokePaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar,
                                   int x, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is the inherited text baseline
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1f);
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            // Unlike the month view, a selected day is labelled "今" for today and "选" otherwise,
            // whatever its scheme.
            canvas.drawText(calendar.isCurrentDay() ? "今" : "选", cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme days use mSchemeTextPaint only within the current month, and today always
            // uses mCurDayTextPaint.
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(calendar.isCurrentDay() ? "今" :String.valueOf(calendar.getDay()), cx, baselineY,calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        if (onCalendarIntercept(calendar)) {
            // The line runs from the top-left inset to the bottom-right inset of the cell, only
            // when onCalendarIntercept(calendar) returns true.
            canvas.drawLine(x + lineMargin, lineMargin, x + mItemWidth - lineMargin, mItemHeight - lineMargin, linePaint);
        }
    }

    /**
     * Rounds the dp value to the nearest pixel. For example, lineMargin at density 2 is 18×2+0.5 =
     * 36.5, which casts to 36.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
