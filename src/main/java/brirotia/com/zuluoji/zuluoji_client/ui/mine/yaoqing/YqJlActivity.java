/*
 * Shows the invitation record screen. getData opens the loading dialog and asks YqPre for data,
 * and the presenter answers through the YqView callbacks setData or showToast, each of which
 * closes that dialog. setData fills the YqAdapter list, the summary totals and a month range built
 * from the add_time seconds timestamp. monthFormat is created in initPramaes and must exist before
 * setData runs.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.yaoqing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.YqBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.yaoqing.YqPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.yaoqing.YqView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

import brirotia.com.zuluoji.utils.DateUtils;
import unnamed.StringUtils;

/**
 * 我的邀请记录
 */

public class YqJlActivity extends BaseActivity<YqView, YqPre> implements View.OnClickListener, YqView {
    @ViewInject(R.id.jl_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.jl_re)
    RecyclerView recyclerView;
    @ViewInject(R.id.jl_r)
    TextView inviteCountView;
    @ViewInject(R.id.jl_je)
    TextView totalMoneyView;
    @ViewInject(R.id.jl_xd)
    TextView ticketCountView;
    @ViewInject(R.id.by_jl_je)
    TextView monthMoneyView;

    @ViewInject(R.id.yq_ks)
    TextView startMonthView;
    @ViewInject(R.id.yq_js)
    TextView endMonthView;
    @ViewInject(R.id.reiv)
    RelativeLayout currentMonthLayout;
    @ViewInject(R.id.re)
    RelativeLayout rangeLayout;

    TextView emptyText;
    YqAdapter adapter;
    SimpleDateFormat monthFormat;

    @Override
    public int getlayout() {
        return R.layout.ac_yq_jl;
    }

    @Override
    public YqPre createPresenter() {
        return new YqPre();
    }

    @Override
    public YqView createView() {
        return this;
    }

    @Override
    public void initPramaes() {
        monthFormat = new SimpleDateFormat("yyyy-MM");
        judgeNetState(recyclerView);
    }

    @Override
    public void initView() {
        titleLayout.setTitle("我的邀请记录");
        // emptyView comes from the base class. Its text is set here for when showToast receives
        // 暂无数据.
        emptyText = emptyView.findViewById(R.id.empty_tv);
        emptyText.setText("还没有邀请记录哟，快去邀请好友赚钱吧！");
        emptyText.setTextColor(getResources().getColor(R.color.text_black));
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
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new YqAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getData() {
        dialog.show();
        presenter.getYqData();
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showToast(String msg) {
        dialog.dismiss();
        // Only the exact text 暂无数据 counts as an empty result and shows the empty view; any other
        // message becomes a toast.
        if ("暂无数据".equals(msg)) {
            setError(emptyView);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setData(YqBean data) {
        dialog.dismiss();
        remove();
        // Rows are replaced only when the response has some. A null or empty list leaves the rows
        // already shown, while the totals below are set either way.
        if (data.getLists() != null && data.getLists().size() > 0) {
            adapter.mData.clear();
            adapter.mData.addAll(data.getLists());
            adapter.notifyDataSetChanged();
        }
        inviteCountView.setText(data.getInvite() + "人");
        totalMoneyView.setText(data.getZjine() + "元");
        monthMoneyView.setText(data.getZong() + "元");
        // With an empty snum the ticket count keeps its previous text.
        if (!StringUtils.isEmpty(data.getSnum())) {
            ticketCountView.setText(data.getSnum() + "台");
        }
        if (!StringUtils.isEmpty(data.getAdd_time())) {
            // add_time is a seconds string; Long.decode parses it, and the product with 1000 is
            // computed in long.
            long milliseconds = Long.decode(data.getAdd_time()) * 1000;
            // There are three cases. If add_time falls in the current month, only the start month
            // shows and both layouts hide. If it falls in last month, it shows alone without the
            // end view. Otherwise a range runs from its month to last month.
            if (isSameFormattedTime(milliseconds, "yyyy-MM")) {//add_time和当前时间是同一个月份
                startMonthView.setText(DateUtils.millis2String(milliseconds, monthFormat));
                currentMonthLayout.setVisibility(View.GONE);
                rangeLayout.setVisibility(View.GONE);
            } else {//当前范围的月份计算
                Date addTime = new Date(milliseconds);//add_time所在月份
                Date currentDate = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                // Calendar rolls the year back when stepping from January, so date holds last
                // month even across a year boundary.
                calendar.add(Calendar.MONTH, -1);//减一个月
                Date date = calendar.getTime();//获取减一个月后的日期
                // getMonth is 0-based; the years are compared as well as the months.
                int addMonth = addTime.getMonth();
                int lastMonth = date.getMonth();
                if (addMonth == lastMonth && addTime.getYear() == date.getYear()) {//add_time和上一个月份是同一个月份
                    startMonthView.setText(DateUtils.millis2String(milliseconds, monthFormat));
                    endMonthView.setVisibility(View.GONE);
                } else {
                    // Example: with now in month M and add_time in M-3, the start reads the M-3
                    // month followed by 至 and the end reads M-1.
                    startMonthView.setText(DateUtils.millis2String(milliseconds, monthFormat) + "至");
                    String endMonth = monthFormat.format(date);
                    endMonthView.setText(endMonth);
                }
            }
        }
    }

    /**
     * Formats both instants with the pattern in the default time zone and compares the text. With
     * yyyy-MM they match exactly when year and month agree.
     */
    private static boolean isSameFormattedTime(long milliseconds, String timeFormat) {
        Date targetTime = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        String targetText = sdf.format(targetTime);
        String nowText = sdf.format(new Date());
        if (targetText.equals(nowText)) {
            return true;
        }

        return false;
    }
}
