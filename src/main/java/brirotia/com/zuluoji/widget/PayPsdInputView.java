/*
 * A six-box numeric password field that draws its own boxes and one dot per digit instead of the
 * text, and reports each time the entry reaches six digits. With no compare password the entry
 * goes to inputFinished; otherwise it is checked against that password. Setting the first entry as
 * the compare password therefore turns the next full entry into a confirmation.
 */
package brirotia.com.zuluoji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 6 位支付密码输入框，每格画一个圆点。输满时：没有对比密码回调 inputFinished；
 * 有则比较，相同 onEqual，不同 onDifference
 */
public class PayPsdInputView extends AppCompatEditText {
    private static final int MAX = 6;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String comparePassword = "";
    private onPasswordListener listener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps input at six, so the full-length check fires when an edit brings the
        // text to exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        setCursorVisible(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so neither the digits nor a cursor appear. Example: width
        // 600 and height 90 give boxes 100 wide and dots of radius min(100, 90) / 8 = 11.25.
        float w = getWidth() / (float) MAX;
        float h = getHeight();
        for (int i = 0; i < MAX; i++) {
            canvas.drawRect(i * w, 0, (i + 1) * w, h - 1, borderPaint);
        }
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 构造中也会调到这里，那时还没有监听
        if (listener == null || text.length() != MAX) {
            return;
        }
        String psd = text.toString();
        // TextUtils.isEmpty also treats a null compare password as none set.
        if (TextUtils.isEmpty(comparePassword)) {
            listener.inputFinished(psd);
        } else if (comparePassword.equals(psd)) {
            listener.onEqual(psd);
        } else {
            listener.onDifference(comparePassword, psd);
        }
    }

    public void setComparePassword(onPasswordListener listener) {
        this.listener = listener;
    }

    /** 设置要对比的密码，空串取消对比 */
    public void setComparePassword(String psd) {
        comparePassword = psd;
    }

    public void cleanPsd() {
        // The empty text reaches onTextChanged with length 0 and fires no callback.
        setText("");
    }

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String psd);
    }
}
