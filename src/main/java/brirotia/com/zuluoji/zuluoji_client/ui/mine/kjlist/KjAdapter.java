/*
 * Binds each KjBean to an item_kj row. For rows still in progress (status "0"), it runs a
 * CountDownTimer that writes the remaining time into the row until the end time passes. Each
 * clickable child carries the row's KjBean as its tag and forwards clicks to the adapter's
 * item-child listener, which KjActivity reads. A recycled view keeps its last timer in the time
 * text's tag so that a rebind can cancel it, and every started timer is also kept in a list so
 * cancelTimers can stop them all.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.KjBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;


public class KjAdapter extends SuperBaseAdapter<KjBean> {

    private Context context;
    /**
     * Holds every timer convert starts, including ones already cancelled through a tag, so that
     * cancelTimers can reach timers whose views were recycled.
     */
    private List<CountDownTimer> countDownTimers;

    public KjAdapter(Context context) {
        super(context);
        this.context = context;
        countDownTimers = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, KjBean kjBean, int position) {
        holder
                .setText(R.id.item_kj_bh, kjBean.getDid())
                .setText(R.id.item_kj_name, kjBean.getName())
                .setText(R.id.item_kj_zq, kjBean.getZuqi() + "个月")
                .setText(R.id.item_kj_jg, "￥" + kjBean.getYueprice())
                .setText(R.id.item_kj_yk, "已砍" + kjBean.getBargainMoney() + "元")
                .setText(R.id.item_kj_cha, "还差" + kjBean.getRemnantMoney() + "元");
        ImageView iv = holder.getView(R.id.item_kj_iv);
        Glide.with(context).load(kjBean.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(iv);
        final TextView statusText = holder.getView(R.id.item_kj_status);
        final Button btTwo = holder.getView(R.id.item_kj_two);
        Button btOne = holder.getView(R.id.item_kj_one);
        // The click listener reads the bean back from whichever of these three views was clicked.
        btOne.setTag(kjBean);
        btTwo.setTag(kjBean);
        holder.getView(R.id.kj_re).setTag(kjBean);
        // Status "0" shows the share button and "1" shows the ended label; any other value,
        // including null, falls to the completed branch.
        if ("0".equals(kjBean.getStatus())) {
            statusText.setText("砍价中");
            btOne.setVisibility(View.GONE);
            btTwo.setVisibility(View.VISIBLE);
        } else if ("1".equals(kjBean.getStatus())) {
            statusText.setText("已结束");
            btOne.setVisibility(View.VISIBLE);
            btTwo.setVisibility(View.GONE);
        } else {
            statusText.setText("已完成");
            btOne.setVisibility(View.VISIBLE);
            btTwo.setVisibility(View.GONE);
        }

        final TextView timeText = holder.getView(R.id.item_kj_time);
        holder.setOnClickListener(R.id.item_kj_one, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.item_kj_two, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.kj_re, new OnItemChildClickListener());
        // A recycled view still carries the timer of its previous row in its tag. A row that is
        // not in progress cancels it here; an in-progress row cancels it below. Timers of other
        // rows keep running.
        if (!"0".equals(kjBean.getStatus()) && timeText.getTag() != null) {
            //取消之前的计时器
            ((CountDownTimer) timeText.getTag()).cancel();
        }
        //倒计时
        if (!"0".equals(kjBean.getStatus())) {
            timeText.setVisibility(View.GONE);
        } else {
            CountDownTimer countDownTimer = (CountDownTimer) holder.getView(R.id.item_kj_time).getTag();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            //获取当前时间戳
            long now = System.currentTimeMillis();
            String nowText = now + "";
            String nowSeconds = nowText.substring(0, nowText.length() - 3);
            // The phone clock in milliseconds is cut to whole seconds by dropping its last three
            // digits, to match end_time. Example: now 1000123 ms gives "1000", so with end_time
            // 1090 there are 90 seconds left.
            long times = kjBean.getEnd_time() - Long.parseLong(nowSeconds);

            // If the end time has passed, no timer starts, and the time text shows 0:0:0 instead of
            // what a recycled view last showed.
            if (times > 0) {
                // The remaining seconds are converted back to milliseconds: 90 s runs 90000 ms,
                // ticking once per second.
                countDownTimer = new CountDownTimer(times * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The context is cast to KjActivity, so the adapter must be built with
                        // that activity; ticks are dropped while the activity is finishing.
                        if (!((KjActivity) context).isFinishing()) {
                            // Whole days are dropped and fields are not zero-padded. Example:
                            // 90061000 ms is 1 day 1 h 1 min 1 s, which gives a millisInDay of
                            // 3661000 and the text "1:1:1".
                            long millisInDay = millisUntilFinished % (1000 * 60 * 60 * 24);
                            long hour = (millisInDay) / (1000 * 60 * 60);
                            long millisInHour = millisUntilFinished % (1000 * 60 * 60);
                            long minute = (millisInHour) / (1000 * 60);
                            long millis = millisUntilFinished % (1000 * 60);
                            long second = (millis) / 1000;
                            timeText.setText(hour + ":" + minute + ":" + second);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Changes only the views. The bean's status is still "0", so a later
                        // rebind takes the in-progress branch and shows 0:0:0.
                        timeText.setVisibility(View.GONE);
                        statusText.setText("已结束");
                        btTwo.setVisibility(View.GONE);
                    }
                };
                countDownTimers.add(countDownTimer);
                countDownTimer.start();
                // Stored on the view so the next bind of this recycled row can cancel it.
                timeText.setTag(countDownTimer);
            } else {
                timeText.setText("0:0:0");
            }
            // Shown in both branches, because an earlier bind of a recycled view may have hidden
            // it.
            timeText.setVisibility(View.VISIBLE);
        }
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat(" HH:mm:ss");

    /**
     * 当 activity 销毁的时候 需要 释放 所有的 计时器
     */
    public void cancelTimers() {
        if (countDownTimers.size() > 0) {
            for (int i = 0; i < countDownTimers.size(); i++) {
                countDownTimers.get(i).cancel();
            }
        }
    }


    @Override
    protected int getItemViewLayoutId(int position, KjBean kjBean) {
        return R.layout.item_kj;
    }
}
