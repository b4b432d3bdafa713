/*
 * View for ShListPre. noData signals a missing or empty list, separately from toasts.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.ShListBean;

import java.util.List;

public interface ShListView extends BaseView<List<ShListBean>>{
    void noData();
}
