package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView 的绑定适配（TextViewBindingAdapter.setText）：文字没变就不重设。
 */
public class aj {

    public static void a(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0) || TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
