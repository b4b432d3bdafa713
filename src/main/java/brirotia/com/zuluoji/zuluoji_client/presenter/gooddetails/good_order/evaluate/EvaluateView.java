/*
 * The view that receives an EvaluateListBean from EvaluateListPre.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.evaluate;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.EvaluateListBean;

public interface EvaluateView extends BaseView<EvaluateListBean>{
}
