/*
 * Shows each after-sales image URL as a tile in the details grid, using the zwt image while
 * loading or on failure. Each tile's image view is registered for child clicks, which
 * ShDetailsActivity uses to open the full-screen viewer at that tile's position.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import android.content.Context;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import brirotia.com.zuluoji.R;

import unnamed.DebugLog;
import com.bumptech.glide.Glide;

public class ShDetailsAdapter extends SuperBaseAdapter<String>
{
    private Context context;

    public ShDetailsAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String url, int position)
    {
        ImageView view = holder.getView(R.id.item_sh_de_iv);
        Glide.with(context).load(url).placeholder(R.mipmap.zwt).error(R.mipmap.zwt).into(view);
        holder.setOnClickListener(R.id.item_sh_de_iv, new SuperBaseAdapter.OnItemChildClickListener());
        DebugLog.d("ShDetailsAdapter", "convert: " + position);
    }

    @Override
    protected int getItemViewLayoutId(int position, String url)
    {
        return R.layout.item_sh_de;
    }
}
