package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * 取布局根上的绑定，没有时按布局的 tag 建立（DataBindingUtil.bind）。
 */
public class ViewBinder {

    public static <T extends ViewDataBinding> T bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
