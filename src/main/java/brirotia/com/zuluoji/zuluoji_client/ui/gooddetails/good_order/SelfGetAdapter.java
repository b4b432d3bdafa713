/*
 * Binds pickup store beans into item_selfget rows and reports the tapped row's store to an
 * optional OnStoreSelectListener. The listener can be set at any time, and taps made before it is
 * set are ignored.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import android.content.Context;
import android.view.View;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.bean.StoresBean;

/**
 * 自提门店列表，点击门店交给 OnStoreSelectListener
 */
public class SelfGetAdapter extends SuperBaseAdapter<StoresBean> {

    private OnStoreSelectListener storeListener;

    public SelfGetAdapter(Context context) {
        super(context);
    }

    public interface OnStoreSelectListener {
        void onStoreSelected(StoresBean bean);
    }

    public void setStoreListener(OnStoreSelectListener storeListener) {
        this.storeListener = storeListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final StoresBean bean, int position) {
        // The address is the province, city, area and street parts joined with no separator
        // between them.
        holder.setText(R.id.self_name, bean.getName())
                .setText(R.id.self_phone, bean.getPhone())
                .setText(R.id.self_address, bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        // The click listener is replaced on every bind, so a recycled row always reports the bean
        // it currently shows; the bean is final so the anonymous listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeListener != null) {
                    storeListener.onStoreSelected(bean);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, StoresBean bean) {
        return R.layout.item_selfget;
    }
}
