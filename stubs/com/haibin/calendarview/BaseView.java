// Stand-in for haibin CalendarView's BaseView (com.haibin.calendarview), not served: the paints and
// cell sizes the day views draw with, and tap to select.
// It must be a child of a CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class BaseView extends View {
    /** 本月文字 */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    /** 其他月文字 */
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    /** 标记 */
    protected Paint mSchemePaint = fillPaint(0xFF8BC34A);
    /** 选中 */
    protected Paint mSelectedPaint = fillPaint(0xFF4CAF50);
    /** 标记文字 */
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    /** 选中文字 */
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    /** 今天文字 */
    protected Paint mCurDayTextPaint = textPaint(0xFFFF5252);
    /** 格宽、格高 */
    protected int mItemWidth;
    protected int mItemHeight;
    /** 文字基线 */
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        // Cell height is fixed at 56dp here, and the paints above are fixed colours; the library
        // reads these from the CalendarView's attributes.
        mItemHeight = (int) (56 * getResources().getDisplayMetrics().density);
    }

    /** 每次绘制前，格子大小已定 */
    protected abstract void onPreviewHook();

    /** 该日不可选 */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return calendar().intercepted(calendar);
    }

    abstract List<Calendar> days();

    abstract void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme, boolean selected);

    CalendarView calendar() {
        return (CalendarView) getParent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), days().size() / 7 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Calendar> days = days();
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        onPreviewHook();
        String selected = calendar().selectedKey;
        for (int k = 0; k < days.size(); k++) {
            Calendar day = days.get(k);
            drawDay(canvas, day, k % 7 * mItemWidth, k / 7 * mItemHeight, !TextUtils.isEmpty(day.getScheme()), day.toString().equals(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cell width is set only in onDraw, so a tap before the first draw selects nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            List<Calendar> days = days();
            int k = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (k >= 0 && k < days.size()) calendar().select(days.get(k));
            performClick();
        }
        return true;
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
