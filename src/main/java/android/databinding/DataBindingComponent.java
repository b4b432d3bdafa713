package android.databinding;

/**
 * 数据绑定编译器本应生成的组件接口；代码里以 unnamed.aa 传入。
 */
public interface DataBindingComponent {
}
