/*
 * Fetches data from rentIndexUrl and flattens it into one list of YueListBean rows for the view.
 * The server's YueBean carries two lists, alipay and withdraw entries. getData copies each entry
 * into a common row shape, alipay rows first. The view then gets either setData with the rows or
 * noData.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.YueBean;
import brirotia.com.zuluoji.bean.YueListBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlConfig;

public class YuePre extends BasePresenter<YueView> {

    public void getYeData() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.rentIndexUrl, null, new McallBack<BaseBean<YueBean>>() {
                @Override
                public void loadSuccess(BaseBean<YueBean> bean) {
                    // A null bean or null payload counts as empty rather than as an error, so the
                    // view shows noData instead of a toast.
                    if (bean != null && bean.getData() != null) {
                        getData(bean.getData());
                    } else
                        getmView().noData();
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    /**
     * Lists that are null or empty are skipped. An alipay entry supplies the jine, add_time and
     * info fields, and a withdraw entry supplies withdraw_money, add_time and title, all mapped
     * onto cost, time and title.
     */
    private void getData(YueBean data) {
        List<YueListBean> list = new ArrayList<>();
        if (data.getAlipay() != null && data.getAlipay().size() > 0) {
            for (int i = 0; i < data.getAlipay().size(); i++) {
                YueBean.AlipayBean alipayBean = data.getAlipay().get(i);
                YueListBean yueListBean = new YueListBean();
                // The cost is shown as negative by joining a minus sign to the raw amount as text,
                // so a jine of 12.5 becomes "-12.5". No number parsing happens.
                yueListBean.setCost("-"+alipayBean.getJine());
                yueListBean.setTime(alipayBean.getAdd_time());
                yueListBean.setTitle(alipayBean.getInfo());
                list.add(yueListBean);
            }
        }
        if (data.getWithdraw() != null && data.getWithdraw().size() > 0) {
            for (int i = 0; i < data.getWithdraw().size(); i++) {
                YueBean.WithdrawBean alipayBean = data.getWithdraw().get(i);
                YueListBean yueListBean = new YueListBean();
                yueListBean.setCost("-"+alipayBean.getWithdraw_money());
                yueListBean.setTime(alipayBean.getAdd_time());
                yueListBean.setTitle(alipayBean.getTitle());
                list.add(yueListBean);
            }
        }
        // When both source lists are absent or empty, for example 0 alipay and 0 withdraw entries,
        // no rows exist and noData is called instead of setData.
        if (list.size() > 0)
            getmView().setData(list);
        else
            getmView().noData();
    }
}
