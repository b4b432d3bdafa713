/*
 * setData receives a status string, and getYhkData receives the fetched YhkBean record.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.YhkBean;

public interface YhkView extends BaseView<String> {

    void getYhkData(YhkBean yhkData);
}
