/*
 * setData takes the ConllectDatas list, and success_conllect takes the server message from a
 * collect request.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.conllect;

import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.ConllectDatas;

import java.util.List;

public interface CollectView extends BaseView<List<ConllectDatas>> {

    void success_conllect(String s);
}
