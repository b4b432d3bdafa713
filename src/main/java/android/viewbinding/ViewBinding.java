/*
 * Declares access to the root view a binding was built from.
 */
package android.viewbinding;

import android.view.View;

/**
 * 数据绑定编译器本应生成的接口：ViewDataBinding 实现它。
 */
public interface ViewBinding {
    View getRoot();
}
