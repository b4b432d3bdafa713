/*
 * Daily check-in screen. The calendar marks signed days, and the button signs today or back-signs
 * a chosen past day. It shows totals and red packets that can be claimed, and opens a share dialog
 * for invites. getData asks QdPre for the stats and the signed dates. getDateInfo fills the
 * schemes map (keyed yyyyMMdd) and recomputes signed, and updateButton uses both to set the button
 * for the selected day. Each successful sign, back-sign or claim calls getData again, so marks,
 * counts and the button refresh together.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.base.BaseActivity;
import brirotia.com.zuluoji.bean.QdDataInfo;
import brirotia.com.zuluoji.bean.QdInfoBean;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.widget.TitileLayout;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.qiandao.QdPre;
import brirotia.com.zuluoji.zuluoji_client.presenter.mine.qiandao.QdView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.xutils.view.annotation.ViewInject;

import com.haibin.calendarview.Calendar;

/**
 * 每日签到：日历标出已签的日子；选今天签到，选本月已过的日子补签；点红包领取；分享邀请
 */
public class QianDaoActivity extends BaseActivity<QdView, QdPre> implements QdView {
    @ViewInject(R.id.qd_title)
    TitileLayout titleLayout;
    @ViewInject(R.id.qd_calendar)
    CalendarView calendarView;
    //累计签到
    @ViewInject(R.id.qd_count)
    TextView countView;
    //连续签到
    @ViewInject(R.id.qd_day)
    TextView dayView;
    //剩余补签次数
    @ViewInject(R.id.qd_number)
    TextView numberView;
    @ViewInject(R.id.qd_bt)
    Button signButton;
    @ViewInject(R.id.qd_re)
    RecyclerView recyclerView;

    /**
     * Lists the red packets from setData; tapping one claims it by its tid.
     */
    QdAdapter adapter;
    BottomDialog shareDialog;
    /**
     * One shared bean for both share targets; ShareClick sets its flag just before each launch.
     */
    private ShareBean shareBean = new ShareBean();
    /**
     * Builds the day keys for schemes and the "today" string. The selected day key is its
     * Calendar.toString(), which must match this format for lookups, the future-day check and
     * parsing.
     */
    private SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd");
    //已签的日子，键 yyyyMMdd
    private Map<String, String> schemes = new HashMap<>();
    //今天是否已签
    private boolean signed;

    @Override
    public QdView createView() {
        return this;
    }

    @Override
    public QdPre createPresenter() {
        return new QdPre();
    }

    @Override
    public int getlayout() {
        return R.layout.ac_qiandao;
    }

    @Override
    public void initPramaes() {
        // Initial value from the caller's "qd" extra, used until getDateInfo recomputes it from
        // the server dates; anything other than "1", null included, means not signed.
        signed = "1".equals(getIntent().getStringExtra("qd"));
        titleLayout.setTitle("每日签到");
        titleLayout.showRight().setRightText("邀请");
        // SingleMonthView is the month view the calendar draws with.
        calendarView.addView(new SingleMonthView(this));
        adapter = new QdAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initShareDialog();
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
                shareDialog.show();
            }

