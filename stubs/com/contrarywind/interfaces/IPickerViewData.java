// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:wheelview), not served: an
// option that gives its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
