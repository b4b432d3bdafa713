/*
 * Loads a list of ShListBean filtered by a status string. It passes the list to the view, or
 * reports an empty result through noData.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.ShListBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class ShListPre extends BasePresenter<ShListView> {

    public ShListPre() {
    }

    /**
     * status is sent under the key "status". Only a list with at least one entry reaches setData.
     * A null list or one of size 0 calls noData, while request errors show a toast, so the view
     * sees an empty result and a failure differently.
     */
    public void getShListData(String status){
        if(getmView()!=null){
            Map<String ,String> map =new HashMap<>();
            map.put("status",status);
            getmView().doPost(UrlConfig.saleUrl, map, new McallBack<BaseBean<List<ShListBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<ShListBean>> bean) {
                    if(bean.getData() !=null && bean.getData().size()>0){
                        getmView().setData(bean.getData());
                    }else
                        {
                            getmView().noData();
                        }
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }



}
