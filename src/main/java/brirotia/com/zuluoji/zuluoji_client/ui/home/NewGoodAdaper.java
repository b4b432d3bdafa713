/*
 * Binds each NewGoodBean to one item_new_gd row. Glide loads the small image with a shared
 * placeholder and error image, and the name and monthly price are set as text. The goods id is
 * stored as the tag of the row's button. That button's clicks go to the activity's item-child
 * listener, which reads the id back.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import android.content.Context;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.NewGoodBean;
import com.bumptech.glide.Glide;


public class NewGoodAdaper extends SuperBaseAdapter<NewGoodBean> {
   private Context context ;
    public NewGoodAdaper(Context context) {
        super(context);
        this.context =context;
    }

    @Override
    protected int getItemViewLayoutId(int position, NewGoodBean bean) {
        return R.layout.item_new_gd;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodBean bean, int position) {
        ImageView imageView = helper.getView(R.id.item_new_gd_iv);
        String img = bean.getSmall_img();
        Glide.with(context).load(img).centerCrop().placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(imageView);
        helper.setText(R.id.item_new_gd_name, bean.getName())
                .setText(R.id.item_new_gd_yg, "￥" + bean.getYueprice() + "/月起");
        ImageView yz = helper.getView(R.id.item_new_gd_yy);
        // NewGoodActivity reads this tag back as the goods id for the details screen.
        yz.setTag(bean.getId());
        helper.setOnClickListener(R.id.item_new_gd_yy, new SuperBaseAdapter.OnItemChildClickListener());
    }
}
