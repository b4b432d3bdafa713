/*
 * A TextView that shifts its drawing so the left icon and the text sit centered together; the
 * width it centers is the text plus the icon plus the gap between them.
 */
package brirotia.com.zuluoji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 左侧图标和文字一起居中的 TextView。
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float content = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Example: width 200, text 60, icon 24 and gap 8 give content 92; with left padding 10
            // the shift is 46 - 10 = 36, so the content spans 46 to 138.
            canvas.translate((getWidth() - content) / 2 - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}
