package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.StoresBean;

import java.util.List;

/**
 * 门店自提：门店列表
 */
public interface SelfGetView extends BaseView<List<StoresBean>> {
}
