/*
 * setData receives the merged YueListBean rows, and noData signals that there is nothing to list.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.YueListBean;

import java.util.List;

public interface YueView extends BaseView<List<YueListBean>> {
    void noData();
}
