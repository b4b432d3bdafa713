/*
 * Shows the user's bargain list. The presenter loads entries through getData and answers through
 * setData, noData or showToast, and each of those closes the loading dialog and ends any
 * pull-to-refresh. Row clicks arrive with the row's KjBean in the clicked view's tag. Most rows
 * open the order details for that did, while the share button fills the ShareBean and opens a
 * bottom dialog whose two icons pass it to the WeChat entry activity. Pull-to-refresh, a new
 * intent and an EventBus message with code 12 all reload through judgeNetState, and the rows'
 * countdown timers are cancelled in onDestroy.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.KjBean;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.kjlist.KjPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.kjlist.KjView;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;

import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class KjActivity extends BaseActivity<KjView, KjPre> implements KjView {


    @ViewInject(R.id.kj_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.kj_re)
    SuperRecyclerView recyclerView;
    @ViewInject(R.id.kj_smart)
    SmartRefreshLayout refreshLayout;
    KjAdapter adapter;

    private ShareBean shareBean;//微信对象
    private int shareType = 0;//0为发送到微信群，1为发送到朋友圈
    BottomDialog shareDialog;//分享框
    private String selectedDid = null;//点击获取具体的did,给不同的did进行砍价
    /**
     * Set by pull-to-refresh so that getData skips the blocking loading dialog, because the
     * refresh header already shows progress. getData clears it, so later reloads show the dialog.
     */
    private boolean refreshing = false;

    @Override
    public KjView createView() {
        return this;
    }


    @Override
    public KjPre createPresenter() {
        return new KjPre();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_kj;
    }

    @Override
    public void initPramaes() {
        shareBean = new ShareBean();
        // Inflated without a parent so that noData can swap it in as the refresh layout's whole
        // content when the list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.lay_empty, null);//空布局
        titleLayout.setTitle("砍价列表");
        // Starts the first load through the same judgeNetState path that refresh, new intents and
        // EventBus messages use.
        judgeNetState(recyclerView);
    }

    @Override
    public void initView() {
        // Order matters: bindListeners attaches the item-child listener to the adapter and the
        // share icons open shareDialog, so both must exist before it runs.
        initShareDialog();//分享框
        setupRecycler();//适配器
        bindListeners();//点击监听
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity comes back to the foreground, and EventBus throws
        // if a subscriber registers twice, so registration is guarded here and undone only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 适配器
     */
    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KjAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击监听
     */
    private void bindListeners() {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                KjActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                refreshing = true;
                // noData may have replaced the content with emptyView, so the list is put back
                // before reloading; otherwise new rows would load behind the empty layout.
                refresh.setRefreshContent(recyclerView);
                judgeNetState(recyclerView);
            }
        });
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                int id = view.getId();
                // KjAdapter.convert sets this tag on item_kj_one, item_kj_two and kj_re, which are
                // the only children given the click listener.
                KjBean kjBean = (KjBean) view.getTag();
                // Recorded on any child click, so shareKj's null check passes only once some row
                // has been clicked.
                selectedDid = kjBean.getDid();//取did
                // Every id except item_kj_two opens OrderDetails with kj=1 and the row's did.
                if (id == R.id.kj_re) {
                    Intent intent = new Intent(KjActivity.this, OrderDetails.class);
                    intent.putExtra("kj", 1);
                    intent.putExtra("did", kjBean.getDid());
                    startActivity(intent);
                } else if (id == R.id.item_kj_two) {
                    // Only the did and name are filled here; the flag is set in shareKj according
                    // to the icon the user picks.
                    shareBean.setTid(kjBean.getDid());
                    shareBean.setSp_name(kjBean.getName());
                    shareDialog.show();
                } else {
                    Intent intent = new Intent(KjActivity.this, OrderDetails.class);
                    intent.putExtra("kj", 1);
                    intent.putExtra("did", kjBean.getDid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void getData() {
        // Example: a pull-to-refresh sets refreshing to true, so this load shows no dialog and
        // resets the flag; a later load from a new intent or an EventBus message then shows the
        // dialog again.
        if (!refreshing) {
            dialog.show();
        }
        refreshing = false;
        presenter.getKjData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage msg) {
        // Only code 12 triggers a reload; other messages on the bus are ignored.
        if (msg.getMessCode() == 12) {
            judgeNetState(recyclerView);
        }
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void noData() {
        dialog.dismiss();
        refreshLayout.finishRefresh();
        // The empty layout stays as the content until a pull-to-refresh puts the RecyclerView
        // back.
        refreshLayout.setRefreshContent(emptyView);
    }

    @Override
    public void setData(List<KjBean> list) {
        refreshLayout.finishRefresh();
        dialog.dismiss();
        // Replaces the list rather than appending, so a reload never duplicates rows; rebinding
        // then restarts countdowns from the new end times.
        adapter.mData.clear();
        adapter.mData.addAll(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化分享框
     */
    private void initShareDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        //分享框
        shareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        bindShareOptions(view);
                    }
                })
                .setLayoutRes(R.layout.lay_wx_share)
                .setDimAmount(0.4f)
                .setHeight(((height / 6) * 2))
                .setCancelOutside(true);
    }

    /**
     * 分享类型
     *
     * @param shareOptions 分享框布局
     */
    private void bindShareOptions(View shareOptions) {
        ImageView wx = shareOptions.findViewById(R.id.kj_wx);
        ImageView pyq = shareOptions.findViewById(R.id.kj_pyq);
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 1;
                shareKj(shareType);//砍价
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 0;
                shareKj(shareType);//砍价
            }
        });
    }


    /**
     * 分享砍价
     *
     * @param flag 分享类型
     */
    private void shareKj(int flag) {
        // If no row has been clicked yet, only a toast is shown and the dialog stays open.
        if (selectedDid != null) {
            Intent intent = new Intent(KjActivity.this, WXEntryActivity.class);
            shareBean.setFlag(flag);
            intent.putExtra("share", shareBean);
            intent.putExtra("form_where", "kj_lsit");
            startActivity(intent);
            shareDialog.dismiss();
        } else {
            Toast.makeText(KjActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused for a new intent, so the list is reloaded with the dialog showing
        // instead of being recreated.
        dialog.show();
        judgeNetState(recyclerView);
    }


    @Override
    public void showToast(String msg) {
        // Error path from the presenter: it must also end the dialog and refresh header, or both
        // would stay on screen after a failed load.
        dialog.dismiss();
        refreshLayout.finishRefresh();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 释放计时器并注销事件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every countdown so that no later onFinish touches the rows of a destroyed
        // activity.
        adapter.cancelTimers();
        EventBus.getDefault().unregister(this);
    }
}
