/*
 * Renders one category in the horizontal strip: its name as text and its icon loaded through
 * Glide, with the same placeholder image shown while loading and on failure. The icon view carries
 * the category as its tag, and its clicks go to the adapter's item child click listener, which
 * ClassAdapter uses to report the tapped category.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.class_adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.HomeBean;

import unnamed.DebugLog;
import com.bumptech.glide.Glide;

public class ClassDetailsAdapter extends SuperBaseAdapter<HomeBean.TypeBeam> {
    private Context context;
    public ClassDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void convert(final BaseViewHolder holder, HomeBean.TypeBeam typeBeam, int position) {
        // Posted so that the width is logged after the item has been laid out; read directly
        // during binding it would still be 0.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                Log.i("ClassDetailsAdapter", "convert: " + holder.itemView.getWidth());
            }
        });
        holder.setText(R.id.item_class_text, typeBeam.getType_name());
        DebugLog.d("ClassDetailsAdapter", "convert: " + typeBeam.getType_name());
        ImageView iv = holder.getView(R.id.item_class_iv);
        holder.setOnClickListener(R.id.item_class_iv, new SuperBaseAdapter.OnItemChildClickListener());
        iv.setTag(null);
        Glide.with(context).load(typeBeam.getType_icon()).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(iv);
        // Set after the Glide call so that the tag holds the bean when ClassAdapter's click
        // handler reads it.
        iv.setTag(typeBeam);
    }

    @Override
    protected int getItemViewLayoutId(int position, HomeBean.TypeBeam typeBeam) {
        return R.layout.item_class_details;
    }
}
