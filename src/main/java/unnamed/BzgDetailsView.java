package unnamed;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.bzg.BzgDetailsBean;

/**
 * 包租公商品详情
 */
public interface BzgDetailsView extends BaseView<BzgDetailsBean> {
}
