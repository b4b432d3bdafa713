/*
 * Loads one GhBean into the view and submits a map that the caller builds. Both calls go through
 * the view's doPost against UrlConfig endpoints, and both report failures as toasts.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.revert;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.GhBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

import unnamed.UrlConfig;

public class GhPre extends BasePresenter<GhView> {

    public GhPre() {
    }

    /**
     * Posts with no parameters. Null data is turned into loadError with a fixed message, so
     * setData never receives null here.
     */
    public void getGhData(){
        if(getmView() !=null){
         getmView().doPost(UrlConfig.companyAddressUrl, null, new McallBack<BaseBean<GhBean>>() {
             @Override
             public void loadSuccess(BaseBean<GhBean> bean) {
                 if(bean.getData() !=null){
                     getmView().setData(bean.getData());
                 }else loadError("暂无数据");
             }

             @Override
             public void loadError(String msg) {
                 getmView().showToast(msg);
             }
         });
        }

    }

    /**
     * The map is forwarded as is. Only a non-null reply with event 88 calls putSuccess, and
     * anything else shows a fixed resubmit message.
     */
    public void putCode(Map<String,String> map){
        if(getmView() !=null){
            getmView().doPost(UrlConfig.sendBackUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if(bean !=null && bean.getEvent() ==88){
                        getmView().putSuccess();
                    }else
                        loadError("提交订单号失败，请重新提交");
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
