/*
 * Lists the user's favourited goods. getData calls presenter.getDatas, and the rows come back in
 * setData. Tapping a row opens GoodsActivity1 for that item. Tapping its cancel control records
 * the row in removing and calls presenter.collection with its gid, and success_conllect then drops
 * that row. showToast is the shared end point for errors and for cancel success: it dismisses the
 * dialog and swaps in the empty view once no rows remain.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.conllect;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.ConllectDatas;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.conllect.CollectView;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.conllect.ConllectPre;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import com.bumptech.glide.Glide;


/**
 * 我的收藏：点商品看详情，点“取消收藏”移出列表
 */
public class ConllectActivity extends BaseActivity<CollectView, ConllectPre> implements CollectView {
    @ViewInject(R.id.coll_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.coll_re)
    RecyclerView recyclerView;
    SuperBaseAdapter<ConllectDatas> adapter;
    //正在取消收藏的一项
    private ConllectDatas removing;

    @Override
    public CollectView createView() {
        return this;
    }

    @Override
    public ConllectPre createPresenter() {
        return new ConllectPre();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_conllect;
    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("我的收藏");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SuperBaseAdapter<ConllectDatas>(this) {
            @Override
            protected void convert(BaseViewHolder holder, ConllectDatas item, int position) {
                // The price reads "￥" + yueprice + "/月", so "99" shows as "￥99/月". The cancel
                // control gets the adapter's OnItemChildClickListener, which passes the tap and
                // the row position to the child listener set in initView.
                holder.setText(R.id.item_coll_name, item.getName())
                        .setText(R.id.item_coll_price, "￥" + item.getYueprice() + "/月")
                        .setOnClickListener(R.id.item_coll_qx, new OnItemChildClickListener());
                ImageView iv = holder.getView(R.id.item_coll_iv);
                // The zwt image is shown while the picture loads and also when loading fails.
                Glide.with(ConllectActivity.this).load(item.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(iv);
            }

            @Override
            protected int getItemViewLayoutId(int position, ConllectDatas item) {
                return R.layout.item_conllect;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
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
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<ConllectDatas>() {
            @Override
            public void onItemClick(View view, ConllectDatas item, int position) {
                Intent intent = new Intent(ConllectActivity.this, GoodsActivity1.class);
                // The goods id is passed under the key "did", which is the key the detail screen
                // receives here.
                intent.putExtra("did", item.getGid());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter parentAdapter, View view, int position) {
                // The row is looked up by position in mData at tap time, before the request is
                // sent.
                removing = adapter.mData.get(position);
                dialog.show();
                presenter.collection(removing.getGid());
            }
        });
        judgeNetState(recyclerView);
    }

    @Override
    public void getData() {
        dialog.show();
        presenter.getDatas();
    }

    @Override
    public void setData(List<ConllectDatas> list) {
        dialog.dismiss();
        remove();
        adapter.mData.clear();
        adapter.mData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void success_conllect(String s) {
        // The item is removed by the reference held in removing, not by position.
        adapter.mData.remove(removing);
        adapter.notifyDataSetChanged();
        // Cancel success reuses showToast, so the dialog is dismissed and the empty view appears
        // if this was the last item.
        showToast(s);
    }

    /**
     * 列表为空时（没有收藏也走这里）显示空布局
     */
    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The empty check runs after every message, so an error while loading an empty list also
        // shows the empty view.
        if (adapter.mData.isEmpty()) {
            mReplaceViewHelpe.toReplaceView(recyclerView, emptyView);
        }
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
