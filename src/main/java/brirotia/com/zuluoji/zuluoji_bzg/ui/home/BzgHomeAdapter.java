/*
 * Binds home-screen goods beans into item_bzg_goods rows. Each row gets name, price, term and
 * advance-rent text, and an image loaded by Glide whose success or failure is reported to
 * ImageLoadListener with the row position. The row's constraint layout is tagged with its bean and
 * given a child-click listener. setListener must be called before any image finishes loading,
 * because both Glide callbacks call the listener directly.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.bzg.BzgHomeGoodeBean;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BzgHomeAdapter extends SuperBaseAdapter<BzgHomeGoodeBean> {
    private ImageLoadListener listener;

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    private Context context;

    public BzgHomeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final BzgHomeGoodeBean bean, final int position) {
        baseViewHolder.setText(R.id.item_bzg_home_name, bean.getName())
                .setText(R.id.item_bzg_home_price, "价格：￥" + bean.getPrice())
                .setText(R.id.item_bzg_qx, "期限：" + bean.getZuqi())
                .setText(R.id.item_bzg_home_ys, "预收租金：" + bean.getAdvance() + "元");
        final ImageView imageView = baseViewHolder.getView(R.id.item_bzg_homeiv);
        Glide.with(context).load(bean.getSmall_img())
                .placeholder(R.mipmap.zwt).error(R.mipmap.zwt)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                listener.onLoadFailure(position);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemory, boolean isFirstResource) {
                listener.onLoadSuccess(position);
                return false;
            }
        }).into(imageView);
        ConstraintLayout constraintLayout = baseViewHolder.getView(R.id.item_bzg_constraint);
        // The tag lets the bean be read back from the clicked view.
        constraintLayout.setTag(bean);

        baseViewHolder.setOnClickListener(R.id.item_bzg_constraint, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, BzgHomeGoodeBean item) {
        // Every row uses the same layout whatever its position.
        return R.layout.item_bzg_goods;
    }

    public interface ImageLoadListener {
        void onLoadSuccess(int position);

        void onLoadFailure(int position);
    }
}
