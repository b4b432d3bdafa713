/*
 * Callbacks that QdPre uses besides setData and showToast: success signals for its posts, plus the
 * detail list and its failure.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.qiandao;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.QdDataInfo;
import brirotia.com.zuluoji.bean.QdInfoBean;

import java.util.List;

public interface QdView extends BaseView<QdInfoBean>{

    void qdSuccess();
    void bqSuccess();
    void getDateInfo(List<QdDataInfo> qdDataInfoList);
    void DataFail();
    void getHbSuccess();
}
