/*
 * Binds each outer row to a list of categories shown as a horizontal strip. For every bound row,
 * convert builds a fresh ClassDetailsAdapter, fills it with that row's list, and forwards clicks
 * on its icons to the ItemClickListener with the category read from the clicked view's tag.
 * setListener has to be called before any icon is tapped, because the click path calls the
 * listener directly.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.class_adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.HomeBean;

import java.util.List;

/**
 * 分类列表，每个条目是一个横向的分类列表
 */

public class ClassAdapter extends SuperBaseAdapter<List<HomeBean.TypeBeam>> {
    /**
     * Receives the category of a tapped icon and is shared by every inner adapter this adapter
     * creates.
     */
    private ItemClickListener listener;
    private Context context;
    public ClassAdapter(Context context) {
        super(context);
        this.context = context;
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, List<HomeBean.TypeBeam> list, int position) {
        RecyclerView recyclerView = holder.getView(R.id.item_home_class_re);
        // A new inner adapter and layout manager are made on every bind, so a recycled row does
        // not keep the previous row's categories.
        final ClassDetailsAdapter classDetailsAdapter = new ClassDetailsAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(classDetailsAdapter);
        // Clearing before addAll makes the inner list hold exactly this row's categories.
        classDetailsAdapter.mData.clear();
        classDetailsAdapter.mData.addAll(list);
        classDetailsAdapter.notifyDataSetChanged();
        classDetailsAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int childPosition) {
                // The tag is the TypeBeam that ClassDetailsAdapter set on the icon view;
                // childPosition is not used.
                HomeBean.TypeBeam beam = (HomeBean.TypeBeam) view.getTag();
                listener.onItemClick(beam);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, List<HomeBean.TypeBeam> list) {
        return R.layout.item_home_class;
    }

    /**
     * Item点击的监听
     */
    public interface ItemClickListener {
        void onItemClick(HomeBean.TypeBeam typeBeam);
    }
}
