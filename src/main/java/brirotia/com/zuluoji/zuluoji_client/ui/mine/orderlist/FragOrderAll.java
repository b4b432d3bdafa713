/*
 * Shows one tab of the user's order list and sends each row's buttons to the matching action for
 * the order's status. Each tab keeps its status filter in orderType and passes it to OrderListPre
 * as a string. The presenter returns results through setData, which calls showOrders, or through
 * showToast. Confirming receipt stores the order id in did before the shared confirm dialog opens,
 * and the dialog's confirm button reads it back. EventBus messages reload the list. For a buyout,
 * requestBuyout fetches a pay string, starts Alipay, and then submitPayResult reports the outcome
 * to the server.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.base.BaseBean;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.OrderListBean;
import brirotia.com.zuluoji.utils.McallBack;
import brirotia.com.zuluoji.utils.PayResult;
import brirotia.com.zuluoji.utils.PayUtil;
import brirotia.com.zuluoji.widget.UsualDialogger;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.OrderListPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.OrderListView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate.EvaluateActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.revert.GhActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.sh.ShActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.xz.XzActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class FragOrderAll extends BaseFrag implements OrderListView {

    @ViewInject(R.id.farg_order_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.frag_order_re)
    RecyclerView       recyclerView;
    OrderListAdapter adapter;
    /**
     * Status filter sent to the presenter as a string; setOrderType returns this so a caller can
     * set it while creating the fragment.
     */
    private int orderType = 3;
    private boolean refreshedOnce = false;
    /**
     * Order id captured when a status 2 or 14 row's first button is tapped; the confirm dialog
     * sends it to qrsh.
     */
    private String did   = null;
    private UsualDialogger dialogger;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseView createView() {
        return asView();
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast; the presenter must deliver a List<OrderListBean>.
        showOrders((List<OrderListBean>) data);
    }


    public Fragment setOrderType(int type) {
        this.orderType = type;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, so the check keeps it from
        // registering twice; it unregisters only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        // initConfirmDialog runs first so that dialogger exists before a status 2 or 14 row can be tapped.
        initConfirmDialog();
        judgeNetState(recyclerView);
        initListeners();
    }

    private void initConfirmDialog() {
        dialogger = UsualDialogger.Builder(mContext)
                .setTitle("确认收货吗?")
                .setMessage("是否确认收货")
                .setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After qrsh succeeds, QrshSuccess closes the loading dialog and reloads
                        // the list. With an empty did the dialog just closes.
                        if (!StringUtils.isEmpty(did)) {
                            dialog.show();
                            ((OrderListPre) presenter).qrsh(did);
                        }
                        dialogger.dismiss();
                    }
                })
                .setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogger.dismiss();
                    }
                }).build();
    }


    @Override
    public void QrshSuccess() {
        dialog.dismiss();
        ((OrderListPre) presenter).getData(orderType + "");
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // refreshedOnce is set on the first pull-to-refresh and never cleared. From then on,
                // getData skips the loading dialog on every later load.
                refreshedOnce = true;
                // getData loads nothing while isShow is false, so the refresh sets it to make sure
                // the reload runs.
                isShow = true;
                judgeNetState(recyclerView);
            }
        });
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, final int position) {
                // The row's bean comes from the tag the adapter attached to the view, not from
                // position.
                final OrderListBean bean = (OrderListBean) view.getTag();
                int id = view.getId();
                //点击整体条目跳到详情页面
                if (id == R.id.item_order_re) {
                    Intent   intent = new Intent(mContext, OrderDetails.class);
                    intent.putExtra("did", bean.getDid());
                    startActivity(intent);

                    // The single | evaluates both sides; for status 0 or 8 the "listall" flag is
                    // set to "0", which CancelSuccess checks together with code 10.
                    if (bean.getStatus() == 0 | bean.getStatus() == 8) {
                        App.getInstance().sp.putString("listall", "0");
                    }
                    return;
                }

                // For child views other than the whole row, the order status picks the action;
                // statuses without a case do nothing.
                switch (bean.getStatus()) {

                    // Any child view on a status 12 row opens the evaluation screen.
                    case 12:
                        Intent   evaluateIntent = new Intent(mContext, EvaluateActivity.class);
                        evaluateIntent.putExtra("did", bean.getDid());
                        startActivity(evaluateIntent);
                        break;
                    case 3:
                        if (id == R.id.item_list_bt_one) {
                            Intent   intent = new Intent(mContext, ShActivity.class);
                            intent.putExtra("did", bean.getDid());
                            startActivity(intent);
                        } else if (bean.getClass_id().equals("84")) {
                            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您的买断价格是" + bean.getBuyprice() + "，请确保您的支付宝账户有足够的余额进行支付")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 立即买断，跳转支付
                                            requestBuyout(bean.getDid());
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            Intent   intent = new Intent(mContext, EvaluateActivity.class);
                            intent.putExtra("did", bean.getDid());
                            startActivity(intent);
                        }
                        break;
                    case 0:
                        if (id == R.id.item_list_bt_one) {
                            Intent intent = new Intent(mContext, OrderDetails.class);
                            intent.putExtra("did", bean.getDid());
                            startActivity(intent);
                        } else if (id == R.id.item_list_bt_two) {
                            Intent   intent = new Intent(mContext, CancelOrder.class);
                            intent.putExtra("orderid", bean.getDid());
                            intent.putExtra("iv",bean.getSmall_img());
                            intent.putExtra("name",bean.getName());
                            // Marks the list as needing a reload when CancelOrder later posts code
                            // 10.
                            App.getInstance().sp.putString("listall", "0");
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        // 确认收货
                        if (id == R.id.item_list_bt_one) {
                            // Saved before showing the dialog because the dialog's confirm
                            // listener reads did, not the bean.
                            did=bean.getDid();
                            dialogger.show();
                        }
                        break;
                    case 11:
                        // A status 11 row opens the payment screen for its order, whichever child
                        // view was tapped.
                        Intent   payIntent = new Intent(mContext, PayActivity.class);
                        payIntent.putExtra("did", bean.getDid());
                        startActivity(payIntent);
                        break;
                    case 14:
                        // 确认收货
                        if (id == R.id.item_list_bt_one) {
                            did=bean.getDid();
                            dialogger.show();
                        }
                        break;
                    case 4:
                        if (id == R.id.item_list_bt_one) {
                            //商品详情
                            Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                            intent.putExtra("id", bean.getGid());
                            startActivity(intent);
                        }
                        break;
                    case 10:
                        if (id == R.id.item_list_bt_one) {
                            Intent intent = new Intent(mContext, XzActivity.class);
                            intent.putExtra("did", bean.getDid());
                            startActivity(intent);
                        } else if (id == R.id.item_list_bt_two) {//归还
                            Intent   intent = new Intent(mContext, GhActivity.class);
                            intent.putExtra("did", bean.getDid());
                            startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public OrderListPre newPresenter() {
        return new OrderListPre();
    }

    @Override
    public int getLayout() {
        return R.layout.frag_order;
    }


    @Override
    public void initPramaes() {
        adapter = new OrderListAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelSuccess(EventMessage message) {
        // Each branch does the same thing: it shows the loading dialog and reloads the current
        // orderType. For example, code 10 without the flag falls through to the else and still
        // reloads.
        if (message.getMessCode() == 10 && App.getInstance().sp.getString("listall").contains("0")) {
            dialog.show();
            ((OrderListPre) presenter).getData(orderType + "");
        } else if (message.getMessCode() == 11) {
            dialog.show();
            ((OrderListPre) presenter).getData(orderType + "");
        } else {
            dialog.show();
            ((OrderListPre) presenter).getData(orderType + "");
        }
    }

    @Override
    public void getData() {
        // Loads only while isShow is true. After the first pull-to-refresh, loads run without the
        // loading dialog because the refresh header already shows progress.
        if (isShow) {
            if (!refreshedOnce){
                dialog.show();
            }
            // Both branches send the same string when orderType is 3, for example "3".
            if (orderType==3) {
                ((OrderListPre) presenter).getData("3");
            } else {
                ((OrderListPre) presenter).getData(orderType + "");
            }
        }
    }

    public void showOrders(List<OrderListBean> orders) {
        dialog.dismiss();
        refreshLayout.finishRefresh();
        // Each load replaces the whole list; there is no paging.
        adapter.mData.clear();
        adapter.mData.addAll(orders);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showToast(String s) {
        dialog.dismiss();
        refreshLayout.finishRefresh();
        // A "暂无数据" message empties the list and swaps in emptyView, a "加载完毕" message is dropped
        // silently, and any other message is shown as a toast.
        if (s.contains("暂无数据")) {
            adapter.mData.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshContent(emptyView);
        } else if (!s.contains("加载完毕")) {
            Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    public OrderListView asView() {
        return this;
    }

    /**
     * 获取买断支付信息并拉起支付宝支付
     */
    private void requestBuyout(final String did) {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("did", did);
        // The server answers with event 88 and a pay string in data when a buyout can be paid; any
        // other response only closes the dialog.
        doPost(unnamed.UrlConfig.baseUrl + "Api/Alipaypre/buyout", params, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> result) {
                if (result.getEvent() == 88) {
                    // 客户端取得支付宝需要的信息后拉起支付宝支付
                    if (result.getData() != null) {
                        // The pay result is checked against resultStatus "9000"; only that status
                        // counts as success.
                        PayUtil.pay(getActivity(), result.getData(), new PayUtil.OnPayResultListener() {
                            @Override
                            public void result(PayResult payResult) {
                                String response = payResult.getResult();
                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为“9000”则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    // 交易完成后将支付宝返回结果提交至后台
                                    submitPayResult(did, response);
                                    showMainToast("支付成功");
                                } else {
                                    showMainToast("支付失败");
                                }
                            }
                        });
                    }
                }
                // Runs right after PayUtil.pay is called, without waiting for the pay result, and
                // also for any event other than 88.
                dialog.dismiss();
            }

            @Override
            public void loadError(String msg) {
                dialog.dismiss();
            }
        });
    }

    private void submitPayResult(String did, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("did", did);
        params.put("pay_response", result);
        // Sends the order id and the Alipay response; on success the data is only logged and the
        // load-more state is finished, and failures are ignored.
        doPost(unnamed.UrlConfig.baseUrl + "Api/Alipaypre/synchronous_callback", params, new McallBack<BaseBean<String>>() {
            @Override
            public void loadSuccess(BaseBean<String> result) {
                Log.i("FragOrderAll", "summitPayResult: " + result.getData());
                refreshLayout.finishLoadMore();
            }

            @Override
            public void loadError(String msg) {

            }
        });
    }

    private void showMainToast(final String msg) {
        // Posts to the main looper so the toast can be shown whatever thread the pay listener runs
        // on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
