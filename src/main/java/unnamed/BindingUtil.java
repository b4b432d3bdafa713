package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * 同 ViewBinder：布局根的绑定。
 */
public class BindingUtil extends ViewBinder {

    public static <T extends ViewDataBinding> T getBinding(View root) {
        return bind(root);
    }
}
