package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;

import brirotia.com.zuluoji.R;

import unnamed.StringUtils;
import unnamed.qk;

public class SingleMonthView extends MonthView {
    private int strokeRadius;
    private int fillRadius;
    private Paint strokePaint = new Paint();
    private Paint lunarPaint = new Paint();
    private Paint markPaint = new Paint();
    private Paint basePaint = new Paint();
    private Paint fillPaint;
    private Context context;

    public SingleMonthView(Context context) {
        super(context);
        this.context = context;
        // BlurMaskFilter only draws on a software layer. Each setLayerType call replaces the layer
        // paint, so only the last paint passed stays the layer paint.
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

        lunarPaint.setColor(0xff9F9F9F);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setStrokeWidth(dpToPx(context, 2));
        lunarPaint.setFakeBoldText(true);

        mTopPadding = dpToPx(getContext(), 7f);
        mBottomPadding = dpToPx(getContext(), 4f);
        Paint.FontMetrics fontMetrics = basePaint.getFontMetrics();
        // basePaint never gets a text size, so this baseline follows its default font metrics.
        mSchemeBaseLine = mTopPadding - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2
                + dpToPx(getContext(), 1f);
        mRadius = dpToPx(context, 20f);
        markPaint.setAntiAlias(true);
        markPaint.setTextSize(dpToPx(context, 16));
        markPaint.setFakeBoldText(true);
        markPaint.setColor(getResources().getColor(R.color.white));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.text_green_middle));

    }

    private float mSchemeBaseLine;
    private int mBottomPadding;
    private float mTopPadding;
    private int mRadius;

    @Override
    public void d() {
        // Integer division runs before the multiply: with min(w, v) = 100, fillRadius is 100/6*2 =
        // 32 and strokeRadius is 100/5*2 = 40, so the stroke ring lies outside the fill.
        fillRadius = Math.min(w, v) / 6 * 2;
        strokeRadius = Math.min(w, v) / 5 * 2;
        q.setTextSize(dpToPx(getContext(), 17f));
    }


    @Override
    public boolean a(Canvas canvas, qk calendar,
                                 int x, int y, boolean hasScheme) {
        int cx = x + w / 2;
        int cy = y + v / 2;
        canvas.drawCircle(cx, cy, fillRadius, o);
        canvas.drawCircle(cx, cy, strokeRadius, strokePaint);
        return true;
    }

    @Override
    public void a(Canvas canvas, qk calendar, int x, int y) {
        int cx = x + w / 2;
        int cy = y + v / 2;

        // The "补" and "已签" checks are independent, so a scheme containing both draws both marks.
        if (calendar.g().contains("补")){
            canvas.drawCircle(cx, cy, fillRadius, fillPaint);

            // The mark is placed at a third of the cell width, left of centre.
            int cxNew = x + w / 3;
            // this.x is the inherited text baseline, not the cell's x parameter
            float v = this.x + y - dpToPx(getContext(), 1f);
            canvas.drawText("补", cxNew, v, markPaint);

        }
        if (calendar.g().contains("已签")){
            canvas.drawCircle(cx, cy, fillRadius, fillPaint);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qiandao);

            int cxNew = x + w / 3;
            int cyNew = y + w / 2 - 8;

            canvas.drawBitmap(bitmap,cxNew-dpToPx(getContext(),1.5f),cyNew,markPaint);

        }
    }

    @Override
    public void a(Canvas canvas, qk calendar,
                                   int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = this.x + y - dpToPx(getContext(), 1f);
        int cx = x + w / 2;
        if (isSelected) {
            // A selected day gets no text only when calendar.g() is not empty and contains
            // "已签"; every other selected day shows "今" or "补".
            if (!StringUtils.isEmpty(calendar.g())) {
                if (!calendar.g().contains("已签"))
                    canvas.drawText(calendar.e() ? "今" : "补", cx, baselineY, q);
            } else {
                canvas.drawText(calendar.e() ? "今" : "补", cx, baselineY, q);
            }
        } else if (hasScheme) {
            // This is an exact match, unlike the contains checks above, so any scheme other than
            // exactly "已签" gets text drawn: "今" for today, else the day number.
            if (!"已签".equals(calendar.g()))
                canvas.drawText(calendar.e() ? "今" : String.valueOf(calendar.c()), cx, baselineY,
                        calendar.e() ? r : calendar.d() ? p : this.i);
        }else {
            canvas.drawText(calendar.e() ? "今" :String.valueOf(calendar.c()), cx, baselineY,calendar.e() ? r : calendar.d() ? h : i);
        }
        b(calendar);
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 7dp at density 2.75 gives 19.25 + 0.5, which
        // truncates to 19.
        return (int) (dpValue * scale + 0.5f);
    }
}
