/*
 * Presenter that submits a name and card for verification and posts order information through the
 * attached SchoolView. Both calls are skipped when no view is attached. Verification succeeds on
 * event code 88, whereas an order succeeds on non-null data.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class SchoolPre extends BasePresenter<SchoolView> {

    /**
     * Both fields are sent exactly as given, under "name" and "card".
     */
    public void putSm(String name, String card) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            map.put("card", card);

            getmView().doPost(UrlConfig.schoolNameUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getEvent() == 88) {
                        // On success the view receives a fixed success string through setData
                        // rather than any server data.
                        getmView().setData("实名成功");
                    } else {
                        // A rejection forwards the server's own message to loadError, which shows
                        // it as a toast.
                        loadError(bean.getMsg());
                    }

                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }


    }

    /**
     * Posts to the same goodsInfoUrl as GdInfoPre.putOrdernfo, but success here depends on
     * non-null data rather than event code 88.
     */
    public void putOrdernfo(Map<String, String> map) {

        if (getmView() != null) {
            getmView().doPost(UrlConfig.goodsInfoUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getData() != null) {
                        getmView().getOrderInfo(bean.getData());
                    } else {
                        loadError(bean.getMsg());
                    }
                }

                @Override
                public void loadError(String msg) {
                    // Whatever message arrives, the toast shows one fixed text.
                    getmView().showToast("提交订单信息失败");
                }
            });
        }
    }
}
