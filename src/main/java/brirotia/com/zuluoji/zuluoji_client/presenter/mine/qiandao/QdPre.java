/*
 * Each public method first checks that a view is attached, then posts to one UrlConfig endpoint
 * through that view's doPost and passes the parsed reply to a QdView callback. Replies to the two
 * submit posts succeed only with event code 88, and the query posts succeed on non-null or
 * non-empty data. Failures end in a toast or in DataFail. The methods share no state besides the
 * attached view, so they can be called in any order.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.mine.qiandao;

import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.bean.QdDataInfo;
import brirotia.com.zuluoji.bean.QdInfoBean;
import brirotia.com.zuluoji.bean.SmBean;
import brirotia.com.zuluoji.utils.McallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UrlConfig;

public class QdPre extends BasePresenter<QdView> {


    public QdPre() {
    }

    /**
     * Posts with no parameters. A non-null reply hands its data to setData, and a null reply is
     * sent through loadError so the fixed message shows as a toast.
     */
    public void getQdInfo() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.signInfoUrl, null, new McallBack<BaseBean<QdInfoBean>>() {
                @Override
                public void loadSuccess(BaseBean<QdInfoBean> bean) {
                    if (bean != null) {
                        getmView().setData(bean.getData());
                    } else
                        loadError("暂无数据");
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);

                }
            });
        }

    }

    /**
     * Only a non-null SmBean with event 88 calls qdSuccess. Any other code, or a null reply, goes
     * through loadError and shows the fixed failure toast.
     */
    public void putQd() {
        if (getmView() != null) {
            getmView().doPost(UrlConfig.signUrl, null, new McallBack<SmBean>() {
                @Override
                public void loadSuccess(SmBean bean) {
                    if (bean != null && bean.getEvent() == 88) {
                        getmView().qdSuccess();
                    } else
                        loadError("签到失败");
                }

                @Override
                public void loadError(String msg) {
                    getmView().showToast(msg);
                }
            });
        }
    }

    /**
     * Sends an empty but non-null map. A null list, a list of size 0 and a request error all end
     * in DataFail, so the view cannot tell them apart.
     */
    public void getDateInfo() {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            getmView().doPost(UrlConfig.signDetailUrl, map, new McallBack<BaseBean<List<QdDataInfo>>>() {

                @Override
                public void loadSuccess(BaseBean<List<QdDataInfo>> bean) {
                    if (bean.getData() == null || bean.getData().size() <= 0) {
                        getmView().DataFail();
                    } else
                        getmView().getDateInfo(bean.getData());
                }

                @Override
                public void loadError(String msg) {
                    getmView().DataFail();
                }
            });
        }
    }

    /**
     * The given time is sent under the key "time". Event 88 calls bqSuccess, and any other code
     * toasts the server's own message.
     */
    public void putBq(String time) {
        if (getmView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("time", time);
            getmView().doPost(UrlConfig.addSignUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean.getEvent() == 88) {
                        getmView().bqSuccess();
                    } else
                        getmView().showToast(bean.getMsg());
                }

                @Override
                public void loadError(String msg) {
                }
            });
        }
    }

    /**
     * tid is sent under the key "tid". A non-null reply with event 88 calls getHbSuccess, and
     * anything else falls through to loadError.
     */
    public void getHb(String tid) {

        if (getmView() != null) {

            Map<String, String> map = new HashMap<>();
            map.put("tid", tid);

            getmView().doPost(UrlConfig.userTicketSignUrl, map, new McallBack<BaseBean<String>>() {
                @Override
                public void loadSuccess(BaseBean<String> bean) {
                    if (bean != null && bean.getEvent() == 88) {
                        getmView().getHbSuccess();
                    } else loadError("领取红包失败");
                }

                // The msg argument is ignored, so a request error and a rejected reply show the
                // same fixed text.
                @Override
                public void loadError(String msg) {
                    getmView().showToast("领取红包失败");
                }
            });
        }
    }

}
