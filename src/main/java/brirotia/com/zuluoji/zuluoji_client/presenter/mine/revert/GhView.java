/*
 * View for GhPre: a BaseView over GhBean, plus a submit-success callback.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.revert;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.GhBean;

public interface GhView extends BaseView<GhBean>{
    void putSuccess();
}
