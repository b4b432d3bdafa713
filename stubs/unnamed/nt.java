// Stand-in for Android-PickerView's IPickerViewData (com.bigkoo.pickerview), not served, under the
// obfuscated name the code imports: an option that gives its own picker text.
package unnamed;

public interface nt {
    String getPickerViewText();
}
