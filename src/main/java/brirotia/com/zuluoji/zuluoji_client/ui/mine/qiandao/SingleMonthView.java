/*
 * Draws each cell of the sign-in month calendar. A selected day gets a blurred filled circle
 * inside a stroked ring. Scheme days get a green disc with either a "补" mark or a sign-in bitmap,
 * and every cell gets a text label. The constructor sets up the paints, paddings and radius.
 * onPreviewHook recomputes the two circle radii from the current cell size, and onDrawSelected and
 * onDrawScheme read those radii. onDrawText picks the label and paint from the selected and scheme
 * state.
 */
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
import com.haibin.calendarview.Calendar;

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
        // BlurMaskFilter has no effect under hardware acceleration, so the view is moved to a
        // software layer before each blurred paint is set up. Each setLayerType call replaces the
        // layer paint, so strokePaint, passed last, is the one kept.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        strokePaint.setAntiAlias(true);
        // The stroke colour is copied from mSchemePaint once, at construction; later changes to
        // mSchemePaint do not reach strokePaint.
        strokePaint.setColor(mSchemePaint.getColor());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 1));
        setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
        strokePaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        lunarPaint.setColor(0xff9F9F9F);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setStrokeWidth(dpToPx(context, 2));
        lunarPaint.setFakeBoldText(true);

        // The paddings are converted from dp with rounding, and mTopPadding keeps a float while
        // mBottomPadding truncates to int.
        mTopPadding = dpToPx(getContext(), 7f);
        mBottomPadding = dpToPx(getContext(), 4f);
        Paint.FontMetrics fontMetrics = basePaint.getFontMetrics();
        // The baseline comes from basePaint's default font metrics, plus 1dp below the top
        // padding.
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
    public void onPreviewHook() {
        // Integer division runs before the multiply: with min(mItemWidth, mItemHeight) = 100, fillRadius is 100/6*2 =
        // 32 and strokeRadius is 100/5*2 = 40, so the stroke ring lies outside the fill.
        fillRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        strokeRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17f));
    }


    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar,
                                 int x, int y, boolean hasScheme) {
        // Circles are centred in the cell, using the x and y of the cell's top-left corner.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, fillRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, strokeRadius, strokePaint);
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // The two contains checks are independent, so a scheme containing both "补" and "已签" gets
        // the disc painted twice and both marks.
        if (calendar.getScheme().contains("补")){
            canvas.drawCircle(cx, cy, fillRadius, fillPaint);

            // The mark starts at one third of the cell width, left of centre, on the same baseline
            // as the day text raised by 1dp.
            int cxNew = x + mItemWidth / 3;
            // mTextBaseLine is the inherited text baseline
            float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1f);
            canvas.drawText("补", cxNew, baselineY, markPaint);

        }
        if (calendar.getScheme().contains("已签")){
            canvas.drawCircle(cx, cy, fillRadius, fillPaint);
            // The bitmap is decoded from resources inside this call. Its top-left corner is placed
            // 1.5dp left of the one-third point and 8 px above y + mItemWidth/2.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qiandao);

            int cxNew = x + mItemWidth / 3;
            int cyNew = y + mItemWidth / 2 - 8;

            canvas.drawBitmap(bitmap,cxNew-dpToPx(getContext(),1.5f),cyNew,markPaint);

        }
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar,
                                   int x, int y, boolean hasScheme, boolean isSelected) {
        // Text is centred horizontally at cx and sits 1dp above the inherited baseline offset by
        // the cell's y.
        float baselineY = mTextBaseLine + y - dpToPx(getContext(), 1f);
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            // A selected day gets no text only when calendar.getScheme() is not empty and contains
            // "已签"; every other selected day shows "今" or "补".
            if (!StringUtils.isEmpty(calendar.getScheme())) {
                if (!calendar.getScheme().contains("已签"))
                    canvas.drawText(calendar.isCurrentDay() ? "今" : "补", cx, baselineY, mSelectTextPaint);
            } else {
                canvas.drawText(calendar.isCurrentDay() ? "今" : "补", cx, baselineY, mSelectTextPaint);
            }
        } else if (hasScheme) {
            // This is an exact match, unlike the contains checks above, so any scheme other than
            // exactly "已签" gets text drawn: "今" for today, else the day number.
            if (!"已签".equals(calendar.getScheme()))
                canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()), cx, baselineY,
                        calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        }else {
            canvas.drawText(calendar.isCurrentDay() ? "今" :String.valueOf(calendar.getDay()), cx, baselineY,calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
        // onCalendarIntercept is called for every cell, but its result is not used here.
        onCalendarIntercept(calendar);
    }

    /**
     * The dp value is rounded to the nearest pixel: at density 3, 16dp gives 48+0.5 = 48.5, which
     * casts to 48. At density 2.75, 7dp gives 19.25+0.5, which truncates to 19.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
