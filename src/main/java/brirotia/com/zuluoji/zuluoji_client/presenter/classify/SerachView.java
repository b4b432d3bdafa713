/*
 * View contract for search. setData receives the hot terms, and the other callbacks report found
 * goods, no results, no hot terms and a successful application.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.classify;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.ClassGood;

import java.util.List;

public interface SerachView extends BaseView<List<String>> {
    void getSerachGood(List<ClassGood> classGoods);

    void noGoods();

    void noHotData();

    void putSuccess();
}
