/*
 * Binds ClassGood items into the goods cell layout through SuperBaseAdapter. It loads the small
 * image with Glide and fills a savings line, the name, a daily price and a type badge from each
 * item.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.ClassGood;
import brirotia.com.zuluoji.utils.StringJiequ;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class ClaGoodAdaper extends SuperBaseAdapter<ClassGood> {
    private Context context;
    private List<String> yuePriceList = new ArrayList<>();

    public ClaGoodAdaper(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, ClassGood data) {
        return R.layout.item_cla_good;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassGood data, int position) {
        ImageView imageView = holder.getView(R.id.item_cla_good_iv);
        Glide.with(context).load(data.getSmall_img())
                .placeholder(R.mipmap.zwt)
                .error(R.mipmap.zwt).into(imageView);


        double price = data.getPrice();
        String yuePrice = StringJiequ.getEnd(data.getYueprice());
        String dayPrice = StringJiequ.getEnd2(data.getDayprice());
        // The lease must parse as an integer or binding throws. A zero lease skips the savings
        // line.
        int time = Integer.parseInt(StringJiequ.getEnd(data.getLease()));
        yuePriceList = Arrays.asList(data.getYueprice().split(","));
        if(!StringUtils.isEmpty(yuePrice)&&time!=0){
            // Example: price 5000, monthly price 300 and lease 12 give "1400.0", which goes into
            // the savings text.
            String zu=price-Double.parseDouble(yuePrice)*time+"";
            String zuStr="比购买省￥"+zu+"起";
            holder.setText(R.id.item_good_sq,zuStr);
        }
        // Name and daily price depend on the monthly price being non-empty, not on the daily
        // price. The daily value here comes from StringJiequ.getEnd2 rather than getEnd.
        if (!StringUtils.isEmpty(yuePrice)) {
            holder.setText(R.id.item_cla_good_name, data.getName());
            dayPrice="￥"+dayPrice+"/天起";
            holder.setText(R.id.item_good_yg, dayPrice);
        }




       ImageView typeView= holder.getView(R.id.item_cla_good_type);
       // Category 2 shows the badge; any other value hides it.
       if(data.getCategory()==2){
           typeView.setVisibility(View.VISIBLE);
       }else{
           typeView.setVisibility(View.GONE);

       }

    }
}
