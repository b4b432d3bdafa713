// Stand-in for QBadgeView (q.rorbin.badgeview), not served: a red number badge drawn in the target
// view's overlay at the given gravity, offset and padding; 0 hides it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private int number;
    private float offsetX;
    private float offsetY;
    private float padding;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
        padding = 5 * density;
    }

    public QBadgeView bindTarget(View target) {
        this.target = target;
        target.getOverlay().add(this);
        setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> setBounds(0, 0, r - l, b - t));
        return this;
    }

    public QBadgeView setGravityOffset(float x, float y, boolean isDp) {
        offsetX = isDp ? x * density : x;
        offsetY = isDp ? y * density : y;
        invalidateSelf();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDp) {
        this.padding = isDp ? padding * density : padding;
        invalidateSelf();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
        return this;
    }

    /** 0 隐藏 */
    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // This stub draws nothing for a negative number, whereas QBadgeView shows a small dot with
        // no text when it is given a number below zero.
        if (number <= 0 || target == null) return;
        String text = number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) (fm.descent - fm.ascent + padding);
        int width = Math.max(height, (int) (paint.measureText(text) + padding * 2));
        Rect badge = new Rect();
        Gravity.apply(gravity, width, height, getBounds(), (int) offsetX, (int) offsetY, badge, target.getLayoutDirection());
        paint.setColor(0xFFE84E40);
        canvas.drawRoundRect(new RectF(badge), height / 2f, height / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
