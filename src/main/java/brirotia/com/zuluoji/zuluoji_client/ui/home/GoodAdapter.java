/*
 * Renders the home page's product sections. Each HomeBean.GoodBean becomes one row with a banner,
 * a title, a "see all" link and a nested two-column grid of its info entries, which
 * GoodItemAdapter binds. Every tap goes to the single GoodClickListener. The banner and "see all"
 * report the section id with isGoodDetails false and a null url. A grid product reports its own id
 * with isGoodDetails true and its small image URL. setListener must be called before the first
 * tap, because the handlers call the listener without a null check.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.HomeBean;
import brirotia.com.zuluoji.utils.GridLinearLayoutManager;
import com.bumptech.glide.Glide;


public class GoodAdapter extends SuperBaseAdapter<HomeBean.GoodBean> {

    private Context context;
    private  GoodClickListener listener;

    /**
     * Callback for every tap in a section; the id comes from the tapped view's tag, and url is
     * non-null only for product taps.
     */
    public interface GoodClickListener{
        public void onGoodClick(String id,boolean isGoodDetails,View item,String url);
    }

    public void setListener(GoodClickListener listener) {
        this.listener = listener;
    }

    public GoodAdapter(Context context) {
        super(context);
        this.context=context;

    }

    @Override
    protected int getItemViewLayoutId(int position, HomeBean.GoodBean item) {
        return R.layout.item_home_good;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final HomeBean.GoodBean item, int position) {
        ImageView bannerIv = baseViewHolder.getView(R.id.item_home_good_banner);
        // The tag is cleared before the Glide load and set to the section id afterwards; both
        // click handlers below read the id back from this tag.
        bannerIv.setTag(null);
        Glide.with(context).load(item.getApp_banner()).asBitmap().placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(bannerIv);
        bannerIv.setTag(item.getId());
        final TextView seeAllTv = baseViewHolder.getView(R.id.item_home_goof_seeall);
        seeAllTv.setTag(item.getId());
        baseViewHolder.setText(R.id.item_home_good_title,item.getType_name());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.item_home_good_re);

        GridLinearLayoutManager manager = new GridLinearLayoutManager(context, 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Scrolling is disabled so the inner grid lays out in full inside the outer list instead
        // of scrolling on its own.
        manager.setScrollEnabled(false);
        recyclerView.setLayoutManager(manager);
        GoodItemAdapter itemAdapter = new GoodItemAdapter(context);
        recyclerView.setAdapter(itemAdapter);
        // Recycled row views keep their decorations, so this check stops the spacing from being
        // added again on each rebind and stacking.
        if (recyclerView.getItemDecorationCount()==0)
        recyclerView.addItemDecoration(new HomeGoodItemDecoration());
        itemAdapter.mData.clear();
        itemAdapter.mData.addAll(item.getInfo());
        itemAdapter.notifyDataSetChanged();
        seeAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGoodClick((String) view.getTag(),false,view,null);
            }
        });

        bannerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGoodClick((String) view.getTag(),false,view,null);
            }
        });

        itemAdapter.setOnItemChildClickListener(new OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int childPosition) {
                String id = (String) view.getTag();
                // childPosition indexes the same info list that was just loaded into the inner
                // adapter, so it picks the tapped product's image.
                String image = item.getInfo().get(childPosition).getSmall_img();
                listener.onGoodClick(id,true,view,image);
            }
        });



    }
}
