package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.WeekView;

import unnamed.qk;

public class SingleWeekView extends WeekView {

    private int strokeRadius;
    private int fillRadius;
    private Paint strokePaint = new Paint();
    private Paint linePaint = new Paint();
    private int lineMargin;

    public SingleWeekView(Context context) {
        super(context);
        // These software layers let the BlurMaskFilter on o, n and strokePaint take effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        o.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, n);
        n.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(n.getColor());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 1));
        setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
        strokePaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        linePaint.setColor(0xff9F9F9F);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(context, 2));
        linePaint.setFakeBoldText(true);
        // Both ends of the diagonal line are inset by lineMargin, so the cell must be wider and
        // taller than two margins or the line runs backwards.
        lineMargin = dpToPx(context, 18f);

    }

    /**
     * Left empty, so nothing is drawn for a scheme in this hook.
     */
    @Override
    public void a(Canvas canvas, qk calendar, int x) {

    }

    @Override
    public void d() {
        // Same truncating ratios as the month view: min(w, v) = 100 gives radii 32 and 40.
        fillRadius = Math.min(w, v) / 6 * 2;
        strokeRadius = Math.min(w, v) / 5 * 2;
        q.setTextSize(dpToPx(getContext(), 17f));
    }

    @Override
    public boolean a(Canvas canvas, qk calendar,
                                 int x, boolean hasScheme) {
        int cx = x + w / 2;
        // No y offset, so every cell is centred vertically at v/2 from the top.
        int cy =  v / 2;
        canvas.drawCircle(cx, cy, fillRadius, o);
        canvas.drawCircle(cx, cy, strokeRadius, strokePaint);
        return true;
    }

    @Override
    public void a(Canvas canvas, qk calendar,
                                   int x, boolean hasScheme, boolean isSelected) {
        // this.x is the inherited text baseline, not the cell's x parameter
        float baselineY = this.x - dpToPx(getContext(), 1f);
        int cx = x + w / 2;
        if (isSelected) {
            // A selected day that is not today shows "选" instead of its number.
            canvas.drawText(calendar.e() ? "今" : "选", cx, baselineY, q);
        } else if (hasScheme) {
            canvas.drawText(calendar.e() ? "今" : String.valueOf(calendar.c()), cx, baselineY,
                    calendar.e() ? r : calendar.d() ? p : this.i);
        } else {
            canvas.drawText(calendar.e() ? "今" :String.valueOf(calendar.c()), cx, baselineY,calendar.e() ? r : calendar.d() ? h : i);
        }

        boolean b = b(calendar);
        if (b) {
            // The line runs from the top-left inset to the bottom-right inset of the cell, only
            // when b(calendar) returns true.
            canvas.drawLine(x + lineMargin, lineMargin, x + w - lineMargin, v - lineMargin, linePaint);
        }
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
