// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), not served: a bottom
// dialog listing the options (one level), "取消" and "确定"; confirming gives the chosen index to
// the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Options appear as radio buttons in a scrolling list, not as the library's wheels, and the dialog
 * always sits at the bottom of the screen.
 */
public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final Dialog dialog;
    private final RadioGroup group;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = button("取消", options.textColorCancel);
        TextView submit = button("确定", options.textColorConfirm);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        group = new RadioGroup(options.context);
        ScrollView scroll = new ScrollView(options.context);
        scroll.addView(group);
        root.addView(scroll);
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            int chosen = group.getCheckedRadioButtonId() - 1;
            if (chosen >= 0) options.optionsSelectListener.onOptionsSelect(chosen, 0, 0, v);
        });
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(options.context);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** 选项为 IPickerViewData 时显示其文字，否则 toString；选中第一项 */
    public void setPicker(List<T> items) {
        group.removeAllViews();
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{options.textColorCenter, options.textColorOut});
        for (int k = 0; k < items.size(); k++) {
            Object item = items.get(k);
            RadioButton button = new RadioButton(options.context);
            button.setId(k + 1);
            button.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            button.setTextSize(options.textSizeContent);
            button.setTextColor(colors);
            group.addView(button);
        }
        if (!items.isEmpty()) group.check(1);
    }

    public void show() {
        dialog.show();
    }
}
