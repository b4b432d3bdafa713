/*
 * Shows a list of after-sales records in a RecyclerView wrapped in a pull-to-refresh layout, with
 * the page value sent to the server set through setPage. initPramaes builds the adapter, and
 * initView then registers the listeners on it. getData asks ShListPre for the list. The presenter
 * answers through setData, noData or showToast, and each of them closes the loading dialog and
 * ends any refresh. Tapping a child view of an item opens ShDetailsActivity for the sale id stored
 * in that view's tag.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.ShListBean;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh.ShListPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.sh.ShListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class FragListSh extends BaseFrag implements ShListView {
    @ViewInject(R.id.sh_list_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.sh_list_re)
    RecyclerView recyclerView;
    ShAdapter adapter;
    // 请求列表时传入的参数
    private int page = 6;
    /**
     * Set by a pull-to-refresh so that getData skips the loading dialog while the refresh layout
     * is busy.
     */
    boolean refreshing = false;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseView createView() {
        return newView();
    }

    @Override
    public void setData(List<ShListBean> data) {
        showList(data);
    }

    /**
     * 设置fragment显示状态
     */
    public Fragment setPage(int page) {
        this.page = page;
        // Returns the fragment itself, so the call can be chained where the fragment is created.
        return this;
    }
    @Override
    public int getLayout() {
        return R.layout.frag_sh_list;
    }

    @Override
    public void initView() {
        // initListeners registers on the adapter, so the adapter must already exist: initPramaes
        // has to run before this method.
        initListeners();
    }

    public ShListPre newPresenter() {
        return new ShListPre();
    }

    @Override
    public void initPramaes() {
        initAdapter();
        judgeNetState(recyclerView);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new ShAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        // A pull goes back through judgeNetState rather than calling getData directly, so it takes
        // the same path as the first load.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshing = true;
                judgeNetState(recyclerView);
            }
        });
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // The adapter must put the sale id on the clicked child as a String tag; any other
                // tag type throws ClassCastException here.
                String saleId = (String) view.getTag();
                Intent intent = new Intent(mContext,ShDetailsActivity.class);
                intent.putExtra("sale_id",saleId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // The dialog is shown only for a load that is not a pull, and it is closed again by
        // setData, noData or showToast.
        if (!refreshing) {
            dialog.show();
        }
        ((ShListPre) presenter).getShListData("" + page);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refreshLayout;
    }

    @Override
    public void noData() {
        dialog.dismiss();
        ((ImageView)emptyView.findViewById(R.id.no_data_iv)).setImageResource(R.mipmap.no_wx);
        // The list content is swapped for the shared empty view, showing the no_wx image, rather
        // than just clearing the adapter.
        refreshLayout.setRefreshContent(emptyView);
        refreshLayout.finishRefresh();
    }

    public void showList(List<ShListBean> list) {
        dialog.dismiss();
        // The old rows are cleared before the new ones are added, so each response replaces the
        // whole list and is not appended to it.
        adapter.mData.clear();
        adapter.mData.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showToast(String msg) {
        // A failure also closes the dialog and stops the refresh, so the screen is not left busy.
        dialog.dismiss();
        refreshLayout.finishRefresh();
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    public ShListView newView() {
        return this;
    }
}
