/*
 * A horizontal LinearLayout whose measured width is animated between its first child plus padding
 * and its full width. expand() and collapse() start an animator that updates fraction and requests
 * layout, and onMeasure scales the width by fraction.
 */
package brirotia.com.zuluoji.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 横向展开的布局：收起时只露出第一个子 view，expand() 时宽度渐变到全部内容，collapse() 收回
 */
public class HorizontalExpandLayout extends LinearLayout {
    private static final long DURATION = 300;
    // 展开程度，0 收起，1 展开
    private float fraction = 0f;
    private ValueAnimator animator;

    public HorizontalExpandLayout(Context context) {
        this(context, null);
    }

    public HorizontalExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        // Cancelling the running animator and starting from the current fraction lets a reversal
        // mid-animation carry on smoothly, with only one animator writing fraction.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            return;
        }
        int full = getMeasuredWidth();
        int collapsed = Math.min(full, getPaddingLeft() + getPaddingRight() + getChildAt(0).getMeasuredWidth());
        // Example: a full width of 300, padding of 10 and 10, and a first child of 80 give a
        // collapsed width of 100; at fraction 0.5 the width is 100 + round(200 * 0.5) = 200.
        setMeasuredDimension(collapsed + Math.round((full - collapsed) * fraction), getMeasuredHeight());
    }
}
