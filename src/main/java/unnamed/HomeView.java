/*
 * Extends BaseView with the two extra callbacks HomePresenter needs for the goods list and the
 * unread-message count.
 */
package unnamed;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.bzg.BzgHomeGoodeBean;

import java.util.List;

/**
 * 包租公首页：setData 收到 bzg.HomeBean，商品与消息数各走自己的回调
 */
public interface HomeView extends BaseView<Object> {
    void showGoods(List<BzgHomeGoodeBean> goodeBeans);

    void showMessageCount(int count);
}
