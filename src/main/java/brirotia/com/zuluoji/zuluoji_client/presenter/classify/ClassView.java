/*
 * View contract for the classify screen. setData from BaseView receives the class list, and three
 * further callbacks receive the goods that ClassPre loads, either by id or all at once.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.classify;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.AllClassGood;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.bean.ClassListBean;
import brirotia.com.zuluoji.bean.TwoClassGood;

import java.util.List;

public interface ClassView extends BaseView<List<ClassListBean>> {
    void getGoodData(List<ClassGood> goodClassBeans);

    void getAllGoodData(AllClassGood allClassGood);

    void getTwoGoodData(List<TwoClassGood> twoClassGood);
}
