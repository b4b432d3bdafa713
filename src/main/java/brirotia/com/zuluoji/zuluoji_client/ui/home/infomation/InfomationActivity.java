/*
 * Shows the message center list. initPramaes reads the where_from extra and registers with
 * EventBus. getData shows the loading dialog and asks the presenter for one of two message
 * sources, and the presenter answers through setData or showToast, each of which dismisses the
 * dialog. Rows are drawn by InforAdapter, and tapping a message's text opens a web page, an order
 * or a goods page, depending on which field the message carries. An EventBus message with code 20
 * reloads the list, and registration is undone in onDestroy.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.infomation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.InforBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.infor.InforPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.infor.InforView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.HomeWebActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 消息列表
 */

public class InfomationActivity extends BaseActivity<InforView,InforPre> implements InforView {
    @ViewInject(R.id.infor_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.infor_re)
    RecyclerView recyclerView;
    /**
     * Created in initView; setListeners needs it, which is why setListeners runs last there.
     */
    InforAdapter adapter;
    private int whereFrom = 0;//消息来源，0时调用getInfoData，否则调用getInfoDataToBzg

    @Override
    public InforPre createPresenter() {
        return new InforPre();
    }

    @Override
    public InforView createView() {
        return this;
    }

    /**
     * This screen supplies no pull-to-refresh layout.
     */
    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_info_activity;
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new InforAdapter(this);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    @Override
    public void initPramaes() {
        // When the extra is missing, the value stays 0, which selects getInfoData.
        whereFrom = getIntent().getIntExtra("where_from",0);//初始化数据来源
        titleLayout.setTitle("消息中心");
        // Registered here and unregistered in onDestroy, so reFresh can receive events while the
        // screen exists.
        EventBus.getDefault().register(this);
        judgeNetState(null);
    }

    private void setListeners() {
        titleLayout.setTitleClickListener(new TitileLayout.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // The tag is the InforBean that InforAdapter set on the message text view, the
                // only child given a click listener.
                InforBean inforBean = (InforBean) view.getTag();
                // The first non-empty field wins: url, then did, then gid. For example, with url
                // empty and did "12", OrderDetails opens with did "12" whatever gid holds; if all
                // three are empty, the tap does nothing.
                if(!StringUtils.isEmpty(inforBean.getUrl())){
                    Intent intent = new Intent(InfomationActivity.this,HomeWebActivity.class);
                    intent.putExtra("url",inforBean.getUrl());
                    startActivity(intent);
                }else if(!StringUtils.isEmpty(inforBean.getDid())){
                    Intent intent = new Intent(InfomationActivity.this,OrderDetails.class);
                    intent.putExtra("did",inforBean.getDid());
                    startActivity(intent);
                }else if(!StringUtils.isEmpty(inforBean.getGid())){
                    Intent intent = new Intent(InfomationActivity.this,GoodDetailsActivity.class);
                    intent.putExtra("id",inforBean.getGid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void getData() {
        // Dismissed again in setData or showToast, whichever one the presenter calls.
        dialog.show();
        if (whereFrom == 0){
            presenter.getInfoData();
        }else {
            presenter.getInfoDataToBzg();
        }
    }

    /**
     * Runs on the main thread, so getData can show the dialog directly; any other message code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFresh(EventMessage e){
        if (e.getMessCode() == 20){
            getData();
        }
    }

    @Override
    public void setData(List<InforBean> data) {
        remove();
        dialog.dismiss();
        // The list is replaced rather than appended to, so a reload triggered by reFresh shows
        // only the new messages.
        adapter.mData.clear();
        adapter.mData.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        // A message containing 暂无数据 is treated as an empty result: the empty view gets the
        // message-center image and text and takes the list's place, and no toast is shown.
        if(msg.contains("暂无数据")){
            ImageView imageView = emptyView.findViewById(R.id.no_data_iv);
            imageView.setImageResource(R.mipmap.empty_info);
            TextView textView = emptyView.findViewById(R.id.empty_tv);
            textView.setText("暂无消息通知");
            mReplaceViewHelpe.toReplaceView(recyclerView,emptyView);
        } else {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
