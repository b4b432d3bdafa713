/*
 * Binds each order row in the order list: the row shows the order number, name, price, lease term
 * and thumbnail, and the order's status picks the status label and the text and visibility of the
 * row's two action buttons. The buttons and the whole row get click listeners and carry the order
 * bean as their view tag, so the code that handles the click can read which order was tapped from
 * the view itself.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.OrderListBean;
import com.bumptech.glide.Glide;


public class OrderListAdapter extends SuperBaseAdapter<OrderListBean> {

    /**
     * Used only to give Glide a context when loading the row thumbnail.
     */
    private Context context;
    public OrderListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean item, int position) {
        // Cost gets a yuan sign in front and the lease term (zuqi) gets a months suffix, so both
        // getters are shown as text exactly as they come back.
        holder.setText(R.id.item_list_or_bh, item.getDid())
                .setText(R.id.item_list_name, item.getName())
                .setText(R.id.item_list_yj, "￥" + item.getCost())
                .setText(R.id.item_list_zq, item.getZuqi() + "个月");
        ImageView iv = holder.getView(R.id.item_list_or_iv);
        // The same mipmap is shown while the image loads and if it fails, so an empty or bad
        // small_img URL still leaves a filled image slot.
        Glide.with(context).load(item.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(iv);
        TextView status = holder.getView(R.id.item_list_or_status);
        Button oneBt = holder.getView(R.id.item_list_bt_one);
        Button twoBt = holder.getView(R.id.item_list_bt_two);
        RelativeLayout  relativeLayout = holder.getView(R.id.item_order_re);
        oneBt.setTag(item.getDid());
        // The two buttons and the whole row container each get the library's child-click listener;
        // the handler tells them apart by view id.
        holder.setOnClickListener(R.id.item_list_bt_one, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.item_list_bt_two, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.item_order_re, new SuperBaseAdapter.OnItemChildClickListener());
        // The click handler reads this tag to get the whole OrderListBean; it replaces the order
        // id set a few lines above, so by the time of any click each of the three views holds the
        // bean.
        oneBt.setTag(item);
        twoBt.setTag(item);
        relativeLayout.setTag(item);
        // Rows are recycled, so each case sets the visibility of both buttons, and sets button
        // text wherever it shows a button. For example status 10 shows "续租" and "归还", while status
        // 1 and 5 to 9 hide both buttons and show only the label.
        switch (item.getStatus()) {
            case 0:
                status.setText("待授权");
                oneBt.setText("去授权");
                twoBt.setText("取消订单");
                oneBt.setVisibility(View.VISIBLE);
                twoBt.setVisibility(View.VISIBLE);
                break;
            case 1:
                status.setText("已付款");
                oneBt.setVisibility(View.GONE);
                twoBt.setVisibility(View.GONE);
                break;
            case 2:
                status.setText("待收货");
                oneBt.setText("确认收货");
                twoBt.setVisibility(View.GONE);
                oneBt.setVisibility(View.VISIBLE);
                break;
            case 3:
                status.setText("租赁中");
                oneBt.setText("申请售后");
                // In the leasing state (3) the second button reads "买断" only when the order's
                // class id is "84". For any other class it reads "取消订单".
                if (item.getClass_id().equals("84")){
                    twoBt.setText("买断");
                }else {
                    twoBt.setText("取消订单");
                }
                twoBt.setVisibility(View.VISIBLE);
                oneBt.setVisibility(View.VISIBLE);
                break;
            case 4:
                status.setText("交易关闭");
                oneBt.setText("再次拥有");
                oneBt.setVisibility(View.VISIBLE);
                twoBt.setVisibility(View.GONE);
                break;
            case 5:
                status.setText("待确认");
                oneBt.setVisibility(View.GONE);
                twoBt.setVisibility(View.GONE);
                break;
            case 6:
                status.setText("退货中");
                oneBt.setVisibility(View.GONE);
                twoBt.setVisibility(View.GONE);
                break;
            case 7:
                status.setText("维修中");
                oneBt.setVisibility(View.GONE);
                twoBt.setVisibility(View.GONE);
                break;
            case 8:
                status.setText("待审核");
                oneBt.setVisibility(View.GONE);
                twoBt.setVisibility(View.GONE);
                break;
            case 9:
                status.setText("审核拒绝");
                oneBt.setVisibility(View.GONE);
                twoBt.setVisibility(View.GONE);
                break;
            case 10:
                status.setText("待处理");
                oneBt.setText("续租");
                twoBt.setText("归还");
                oneBt.setVisibility(View.VISIBLE);
                twoBt.setVisibility(View.VISIBLE);
                break;
            case 11:
                status.setText("待付款");
                oneBt.setText("支付租金");
                twoBt.setVisibility(View.GONE);
                oneBt.setVisibility(View.VISIBLE);
                break;
            case 12:
                status.setText("订单完成");
                oneBt.setVisibility(View.VISIBLE);
                oneBt.setText("评价订单");
                twoBt.setVisibility(View.GONE);
                break;
            case 14:
                status.setText("待自取");
                oneBt.setText("确认收货");
                oneBt.setVisibility(View.VISIBLE);
                twoBt.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, OrderListBean item) {
        // Every row uses the same layout, whatever its position or status.
        return R.layout.item_order_list;
    }
}
