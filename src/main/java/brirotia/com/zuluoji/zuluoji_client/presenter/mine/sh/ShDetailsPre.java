/*
 * Fetches one ShDetailsBean by sale id through the view's doPost and hands it to setData. If the
 * reply or its data is missing, it shows a toast instead.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.ShDetailsBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class ShDetailsPre extends BasePresenter<ShDetailsView> {
    public ShDetailsPre() {
    }

    /**
     * saleId is sent under the key "sale_id". A null reply and a reply with null data both end in
     * the same fixed toast.
     */
    public void getShDetails(String saleId){
        if(getmView() !=null){

            Map<String ,String> map =new HashMap<>();
            map.put("sale_id",saleId);
         getmView().doPost(UrlConfig.checkSaleUrl, map, new McallBack<BaseBean<ShDetailsBean>>() {
             @Override
             public void loadSuccess(BaseBean<ShDetailsBean> bean) {
                 if(bean !=null && bean.getData()!=null){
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
}
