/*
 * Binds one system message row. The row's look is picked from is_read and type: read messages are
 * gray, and unread ones are green when type is "0" and yellow otherwise, with the title color, the
 * border stroke of the text and the horn icon changed together. When the message has a url, a
 * colored 查看详情> suffix is appended through Html.fromHtml. The bean is stored as the text view's
 * tag, and clicks on that view go to the adapter's item child click listener, which
 * InfomationActivity handles.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.infomation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.InforBean;

import unnamed.StringUtils;

public class InforAdapter extends SuperBaseAdapter<InforBean> {
    private Context context;
    public InforAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, InforBean infoBean, int position) {
        String isRead = infoBean.getIs_read();
        TextView message = holder.getView(R.id.item_info_context);//信息内容
        TextView title = holder.getView(R.id.item_info_title);//信息类型
        // Every message gets the same fixed title; type only changes the colors.
        title.setText("系统消息");
        ImageView icon = holder.getView(R.id.item_info_iv);//图标
        GradientDrawable drawable = (GradientDrawable) message.getBackground().mutate();//获取背景（只改本行的）
        String type = infoBean.getType();
        message.setTag(infoBean);//记录部分info信息
        // When is_read is empty, none of the colors, the icon or the message text are set here, so
        // the row keeps whatever the view held before.
        if(!StringUtils.isEmpty(isRead)){
            // Only "1" counts as read; any other non-empty value, such as "0", takes the unread
            // branch.
            if ("1".equals(isRead)) {
                icon.setImageResource(R.mipmap.info_laba_gray);
                title.setTextColor(context.getResources().getColor(R.color.gray_ed));
                // The stroke is 2 pixels wide in all three styles; only its color changes.
                drawable.setStroke(2,context.getResources().getColor(R.color.gray_ed));
                message.setTextColor(context.getResources().getColor(R.color.gray_ed));
                message.setText(infoBean.getMessage());//文本
                if (!StringUtils.isEmpty(infoBean.getUrl())){
                    message.setText(Html.fromHtml(infoBean.getMessage() + "<font color='#bfbfbf'>查看详情></font>"));
                }else {
                    message.setText(infoBean.getMessage());
                }
            } else {//没有读的标题与文本颜色
                message.setTextColor(context.getResources().getColor(R.color.text_black));
                // Example: is_read "0" with type "3" goes to the else branch, which gives a yellow
                // title and stroke and the brown icon.
                if ("0".equals(type)){//区分0和其他类型
                    title.setTextColor(context.getResources().getColor(R.color.text_green_middle));
                    drawable.setStroke(2,context.getResources().getColor(R.color.text_green_middle));
                    icon.setImageResource(R.mipmap.info_laba_green);

                    if (!StringUtils.isEmpty(infoBean.getUrl())){
                        message.setText(Html.fromHtml(infoBean.getMessage() + "<font color='#7bb32a'>查看详情></font>"));
                    }else {
                        message.setText(infoBean.getMessage());
                    }
                }else {
                    title.setTextColor(context.getResources().getColor(R.color.info_yellow));
                    drawable.setStroke(2,context.getResources().getColor(R.color.info_yellow));
                    icon.setImageResource(R.mipmap.info_laba_brown);
                    if (!StringUtils.isEmpty(infoBean.getUrl())){
                        message.setText(Html.fromHtml(infoBean.getMessage() + "<font color='#faa91b'>查看详情></font>"));
                    }else {
                        message.setText(infoBean.getMessage());
                    }
                }
            }
        }
        holder.setOnClickListener(R.id.item_info_context, new SuperBaseAdapter.OnItemChildClickListener());//设置点击事件
    }

    @Override
    protected int getItemViewLayoutId(int position, InforBean infoBean) {
        return R.layout.item_information;
    }


}
