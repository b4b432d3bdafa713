// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), not served:
// gets the chosen indexes (one level here, so 2 and 3 are 0) and the confirm view.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
