package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.SmBean;

/**
 * 实名认证
 */
public interface SmView extends BaseView<SmBean> {
}
