/*
 * Keeps its own copy of the order list and draws each order as a card in one of two layouts chosen
 * by its status code. Statuses 1, 2, 4, 5 and 12 use item_order with a single tip line, and every
 * other status uses item_order_2, whose text rows and buttons bind fills from a table of labels
 * per status. Every card and button click goes to FragOrder's ButtonClickListener, which finds the
 * order through the tag that bind puts on the card view.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.new_order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.new_version.OrderBean;
import brirotia.com.zuluoji.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;


public class OrderAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setOrders copies entries in, so later changes to the caller's list do
     * not reach the cards until setOrders is called again.
     */
    private List<OrderBean.DataBean> orders = new ArrayList<>();
    private FragOrder.ButtonClickListener itemClickListener;

    OrderAdapter(FragOrder.ButtonClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole list and redraws every card; passing null makes addAll throw a
     * NullPointerException.
     */
    public void setOrders(List<OrderBean.DataBean> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void clearOrders() {
        orders.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // View type 10 inflates the single-tip layout and view type 9 inflates the layout with
        // text and button rows; getItemViewType decides which.
        View view = viewType == 10 ? LayoutInflater.from(context).inflate(R.layout.item_order, parent, false)
                : LayoutInflater.from(context).inflate(R.layout.item_order_2, parent, false);
        return new OrderViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((OrderViewHolder) holder).bind(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the numeric status to a layout, e.g. status 3 gives 9 and status 5 gives 10; a
        // non-numeric status throws NumberFormatException.
        int status = Integer.parseInt(orders.get(position).getStatus());
        switch (status) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 12:
                return 10;
            default:
                return 9;
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView descriptionView;
        TextView nameView;
        TextView statusView;
        TextView tipView;
        LinearLayout textGroup;
        LinearLayout buttonGroup;
        private int viewType;

        OrderViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            this.nameView = itemView.findViewById(R.id.item_order_name);
            this.imageView = itemView.findViewById(R.id.item_order_iv);
            statusView = itemView.findViewById(R.id.item_order_status);
            descriptionView = itemView.findViewById(R.id.item_description);
            // Every card root gets the shared listener, so tapping a card outside its buttons
            // reaches the same handler.
            itemView.setOnClickListener(itemClickListener);
            if (viewType == 9) {
                textGroup = itemView.findViewById(R.id.order_text_group);
                buttonGroup = itemView.findViewById(R.id.order_btn_group);
                // Listeners are attached once per holder; bind only changes the buttons' text and
                // visibility, so recycled holders keep their listeners.
                for (int i = 0; i < buttonGroup.getChildCount(); i++) {
                    View button = buttonGroup.getChildAt(i);
                    button.setOnClickListener(itemClickListener);
                }
            } else {
                this.tipView = itemView.findViewById(R.id.tip);
            }
        }

        void bind(OrderBean.DataBean data) {
            // Set first so ButtonClickListener can always read the order for this card, even when
            // the status hits the default branch and returns early.
            itemView.setTag(data);
            bindInfo(data);
            if (viewType == 10) {
                tipView.setText(data.getInfo());
            } else {
                // Holders are recycled, so rows shown for a previous order must be hidden before
                // the new status shows its own.
                hideRows();
                int status = Integer.parseInt(data.getStatus());
                OrderBean.DataBean.LogBean log = data.getLog();
                int totalRent = 0;
                // A missing total_rent counts as 0; a present one is parsed as a float and
                // truncated, so "2999.9" becomes 2999.
                if (log.getTotal_rent() != null) {
                    totalRent = (int) Float.parseFloat(log.getTotal_rent());
                }
                int months = Integer.parseInt(log.getZuqi());
                int currentIndex = Integer.parseInt(data.getZuqi_count());
                // Float division, e.g. 3000 over 12 months gives 250.0 and 1000 over 3 months
                // gives 333.33334.
                float monthRent = (float) totalRent / months;
                String[] texts = null;
                String[] altTexts = null;
                String[] buttonTexts = null;
                switch (status) {
                case 0:
                    texts = new String[] { "所需押金: " + formatMoney(data.getCash_pledge()), "温馨提示: 只需冻结额度，无需付出真金白银，服务完成后释放",
                    };
                    buttonTexts = new String[] { "授权押金" };
                    break;
                case 3:
                    // Shows the next period as the paid count plus one, e.g. zuqi_count 4 with 12
                    // months reads "5/12期".
                    texts = new String[] { "下个月账期: " + (currentIndex + 1) + "/" + months + "期", "应付金额: " + formatYuan(monthRent),
                            "缴费时间: " + DateUtils.millis2String(log.getLastjf_time()), };
                    altTexts = new String[] { "租期费用已缴完", "到期时间: " + DateUtils.millis2String(data.getEx_time()),
                            "还机时间: " + DateUtils.millis2String(data.getAlso_time()), };
                    // When the paid count equals the term every period is paid, so the due-date
                    // rows give way to the term-end and return-time rows.
                    texts = currentIndex == months ? altTexts : texts;
                    buttonTexts = new String[] { "申请售后", "评价" };
                    break;
                case 9:
                    texts = new String[] { "订单状态: 审核拒绝", "租期: " + months + "月",
                            "月租: " + formatYuan(monthRent) };
                    buttonTexts = new String[] { "拨打电话" };
                    break;
                case 10:
                    texts = new String[] { "还机时间: " + DateUtils.millis2String(data.getAlso_time()),
                            "归还地址: " + data.getAddress() };
                    buttonTexts = new String[] { "续租", "归还" };
                    break;
                case 11:
                    texts = new String[] { "总计租金: " + formatYuan(totalRent), "每月租金: " + formatYuan(monthRent),
                            "增值服务: " + formatMoney(data.getAccident()), "首期付款: " + formatYuan(monthRent) };
                    buttonTexts = new String[] { "支付租金" };
                    break;
                case 14:
                    texts = new String[] { "配送方式: 自提" };
                    buttonTexts = new String[] { "确认收货" };
                    break;
                default:
                    // Other statuses leave all rows hidden and only the shared name, image, status
                    // and description show.
                    return;
                }
                showRows(texts, buttonTexts);
            }
        }

        private String formatMoney(String money) {
            return formatYuan(Float.parseFloat(money));
        }

        /**
         * Whole amounts drop the decimal part, e.g. 250.0 gives "250元" and 99.5 gives "99.5元".
         */
        private String formatYuan(float money) {
            int intMoney = (int) money;
            if(money-intMoney==0){
                return intMoney + "元";
            }else {
                return money+"元";
            }
        }

        private void bindInfo(OrderBean.DataBean data) {
            nameView.setText(data.getName());
            Glide.with(itemView.getContext()).load(data.getSmall_img()).into(imageView);
            statusView.setText(data.getStatus_info());
            descriptionView.setText(data.getContent());
        }

        /**
         * Walks the text rows; the button group can have fewer children, and getChildAt returns
         * null past the end, hence the null check.
         */
        private void hideRows() {
            int rows = textGroup.getChildCount();
            for (int i = 0; i < rows; i++) {
                TextView textView = (TextView) textGroup.getChildAt(i);
                Button button = (Button) buttonGroup.getChildAt(i);
                textView.setVisibility(View.GONE);
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        private void showRows(String[] texts, String[] buttonTexts) {
            // Loops to the longer of the two arrays and skips any index with no matching row or
            // label, e.g. status 11 has four texts and one button, so only index 0 shows a button.
            int length = Math.max(texts.length, buttonTexts.length);
            for (int i = 0; i < length; i++) {
                TextView textView = (TextView) textGroup.getChildAt(i);
                if (textView != null && i < texts.length) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(texts[i]);
                }
                Button button = (Button) buttonGroup.getChildAt(i);
                if (button != null && i < buttonTexts.length) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(buttonTexts[i]);
                }
            }

        }
    }

}
