package unnamed;

import android.databinding.DataBindingComponent;

/**
 * 数据绑定组件（DataBindingComponent）。
 */
public interface aa extends DataBindingComponent {
}
