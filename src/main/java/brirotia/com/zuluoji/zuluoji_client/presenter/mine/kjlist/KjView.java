/*
 * setData receives the KjBean list, and noData signals that KjPre found an empty or missing list.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.kjlist;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.KjBean;

import java.util.List;

public interface KjView extends BaseView<List<KjBean>> {
    void noData();
}
