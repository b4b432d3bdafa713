/*
 * Posts the real-name details and hands the whole SmBean to setData with no event check, so the
 * outcome has to be read from the bean itself. Transport errors go to showToast, and nothing is
 * sent when no view is attached.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order;

import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.SmBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

import unnamed.UrlConfig;

public class SmPre extends BasePresenter<SmView> {

    //提交实名信息：card、name、img1、img2（data URI）、address
    public void setSm(Map<String, String> map) {
        if (getmView() == null) return;
        getmView().doPost(UrlConfig.realNameUrl, map, new McallBack<SmBean>() {
            @Override
            public void loadSuccess(SmBean bean) {
                getmView().setData(bean);
            }

            @Override
            public void loadError(String msg) {
                getmView().showToast(msg);
            }
        });
    }
}
