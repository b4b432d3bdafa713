/*
 * Loads the KjBean list from bargainIndexUrl through the attached view. A non-empty list goes to
 * setData, an empty or missing one goes to noData, and loadError messages go to showToast.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.kjlist;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.KjBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.List;

import unnamed.UrlConfig;

public class KjPre extends BasePresenter<KjView> {

    public void getKjData() {
        if (getmView()!=null){
            getmView().doPost(UrlConfig.bargainIndexUrl, null, new McallBack<BaseBean<List<KjBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<KjBean>> bean) {
                    // Any event code is accepted here. Only the list's presence and size decide
                    // between setData and noData, so zero entries lead to noData.
                    if (bean.getData()!=null&&bean.getData().size()>0){
                        getmView().setData(bean.getData());
                    }else
                        getmView().noData();
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }
}
