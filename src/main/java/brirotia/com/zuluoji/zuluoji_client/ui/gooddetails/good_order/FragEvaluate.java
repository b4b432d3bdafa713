/*
 * Shows a goods item's reviews. The goods id must be set through setGoodsId before the fragment
 * loads. getData posts it as "gid" through EvaluateListPre, and setData replaces the whole adapter
 * list with the reply's list. Errors and empty results come back through showToast and are shown
 * with setInfo in place of the list. Each review row builds its own horizontal image adapter when
 * bound.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseFrag;
import brirotia.com.zuluoji.bean.EvaluateListBean;
import brirotia.com.zuluoji.bean.new_version.GoodsBean;
import brirotia.com.zuluoji.utils.DateUtils;
import brirotia.com.zuluoji.widget.RatingBar;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.evaluate.EvaluateListPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.gooddetails.good_order.evaluate.EvaluateView;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate.EvaluateIvAdapter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import unnamed.StringUtils;
import unnamed.ViewBindings;

/**
 * 商品评价列表（按 gid 取 evaluateListUrl），新的在前；没有评价时显示提示。
 */
public class FragEvaluate extends BaseFrag<EvaluateView, EvaluateListPre> implements EvaluateView {
    @ViewInject(R.id.evaluate_re)
    RecyclerView recyclerView;
    /**
     * Set by the hosting activity before the fragment is attached; null if never set.
     */
    private String goodsId;
    /**
     * Created in initView; setData assumes it exists.
     */
    private EvaluateAdapter adapter;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public int getLayout() {
        return R.layout.frag_evaluate;
    }

    @Override
    public void initPramaes() {
    }

    @Override
    public void initView() {
        adapter = new EvaluateAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        judgeNetState(recyclerView);
    }

    @Override
    public void getData() {
        Map<String, String> map = new HashMap<>();
        // The only request parameter, so a null goodsId sends a null gid.
        map.put("gid", goodsId);
        presenter.getListData(map);
    }

    @Override
    public void setData(EvaluateListBean bean) {
        remove();
        // Clearing before addAll replaces the list, so a reload never duplicates rows.
        adapter.mData.clear();
        adapter.mData.addAll(bean.getList());
        adapter.notifyDataSetChanged();
    }

    //无评价或出错：提示代替列表
    @Override
    public void showToast(String msg) {
        // Info text in place of the list, not a transient toast.
        setInfo(msg);
    }

    @Override
    public EvaluateListPre createPresenter() {
        return new EvaluateListPre();
    }

    @Override
    public EvaluateView createView() {
        return this;
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    /**
     * Static, so it keeps its own Context rather than a reference to the fragment.
     */
    static class EvaluateAdapter extends SuperBaseAdapter<GoodsBean.Evaluate> {
        private final Context context;

        EvaluateAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getItemViewLayoutId(int position, GoodsBean.Evaluate item) {
            return R.layout.item_goods_evaluate;
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsBean.Evaluate item, int position) {
            // Avatar loaded from head_img into the row's head view.
            ViewBindings.loadImage(holder.getView(R.id.item_ev_head), item.getHead_img());
            holder.setText(R.id.item_ev_name, item.getUsername());
            // add_time is passed to millis2String as milliseconds.
            holder.setText(R.id.item_ev_time, DateUtils.millis2String(item.getAdd_time()));
            holder.setText(R.id.item_ev_content, item.getContent());
            // An empty merchant reply gives empty text; otherwise the reply gets a prefix. The
            // next line parses num as an int for the stars, so num must be a decimal integer
            // string such as "4".
            holder.setText(R.id.item_ev_reply, StringUtils.isEmpty(item.getAdmin_content()) ? "" : "商家回复：" + item.getAdmin_content());
            ((RatingBar) holder.getView(R.id.item_ev_star)).setSelectedNumber(Integer.parseInt(item.getNum()));
            // A new image adapter per bind, so recycled rows never keep the previous review's
            // images.
            RecyclerView images = holder.getView(R.id.item_ev_imgs);
            EvaluateIvAdapter imageAdapter = new EvaluateIvAdapter(context);
            imageAdapter.mData.addAll(item.getImgs());
            // The review's images scroll sideways inside the row.
            images.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            images.setAdapter(imageAdapter);
        }
    }
}
