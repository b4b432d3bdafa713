/*
 * Loads the store list: getStores posts with no parameters to the store URL and hands a non-empty
 * list to the view. A missing or empty list and any request failure both end as a toast.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.evaluate;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.StoresBean;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.SelfGetView;

import java.util.List;

import unnamed.UrlConfig;

public class SelfgetPre extends BasePresenter<SelfGetView> {

    public void getStores(){
        if (getmView() != null){
            getmView().doPost(UrlConfig.storeUrl, null, new McallBack<BaseBean<List<StoresBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<StoresBean>> bean) {
                    // A list of size 0 is treated like a failure, so setData never gets an empty
                    // list.
                    if (bean.getData() != null && bean.getData().size() > 0){
                        getmView().setData(bean.getData());
                    }else {
                        loadError("暂无数据");
                    }
                }

                @Override
                public void loadError(String message) {
                    getmView().showToast(message);
                }
            });
        }
    }
}
