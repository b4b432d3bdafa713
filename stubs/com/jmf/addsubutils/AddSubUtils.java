// Stand-in for AddSubUtils (com.jmf.addsubutils), not served: "-", the count and "+", the count kept
// between 1 and the maximum; each change goes to the listener.
package com.jmf.addsubutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddSubUtils extends LinearLayout {
    private final TextView countText;
    private int count = 1;
    private int max = Integer.MAX_VALUE;
    private OnChangeValueListener listener;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button("-");
        countText = button(String.valueOf(count));
        TextView add = button("+");
        sub.setOnClickListener(v -> setCount(count - 1));
        add.setOnClickListener(v -> setCount(count + 1));
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(text);
        addView(view);
        return view;
    }

    public void setOnChangeValueListener(OnChangeValueListener listener) {
        this.listener = listener;
    }

    public void setBuyMax(int max) {
        this.max = Math.max(1, max);
        setCount(count);
    }

    private void setCount(int value) {
        // The minimum is fixed at 1 and the step at 1; the library lets both be set.
        int newCount = Math.max(1, Math.min(value, max));
        boolean changed = newCount != count;
        count = newCount;
        countText.setText(String.valueOf(count));
        if (changed && listener != null) listener.onChangeValue(count, count);
    }

    public interface OnChangeValueListener {
        /** 显示的数量与选中的数量（本替身中相同） */
        void onChangeValue(int shownum, int selectnum);
    }
}
