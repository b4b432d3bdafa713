// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), not served,
// under the obfuscated name the code imports: gets the chosen indexes (one level here, so 2 and 3
// are 0) and the confirm view.
package unnamed;

import android.view.View;

public interface gb {
    void a(int options1, int options2, int options3, View v);
}
