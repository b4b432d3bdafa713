/*
 * Callbacks a presenter uses: show a message and pass a typed result.
 */
package brirotia.com.zuluoji.base;

/**
 * MVP 封装
 */

public interface BaseView<T> extends IBase {
    public void showToast(String msg);

    public void setData(T result);
}
