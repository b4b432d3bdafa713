// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview), not served: what the
// builder collects for the options picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.GRAY;
    public int textColorCancel = Color.BLACK;
    public int textColorConfirm = Color.BLACK;
    public int textSizeContent = 18;
}
