/*
 * Hosts the category screen: a vertical list of first-level categories beside a two-column goods
 * grid. getData asks ClassPre for the category list, and setData passes it to setCategories, which
 * fills the list and requests the first category's goods. getGoodData then puts the returned goods
 * in the grid. Picking a category, by tap or by an EventBus message with code 5, resets every
 * remembered row to the back color, whitens the chosen row and requests that category's goods by
 * the id in its tag. Tapping a good opens GoodDetailsActivity, and the search bar opens
 * SerachActivity.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.base.BasePresenter;
import brirotia.com.zuluoji.base.BaseView;
import brirotia.com.zuluoji.bean.AllClassGood;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.bean.ClassListBean;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.TwoClassGood;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.classify.ClassPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.classify.ClassView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

import unnamed.DebugLog;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类
 */
public class FragClass extends BaseFrag implements ClassView {
    @ViewInject(R.id.class_linear)
    LinearLayout classLinear;
    @ViewInject(R.id.cl_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.cl_re_list)
    RecyclerView classRecycler;
    @ViewInject(R.id.cl_re_good)
    SuperRecyclerView goodRecycler;
    @ViewInject(R.id.cla_re)
    RelativeLayout searchLayout;

    ClaListAdapter listAdapter;
    ClaGoodAdaper goodAdapter;
    /**
     * Refilled from listAdapter.getTextViews on each use, so it holds every text view the list
     * adapter has bound so far.
     */
    List<TextView> tagViews;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseView createView() {
        return asClassView();
    }

    @Override
    public void setData(List<ClassListBean> data) {
        setCategories(data);
    }

    @Override
    public void initView() {
        titleLayout.setTitle("分类").hideLeft(View.INVISIBLE);
        judgeNetState(classLinear);
        initRecyclers();
        initListeners();
        // Registers this fragment; onDestroy undoes it with unregister(this), so the two calls stay paired.
        EventBus.getDefault().register(this);
    }

    private void initRecyclers() {
        //分类列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        listAdapter = new ClaListAdapter(mContext);
        classRecycler.setLayoutManager(manager);
        classRecycler.setAdapter(listAdapter);
        //商品列表
        GridLayoutManager goodManager = new GridLayoutManager(mContext, 2);
        goodAdapter = new ClaGoodAdaper(mContext);
        // The goods grid neither refreshes nor loads more; its whole content is replaced on each
        // category result.
        goodRecycler.setRefreshEnabled(false);
        goodRecycler.setLoadMoreEnabled(false);
        goodRecycler.setLayoutManager(goodManager);
        goodRecycler.setAdapter(goodAdapter);
    }

    private void initListeners() {
        listAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // The order matters: clearing first resets every row, so the white set by
                // selectCategory is the only highlight left.
                clearHighlights();
                selectCategory(view);
            }
        });
        //商品条目
        goodAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // When ClickUtils.isFastClick returns true, the tap is ignored and no detail
                // screen opens.
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                    // The detail screen gets the good's id under the key "id".
                    intent.putExtra("id", ((ClassGood) data).getId());
                    startActivity(intent);
                }
            }
        });
        //搜索框
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SerachActivity.class));
            }
        });
    }

    private void selectCategory(View view) {
        view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // The tag is the category id set by ClaListAdapter; a row with an empty id is still
        // highlighted, but no request is sent and no progress dialog shows.
        String categoryId = (String) view.getTag();
        if (!StringUtils.isEmpty(categoryId)) {
            dialog.show();
            ((ClassPre) presenter).getGoodData(categoryId);
        }
    }

    private void clearHighlights() {
        tagViews = listAdapter.getTextViews();
        if (tagViews != null && tagViews.size() > 0) {
            for (int i = 0; i < tagViews.size(); i++) {
                TextView view = tagViews.get(i);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.back));
            }
        }
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void getData() {
        if (isShow)
            dialog.show();
        DebugLog.d("FragClass", "getData: ");
        ((ClassPre) presenter).getListData();
    }

    public ClassPre newPresenter() {
        return new ClassPre();
    }

    @Override
    public void initPramaes() {
    }

    @Override
    public void getGoodData(List<ClassGood> goods) {
        dialog.dismiss();
        remove();
        goodAdapter.mData.clear();
        goodAdapter.mData.addAll(goods);
        goodAdapter.notifyDataSetChanged();
    }

    public void setCategories(List<ClassListBean> lists) {
        listAdapter.mData.clear();
        listAdapter.mData.addAll(lists);
        listAdapter.notifyDataSetChanged();
        if (isShow) {
            dialog.show();
        }
        // lists must hold at least one category: an empty list is shown and then throws
        // IndexOutOfBoundsException here.
        String categoryId = lists.get(0).getId();
        ((ClassPre) presenter).getGoodData(categoryId);
    }

    @Override
    public void getTwoGoodData(List<TwoClassGood> lists) {
    }

    @Override
    public void getAllGoodData(AllClassGood good) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage message) {
        // Only code 5 with a non-empty id selects a category; other messages are ignored here. The
        // handler runs on the main thread because it touches views.
        if (message.getMessCode() == 5) {
            String id = message.getId();
            if (!StringUtils.isEmpty(id))
                selectCategoryById(id);
        }
    }

    private void selectCategoryById(String id) {
        tagViews = listAdapter.getTextViews();
        if (tagViews != null && tagViews.size() > 0) {
            for (int i = 0; i < tagViews.size(); i++) {
                // The loop doesn't stop at a match, so every row whose tag equals id is cleared
                // and selected in turn, each sending a request; with unique ids exactly one row is
                // chosen. An id not bound to any row yet does nothing.
                if (id.equals(tagViews.get(i).getTag())) {
                    clearHighlights();
                    selectCategory(tagViews.get(i));
                }
            }
        }
    }

    @Override
    public void showToast(String s) {
        // Any presenter error both toasts and passes its text to setInfo, and closes the progress
        // dialog opened before the request.
        ToastUtils.show(mContext, s);
        setInfo(s);
        dialog.dismiss();
    }

    @Override
    public int getLayout() {
        return R.layout.frag_class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public ClassView asClassView() {
        return this;
    }
}
