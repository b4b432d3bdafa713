/*
 * Loads the new-goods list for a flag. getData sends the flag to the new-brand URL and gives a
 * non-empty list to setData. An empty or missing list, or a failed request, shows a toast. Nothing
 * is sent when getmView() returns null.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.NewGoodBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class NewGoodPre extends BasePresenter<NewGoodView> {
    public void getData(String flag){
        if (getmView() != null){
            Map<String, String> data = new HashMap<>();
            data.put("flag", flag);
            getmView().doPost(UrlConfig.newBrandUrl, data, new McallBack<BaseBean<List<NewGoodBean>>>() {
                @Override
                public void loadSuccess(BaseBean<List<NewGoodBean>> bean) {
                    // An empty list is reported with the same fixed message as missing data.
                    if (bean.getData() != null && bean.getData().size() > 0){
                        getmView().setData(bean.getData());
                    }else {
                        loadError("获取数据失败");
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
