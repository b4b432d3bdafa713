// Stand-in for haibin CalendarView's BaseView (com.haibin.calendarview), not served: the paints and
// cell sizes the day views draw with (obfuscated names as the app uses them), and tap to select.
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

import unnamed.qk;

public abstract class BaseView extends View {
    /** 本月文字 */
    protected Paint h = textPaint(0xFF333333);
    /** 其他月文字 */
    protected Paint i = textPaint(0xFFBBBBBB);
    /** 标记 */
    protected Paint n = fillPaint(0xFF8BC34A);
    /** 选中 */
    protected Paint o = fillPaint(0xFF4CAF50);
    /** 标记文字 */
    protected Paint p = textPaint(0xFF333333);
    /** 选中文字 */
    protected Paint q = textPaint(Color.WHITE);
    /** 今天文字 */
    protected Paint r = textPaint(0xFFFF5252);
    /** 格宽、格高 */
    protected int w;
    protected int v;
    /** 文字基线 */
    protected float x;

    public BaseView(Context context) {
        super(context);
        v = (int) (56 * getResources().getDisplayMetrics().density);
    }

    /** onPreviewHook：每次绘制前，格子大小已定 */
    protected abstract void d();

    /** onCalendarIntercept：该日不可选 */
    protected boolean b(qk calendar) {
        return calendar().intercepted(calendar);
    }

    abstract List<qk> days();

    abstract void drawDay(Canvas canvas, qk day, int left, int top, boolean hasScheme, boolean selected);

    CalendarView calendar() {
        return (CalendarView) getParent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), days().size() / 7 * v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<qk> days = days();
        w = getWidth() / 7;
        Paint.FontMetrics fm = h.getFontMetrics();
        x = v / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        d();
        String selected = calendar().selectedKey;
        for (int k = 0; k < days.size(); k++) {
            qk day = days.get(k);
            drawDay(canvas, day, k % 7 * w, k / 7 * v, !TextUtils.isEmpty(day.g()), day.toString().equals(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && w > 0) {
            List<qk> days = days();
            int k = (int) (event.getY() / v) * 7 + Math.min(6, (int) (event.getX() / w));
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
