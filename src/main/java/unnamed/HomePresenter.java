/*
 * Fetches three independent things for the home screen and hands each to its own HomeView
 * callback: the summary bean through setData, the sorted goods list through showGoods, and the
 * unread count through showMessageCount. Each method does nothing while no view is attached, so
 * callers may issue them in any order. Failures of the first two end in showToast, while the
 * message count fails silently.
 */
package unnamed;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.bzg.BzgHomeGoodeBean;
import brirotia.com.zuluoji.bean.bzg.HomeBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包租公首页：统计与轮播、商品列表（按期限/价格排序）、未读消息数
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public void loadHome() {
        if (getmView() != null) {
            getmView().defaultPost(UrlConfig.charterHomeUrl, null, new McallBack<BaseBean<HomeBean>>() {
                @Override
                public void loadSuccess(BaseBean<HomeBean> bean) {
                    if (bean.getData() != null) {
                        getmView().setData(bean.getData());
                    } else {
                        // A response without data counts as an error, so the server's msg is
                        // toasted and the view keeps its previous content.
                        loadError(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }

    /**
     * termOrder / priceOrder：0 升序，1 降序
     */
    public void loadGoods(int termOrder, int priceOrder) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            // Both sort flags are sent as strings, so loadGoods(1, 0) posts term=1 and price=0.
            map.put("term", String.valueOf(termOrder));
            map.put("price", String.valueOf(priceOrder));
            getmView().doPost(UrlConfig.charterGoodsUrl, map, new McallBack<BaseBean<List<BzgHomeGoodeBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<BzgHomeGoodeBean>> bean) {
                    if (bean.getData() != null) {
                        getmView().showGoods(bean.getData());
                    } else {
                        loadError(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }

    /**
     * 只在 event 88 时更新角标；未登录或失败时不提示
     */
    public void loadMessageCount() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.charterMessageNumUrl, null, new McallBack<BaseBean<Integer>>() {
                @Override
                public void loadSuccess(BaseBean<Integer> bean) {
                    if (bean.getEvent() == 88) {
                        getmView().showMessageCount(bean.getData());
                    }
                }

                @Override
                public void loadError(String message) {
                }
            });
        }
    }
}
