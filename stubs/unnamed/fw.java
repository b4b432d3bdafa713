// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview), not served, under
// the obfuscated name the code imports: colours and text size of the options picker, a() builds it.
package unnamed;

import android.content.Context;
import android.graphics.Color;

public class fw {
    final Context context;
    final gb listener;
    int textColorCenter = Color.BLACK;
    int textColorOut = Color.GRAY;
    int cancelColor = Color.BLACK;
    int submitColor = Color.BLACK;
    int textSize = 18;

    public fw(Context context, gb listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setTextColorCenter：选中项 */
    public fw d(int color) {
        textColorCenter = color;
        return this;
    }

    /** setTextColorOut：其余项 */
    public fw e(int color) {
        textColorOut = color;
        return this;
    }

    /** setCancelColor */
    public fw b(int color) {
        cancelColor = color;
        return this;
    }

    /** setSubmitColor */
    public fw a(int color) {
        submitColor = color;
        return this;
    }

    /** setContentTextSize (sp) */
    public fw c(int size) {
        textSize = size;
        return this;
    }

    /** build */
    public gd a() {
        return new gd(this);
    }
}