            @Override
            public void onTitleClick() {

            }
        });
        // 未来的日子不能选
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // Both sides are same-length yyyyMMdd digit strings, so string order is date
                // order. A day later than today compares greater than zero and cannot be selected;
                // today and past days can.
                return calendar.toString().compareTo(keyFormat.format(new Date())) > 0;
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                updateButton();
            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar day = calendarView.getSelectedCalendar();
                dialog.show();
                // Today goes to normal sign-in; any other selectable day is past, because future
                // days are intercepted.
                if (day.isCurrentDay()) {
                    presenter.putQd();
                } else {
                    //补签日的秒数
                    long time = keyFormat.parse(day.toString(), new ParsePosition(0)).getTime() / 1000;
                    presenter.putBq(String.valueOf(time));
                }
            }
        });
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<QdInfoBean.RedbagBean>() {
            @Override
            public void onItemClick(View view, QdInfoBean.RedbagBean item, int position) {
                dialog.show();
                // The dialog is closed by getHbSuccess's reload or by showToast on failure.
                presenter.getHb(item.getTid());
            }
        });
        // Sets the button from the intent's signed flag before any data loads.
        updateButton();
        judgeNetState(recyclerView);
    }

    private void initShareDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        shareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        ((TextView) view.findViewById(R.id.tv_share)).setText("邀请好友");
                        view.findViewById(R.id.kj_wx).setOnClickListener(new ShareClick(0));
                        view.findViewById(R.id.kj_pyq).setOnClickListener(new ShareClick(1));
                    }
                }).setLayoutRes(R.layout.lay_qd_share)
                .setDimAmount(0.4f)
                .setHeight(dm.heightPixels / 6 * 2)
                .setCancelOutside(true);
    }

    /**
     * 0 发给微信好友，1 发到朋友圈
     */
    private class ShareClick implements View.OnClickListener {
        /**
         * 0 for a WeChat friend, 1 for Moments, passed to WXEntryActivity through shareBean.
         */
        private final int flag;

        ShareClick(int flag) {
            this.flag = flag;
        }

        @Override
        public void onClick(View v) {
            shareBean.setFlag(flag);
            Intent intent = new Intent(QianDaoActivity.this, WXEntryActivity.class);
            intent.putExtra("share", shareBean);
            // Tells WXEntryActivity the share comes from the check-in screen.
            intent.putExtra("form_where", "qd");
            startActivity(intent);
            // Closes the sheet right after starting the share screen, so returning does not show
            // it again.
            shareDialog.dismiss();
        }
    }

    /**
     * 选中今天：签到（已签则不可点）；选中已过的日子：补签（已签的日子不可点）
     */
    private void updateButton() {
        Calendar day = calendarView.getSelectedCalendar();
        if (day.isCurrentDay()) {
            signButton.setText(signed ? "今日已签到" : "签到");
            signButton.setEnabled(!signed);
        } else {
            signButton.setText(day.getDay() + "日补签");
            // A past day already in schemes cannot be signed twice; an unmarked past day can be.
            signButton.setEnabled(!schemes.containsKey(day.toString()));
        }
    }

    @Override
    public void getData() {
        // Two requests share one dialog; setData dismisses it and getDateInfo does not.
        dialog.show();
        presenter.getQdInfo();
        presenter.getDateInfo();
    }

    @Override
    public void setData(QdInfoBean info) {
        dialog.dismiss();
        // A null answer only closes the dialog and keeps the old counts and list.
        if (info == null) {
            return;
        }
        countView.setText(info.getCount() + "天");
        dayView.setText(info.getDay() + "天");
        numberView.setText(info.getNumber() + "次");
        adapter.mData.clear();
        // A missing red-packet list shows as empty instead of keeping the old items.
        if (info.getRedbag() != null) {
            adapter.mData.addAll(info.getRedbag());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDateInfo(List<QdDataInfo> qdDataInfoList) {
        schemes.clear();
        // getTime is in Unix seconds, so times 1000 gives milliseconds for Date, and each signed
        // day becomes one yyyyMMdd key.
        for (QdDataInfo info : qdDataInfoList) {
            schemes.put(keyFormat.format(new Date(info.getTime() * 1000)), "已签");
        }
        // Today's state comes from the server dates, replacing the intent extra read in
        // initPramaes.
        signed = schemes.containsKey(keyFormat.format(new Date()));
        calendarView.setSchemeDate(schemes);
        updateButton();
    }

    /**
     * 还没有签过的日子
     */
    @Override
    public void DataFail() {
        // A failed date request is handled like an empty list, so all marks clear and today counts
        // as unsigned.
        getDateInfo(new ArrayList<QdDataInfo>());
    }

    @Override
    public void qdSuccess() {
        Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
        // Reloads stats and dates so the new mark, counts and button state appear.
        getData();
    }

    @Override
    public void bqSuccess() {
        Toast.makeText(this, "补签成功", Toast.LENGTH_SHORT).show();
        getData();
    }

    @Override
    public void getHbSuccess() {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
        getData();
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
