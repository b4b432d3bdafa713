/*
 * The view that receives the list of NewGoodBean items from NewGoodPre.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.home;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.NewGoodBean;

import java.util.List;

public interface NewGoodView extends BaseView<List<NewGoodBean>>{
}
