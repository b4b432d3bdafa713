/*
 * Loads an XzBean for a did and submits a form map. The load posts through the view's doPost, but
 * the submit calls HttpUtils.Post2 directly with true as its first argument, so only the load goes
 * through the view's posting path.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.XzBean;
import brirotia.com.zuluoji.utils.HttpUtils;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlConfig;

public class Shpre extends BasePresenter<ShView> {

    public Shpre() {
    }

    /**
     * did is sent under the key "did". Null data is routed to loadError and shown as a fixed
     * toast.
     */
    public void getShInfo(String did){
        if(getmView() !=null){
            Map<String ,String> map=new HashMap<>();
            map.put("did",did);

         getmView().doPost(UrlConfig.listSaleUrl, map, new McallBack<BaseBean<XzBean>>() {
             @Override
             public void loadSuccess(BaseBean<XzBean> bean) {
                if(bean.getData() !=null){
                    getmView().setData(bean.getData());
                }else {
                    loadError("暂无数据");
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
     * The view is checked before the post is sent. Event 88 calls putShSuccess. Otherwise the
     * server message is toasted, or a fixed text if the reply itself is null.
     */
    public void putSh(Map<String,String> map){
        if(getmView() !=null){

            HttpUtils.Post2(true, UrlConfig.listAddUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if(bean !=null && bean.getEvent() ==88){
                        getmView().putShSuccess();
                    }else loadError(bean == null ? "提交请求失败" : bean.getMsg());
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
