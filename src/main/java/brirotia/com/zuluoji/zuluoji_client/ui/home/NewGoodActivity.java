/*
 * Shows one goods list under a banner header; the flag extra chooses the title and banner and is
 * also the query sent to the presenter. initPramaes builds the header and adapter and binds the
 * listeners. initView then attaches the adapter and starts the first load through judgeNetState,
 * so initPramaes must run first. The presenter answers with setData, which replaces the whole
 * list, or with showToast; both end the refresh and close the loading dialog. Tapping an item's
 * button opens goods details for the id stored in that button's tag.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.NewGoodBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.NewGoodPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.home.NewGoodView;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.StringUtils;

public class NewGoodActivity extends BaseActivity<NewGoodView, NewGoodPre> implements NewGoodView {
    @ViewInject(R.id.new_gd_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.new_gd_re)
    RecyclerView recyclerView;
    ImageView bannerView;
    @ViewInject(R.id.new_gd_smrt)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.new_gd_liear)
    LinearLayout listLayout;

    NewGoodAdaper adapter;
    /**
     * Defaults to 1 when no extra is given. A value of 1 selects the first title and banner; any
     * other value selects the second.
     */
    private int flag = 1;

    @Override
    public NewGoodPre createPresenter() {
        return new NewGoodPre();
    }

    @Override
    public void initPramaes() {
        // Inflated without a parent and added as the adapter's header, so the banner scrolls with
        // the list.
        View headView = getLayoutInflater().inflate(R.layout.item_new_gd_banner, null);
        bannerView = headView.findViewById(R.id.item_new_gd_banner);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 1);
        updateBannerAndTitle();
        adapter = new NewGoodAdaper(this);
        adapter.addHeaderView(headView);
        bindListeners();
    }

    private void updateBannerAndTitle() {
        if (flag == 1) {
            titleLayout.setTitle("新品尝鲜");
            bannerView.setImageResource(R.mipmap.new_banner);
        } else {
            bannerView.setImageResource(R.mipmap.ppjh);
            titleLayout.setTitle("品牌荟萃");
        }
    }

    private void bindListeners() {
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

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads through the same judgeNetState path as the first load in
                // initView.
                judgeNetState(listLayout);

            }
        });
        adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // The tag holds the goods id that the adapter stored on the button; an empty id
                // opens nothing.
                String id = (String) view.getTag();
                if (!StringUtils.isEmpty(id)) {
                    Intent intent = new Intent(NewGoodActivity.this, GoodDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        LinearLayoutManager llmH = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llmH);
        recyclerView.setAdapter(adapter);
        judgeNetState(listLayout);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refreshLayout;
    }

    @Override
    public void setData(List<NewGoodBean> list) {
        remove();
        refreshLayout.finishRefresh();
        dialog.dismiss();
        // Clears before adding, so each response replaces the list instead of appending to it.
        adapter.mData.clear();
        adapter.mData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        refreshLayout.finishRefresh();
        dialog.dismiss();
        setInfo(msg);
    }

    @Override
    public void getData() {
        dialog.show();
        // The flag goes to the presenter as text, so 1 becomes "1".
        presenter.getData(flag + "");
    }

    @Override
    public NewGoodView createView() {
        return this;
    }

    @Override
    public int getlayout() {
        return R.layout.ac_new_good;
    }
}
