/*
 * Binds each invitation record to an item_yq row: the masked user name, a date from a seconds
 * timestamp, a count with 台, an amount with 元 and the inviter's name. Rows alternate in colour by
 * position. One yyyy-MM-dd formatter is made per adapter and reused for every row.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.yaoqing;

import android.content.Context;
import android.widget.LinearLayout;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.YqBean;
import brirotia.com.zuluoji.utils.PhoneUitls;

import java.text.SimpleDateFormat;

import brirotia.com.zuluoji.utils.DateUtils;

/**
 * 邀请记录适配器
 */

public class YqAdapter extends SuperBaseAdapter<YqBean.ListsBean> {
    SimpleDateFormat dateFormat;
    private Context context;

    public YqAdapter(Context context) {
        super(context);
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void convert(final BaseViewHolder holder, YqBean.ListsBean data, int position) {
        // jf_time is in seconds; multiplying by 1000L keeps the product in long, so 1,700,000,000
        // becomes 1,700,000,000,000 ms without int overflow.
        holder.setText(R.id.item_yq_phone, PhoneUitls.hidePhoneNum(data.getUser_name()))
                .setText(R.id.item_yq_time, DateUtils.millis2String(data.getJf_time() * 1000L, dateFormat))
                .setText(R.id.item_yq_count, data.getNum() + "台")
                .setText(R.id.item_yq_jine, data.getMoney() + "元")
                .setText(R.id.item_yq_ren, data.getInvite_name());
        LinearLayout linearLayout = holder.getView(R.id.item_linear);
        // Even positions get the back colour and odd ones white. Both branches set a colour, so a
        // recycled row never keeps a stale stripe.
        if (position % 2 == 0) {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.back));
        } else {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, YqBean.ListsBean data) {
        return R.layout.item_yq;
    }
}
