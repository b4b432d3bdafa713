/*
 * Two presenter calls that post through the attached view and report back to it. BdYhk sends
 * caller-supplied form fields to banksAddUrl and passes a fixed success string to setData.
 * getYhkInfo fetches the current record from selBankAltUrl and hands it to getYhkData. Both calls
 * do nothing when no view is attached.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.YhkBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

import unnamed.UrlConfig;

public class YhkPre extends BasePresenter<YhkView> {

    public void BdYhk(Map<String, String> map) {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.banksAddUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    // Event 88 marks success. A null bean or any other event code goes to this
                    // callback's own loadError, so the user sees 绑定失败 as a toast.
                    if (bean != null && bean.getEvent() == 88){
                        getmView().setData("绑定成功");
                    } else
                        loadError("绑定失败");
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    public void getYhkInfo() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.selBankAltUrl, null, new McallBack<BaseBean<YhkBean>>() {
                @Override
                public void loadSuccess(BaseBean<YhkBean> bean) {
                    if (bean.getData() != null)
                        getmView().getYhkData(bean.getData());
                }

                @Override
                public void loadError(String msg) {

                }
            });
        }
    }
}
