package android.databinding;

/**
 * 数据绑定编译器本应生成的组件接口。
 */
public interface DataBindingComponent {
}
