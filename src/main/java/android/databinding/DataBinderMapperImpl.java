/*
 * Maps between data-binding layout tags, layout ids and binding classes for two layouts: ac_goods1
 * and lay_dialog_select1. getLayoutId turns a root view's tag into a layout id, and getDataBinder
 * turns that id into a binding object. Any id or tag not matched falls through to null or 0.
 */
package android.databinding;

import android.view.View;

import brirotia.com.zuluoji.R;

import unnamed.GoodsDetailBindingImpl;
import unnamed.ProductDialogBindingImpl;

/**
 * 数据绑定编译器本应生成的映射：布局根的 tag 找到布局，布局找到它的绑定类。
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.ac_goods1) {
            // Only the single-view form builds bindings; the array form below returns null for
            // every layout.
            return new GoodsDetailBindingImpl(component, view);
        }
        if (layoutId == R.layout.lay_dialog_select1) {
            return new ProductDialogBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // For example, the tag "layout/ac_goods1_0" yields R.layout.ac_goods1; an unknown or null
        // tag yields 0.
        if ("layout/ac_goods1_0".equals(tag)) {
            return R.layout.ac_goods1;
        }
        if ("layout/lay_dialog_select1_0".equals(tag)) {
            return R.layout.lay_dialog_select1;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        String[] names = {"_all", "clickHandler", "viewModel"};
        // The array index is the binding id: 1 gives "clickHandler", while -1 or 3 gives null.
        return id >= 0 && id < names.length ? names[id] : null;
    }
}
