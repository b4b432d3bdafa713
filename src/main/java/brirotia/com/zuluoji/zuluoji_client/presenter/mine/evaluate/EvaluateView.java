/*
 * setData receives the fetched EvaluateInfoBean, and putEvaluateSuccess signals that a posted
 * evaluation was accepted.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.evaluate;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.EvaluateInfoBean;

public interface EvaluateView extends BaseView<EvaluateInfoBean> {
    void putEvaluateSuccess();
}
