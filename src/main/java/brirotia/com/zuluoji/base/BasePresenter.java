/*
 * Holds the attached view through a weak reference so the presenter does not keep it alive;
 * attachView ignores null, and dettachView clears the reference.
 */
package brirotia.com.zuluoji.base;

import java.lang.ref.WeakReference;

/**
 * 基类Presenter
 */

public class BasePresenter<V extends BaseView> {

    protected WeakReference<V> mView;

    public V getmView() {
        return mView.get();
    }

    /**
     * 关联View
     */
    public void attachView(V view) {
        if(view != null)
        {
            this.mView = new WeakReference<>(view);
        }
    }
    /**
     * 解除关联
     */
    public void dettachView() {
        if(mView != null)
        {
            mView.clear();
            this.mView = null;
        }
    }


}
