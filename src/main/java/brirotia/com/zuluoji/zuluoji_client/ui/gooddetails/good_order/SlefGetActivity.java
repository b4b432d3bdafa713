/*
 * Shows the list of stores for in-store pickup and broadcasts whichever store the user picks.
 * initView sets the title, builds the list and its adapter, wires the listeners and then calls
 * judgeNetState. getData asks the presenter for stores, and the presenter answers through setData
 * with a list or through showToast with a message. Picking a store posts an EventMessage carrying
 * that StoresBean on the default EventBus; the screen itself stays open.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.StoresBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.SelfGetView;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.evaluate.SelfgetPre;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

/**
 * 到店自提Activity
 */

public class SlefGetActivity extends BaseActivity<SelfGetView, SelfgetPre> implements SelfGetView {


    @ViewInject(R.id.self_title)
    TitileLayout title;
    @ViewInject(R.id.self_re)
    RecyclerView recyclerView;
    SelfGetAdapter adapter;

    @Override
    public SelfgetPre createPresenter() {
        return new SelfgetPre();
    }

    @Override
    public SelfGetView createView() {
        return this;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_selfget;
    }

    @Override
    public void initPramaes() {

    }

    @Override
    public void initView() {
        title.setTitle("门店地址");
        // initRecycler must run before initListeners, because initListeners registers the store
        // listener on the adapter created here; in the other order the adapter would still be
        // null.
        initRecycler();
        initListeners();
        judgeNetState(recyclerView);
    }

    private void initRecycler() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new SelfGetAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        title.setTitleClickListener(new TitileLayout.TitleClickListener() {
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

        // 选中门店后通过事件总线发送出去
        adapter.setStoreListener(new SelfGetAdapter.OnStoreSelectListener() {
            @Override
            public void onStoreSelected(StoresBean bean) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setStoresBean(bean);
                EventBus.getDefault().post(eventMessage);

            }
        });


    }

    /**
     * This screen has no pull-to-refresh layout, so null is returned.
     */
    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void getData() {
        remove();
        presenter.getStores();

    }

    @Override
    public void setData(List<StoresBean> list) {
        // The adapter's list is replaced, not appended to, so loading again does not duplicate
        // stores; notifyDataSetChanged then redraws every row.
        adapter.mData.clear();
        adapter.mData.addAll(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showToast(String message) {
        // The presenter's exact "no data" text counts as an empty result and swaps the list for
        // emptyView; any other message is shown through setInfo.
        if ("暂无数据".equals(message)) {
            mReplaceViewHelpe.toReplaceView(recyclerView, emptyView);
        } else {
            setInfo(message);

        }


    }

}
