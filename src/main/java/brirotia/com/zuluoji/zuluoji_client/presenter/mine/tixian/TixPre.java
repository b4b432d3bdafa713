/*
 * Loads the user record and a YhkBean for the view and submits a parameter map. Each call posts
 * through the view's doPost to a UrlConfig endpoint.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.tixian;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.bean.YhkBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

import unnamed.UrlConfig;

public class TixPre extends BasePresenter<TixView> {

    public TixPre() {
    }

    /**
     * Posts with no parameters. When the data is null, no view callback runs at all.
     */
    public void getUser(){
        if(getmView() !=null){
         getmView().doPost(UrlConfig.userInfoUrl, null, new McallBack<BaseBean<UserBean>>() {
             @Override
             public void loadSuccess(BaseBean<UserBean> bean) {
                 if(bean.getData() !=null){
                     getmView().setData(bean.getData());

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
     * Success needs both event 88 and data equal to the string "1". With event 88 and other data,
     * for example "0", the server's getMsg() text is toasted. A code other than 88 calls nothing
     * on the view.
     */
    public void putTx(Map<String,String> map){
        if(getmView() !=null){
         getmView().doPost(UrlConfig.moneyAddUrl, map, new McallBack<BaseBean<String>>() {
             @Override
             public void loadSuccess(BaseBean<String> bean) {

                 if(bean.getEvent() ==88){
                     if("1".equals(bean.getData())){
                       //成功
                         getmView().TxSuccess();
                     }else loadError(bean.getMsg());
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
     * The result goes to getYhkData instead of setData, because setData here is typed on UserBean.
     * Null data and request errors both leave the view untouched.
     */
    public void getYhkInfo(){
        if(getmView() !=null){

            getmView().doPost(UrlConfig.selBankAltUrl, null, new McallBack<BaseBean<YhkBean>>() {
                @Override
                public void loadSuccess(BaseBean<YhkBean> bean) {
                    if(bean.getData()!=null){
                        getmView().getYhkData(bean.getData());
                    }
                }

                @Override
                public void loadError(String msg) {

                }
            });
        }
    }
}
