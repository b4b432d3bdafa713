/*
 * View contract for the phone binding screen: supplies the typed code and receives BdPre's check
 * and merge results.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.login;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.CheckBean;
import brirotia.com.zuluoji.bean.MergeBean;

public interface BdView extends BaseView<String> {
    String getYzm();

    void checkPhone(BaseBean<CheckBean> bean);

    void merge(MergeBean bean);
}
