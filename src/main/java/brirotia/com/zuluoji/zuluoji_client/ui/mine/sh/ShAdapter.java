/*
 * Binds each after-sales list entry to an item_sh row. Each row shows the name, sale number,
 * contract months, rented months, an optional frozen deposit, a thumbnail and a status label. The
 * status label depends on two fields together: status picks return (6) or repair (7), and shstatus
 * refines that to refused or agreed. The details view in each row carries the sale id as its tag,
 * so a click handler on the adapter can tell which sale was tapped.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.ShListBean;

import unnamed.DebugLog;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class ShAdapter extends SuperBaseAdapter<ShListBean>
{
    private Context context;

    public ShAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShListBean bean, int position)
    {
        //设置文字
        holder.setText(R.id.item_sh_sp_name, bean.getName())
                .setText(R.id.item_sh_bh, "售后单号：" + bean.getSale_id())
                .setText(R.id.item_sh_zq, "合约期：" + bean.getZuqi() + "个月")
                .setText(R.id.item_sh_yz, "已租：" + bean.getLett() + "个月");

        //获取控件
        TextView depositView = holder.getView(R.id.item_sh_dkyj);
        TextView statusView = holder.getView(R.id.item_item_sh_status);

        //价格只有在不为空时在显示
        if (!StringUtils.isEmpty(bean.getAlipayprice()))
            depositView.setText("冻结押金：￥" + bean.getAlipayprice());
        else
            depositView.setText("");
        //加载图片url
        ImageView imageView = holder.getView(R.id.item_sh_iv);
        // The same zwt image shows while the thumbnail loads and when loading fails.
        Glide.with(context).load(bean.getSmall_img()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(imageView);
        // The tag is the only link from the clicked view back to its sale, so it is set on every
        // bind.
        holder.getView(R.id.item_sh_xq).setTag(bean.getSale_id());
        //点击监听
        holder.setOnClickListener(R.id.item_sh_xq, new OnItemChildClickListener());
        DebugLog.d("ShAdapter", "convert: " + bean.getShstatus());
        //设置状态文字
        switch (bean.getStatus()) {
            case "6":
                statusView.setText("申请退货");
                //拒绝退货
                if ("6".equals(bean.getShstatus())) {
                    statusView.setText("拒绝退货");
                }
                //同意退货
                if ("5".equals(bean.getShstatus())) {
                    statusView.setText("同意退货");
                }
                break;
            case "7":
                statusView.setText("申请维修");
                //拒绝维修
                if ("10".equals(bean.getShstatus())) {
                    statusView.setText("拒绝维修");
                }
                //同意维修
                if ("11".equals(bean.getShstatus())) {
                    statusView.setText("同意维修");
                }
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, ShListBean bean)
    {
        return R.layout.item_sh;
    }
}
