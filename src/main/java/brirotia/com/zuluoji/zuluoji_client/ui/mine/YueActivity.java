/*
 * Shows balance records in a vertical list. initPramaes builds the adapter and attaches it.
 * getData shows the dialog and asks YuePre for the records. The presenter answers with setData for
 * a list, noData when there are none, or showToast on error, and each of the three dismisses the
 * dialog.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.YueListBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.YuePre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.YueView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import brirotia.com.zuluoji.utils.DateUtils;

/**
 * 余额明细：支付与提现记录
 */
public class YueActivity extends BaseActivity<YueView, YuePre> implements YueView {
    @ViewInject(R.id.yue_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.yue_re)
    RecyclerView recyclerView;
    SuperBaseAdapter<YueListBean> adapter;
    /**
     * One formatter is shared by all rows; it is used only while binding rows on the UI thread.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public YueView createView() {
        return this;
    }

    @Override
    public YuePre createPresenter() {
        return new YuePre();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_yue;
    }

    @Override
    public void initPramaes() {
        titleLayout.setTitle("余额明细");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SuperBaseAdapter<YueListBean>(this) {
            // The time string is parsed as a long and multiplied by 1000 before formatting, so
            // "90" becomes 90000 milliseconds. A non-numeric or null time throws
            // NumberFormatException while the row is being bound.
            @Override
            protected void convert(BaseViewHolder holder, YueListBean item, int position) {
                // add_time 为秒
                holder.setText(R.id.item_yue_title, item.getTitle())
                        .setText(R.id.item_yue_time, DateUtils.millis2String(Long.parseLong(item.getTime()) * 1000, timeFormat))
                        .setText(R.id.item_yue_cost, item.getCost());
            }

            @Override
            protected int getItemViewLayoutId(int position, YueListBean item) {
                return R.layout.item_yue;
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
        judgeNetState(recyclerView);
    }

    @Override
    public void getData() {
        dialog.show();
        presenter.getYeData();
    }

    @Override
    public void setData(List<YueListBean> list) {
        dialog.dismiss();
        remove();
        // The whole list is replaced rather than appended to, so a repeated load does not
        // duplicate rows.
        adapter.mData.clear();
        adapter.mData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        dialog.dismiss();
        // noData leaves any earlier rows in the adapter and only swaps the list view for
        // emptyView.
        mReplaceViewHelpe.toReplaceView(recyclerView, emptyView);
    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }
}
