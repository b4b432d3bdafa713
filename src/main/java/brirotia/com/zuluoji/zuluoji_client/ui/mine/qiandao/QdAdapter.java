/*
 * Binds each RedbagBean to an item_qd row, showing its day count with "天" and a claim label and
 * icon chosen from two flags. is_status decides whether the label is shown at all. ticket_status
 * then picks the label text and colour.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.QdInfoBean;

public class QdAdapter extends SuperBaseAdapter<QdInfoBean.RedbagBean> {

    private Context context;

    public QdAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, QdInfoBean.RedbagBean data, int position) {
        holder.setText(R.id.item_qd_ts,data.getDay()+"天");

        TextView itemQdLq = holder.getView(R.id.item_qd_lq);
        ImageView imageView = holder.getView(R.id.item_qd_iv);

        // When is_status is 0, the label is hidden with INVISIBLE, so it still takes up space, and
        // the row uses the qd_hhb icon; the label's colour is not set on this path.
        if (data.getIs_status() == 0) {
            itemQdLq.setVisibility(View.INVISIBLE);
            itemQdLq.setText("(未领取)");
            imageView.setImageResource(R.mipmap.qd_hhb);

        } else {
            // With is_status non-zero, both outcomes use the qd_hb icon. ticket_status 0 shows the
            // red "未领取" label, and any other value shows the black "已领取" label.
            itemQdLq.setVisibility(View.VISIBLE);
            if (data.getTicket_status() == 0) {//未领取
                itemQdLq.setText("(未领取)");
                itemQdLq.setTextColor(context.getResources().getColor(R.color.red));
                imageView.setImageResource(R.mipmap.qd_hb);
            } else {//已领取
                itemQdLq.setTextColor(context.getResources().getColor(R.color.text_black));
                itemQdLq.setText("(已领取)");
                imageView.setImageResource(R.mipmap.qd_hb);
            }
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, QdInfoBean.RedbagBean data) {
        return R.layout.item_qd;
    }
}
