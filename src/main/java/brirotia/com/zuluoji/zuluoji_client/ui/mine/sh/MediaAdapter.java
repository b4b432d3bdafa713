/*
 * Grid adapter for up to three chosen media items, with an "add" cell after the images while fewer
 * than three are chosen. Tapping the add cell calls the required OnAddMediaListener. Tapping an
 * image calls the optional item listener with its adapter position. setMediaList replaces the
 * whole list and redraws.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import brirotia.com.zuluoji.R;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;


/**
 * 已选图片的网格，不满 3 张时末尾多一格"添加"
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    private static final int MAX = 3;
    /**
     * Required; the add cell calls it without a null check.
     */
    private final OnAddMediaListener addListener;
    private OnMediaItemClickListener itemClickListener;
    private final List<MediaEntity> mediaList = new ArrayList<>();

    public MediaAdapter(OnAddMediaListener addListener) {
        this.addListener = addListener;
    }

    public void setOnItemClickListener(OnMediaItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it show only after a notify
     * call.
     */
    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaEntity> list) {
        mediaList.clear();
        if (list != null) {
            mediaList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 0 items give 1 cell (add only), 2 give 3 (two images plus add), 3 or more give 3 with no
        // add cell, so items beyond the third are not shown.
        return mediaList.size() < MAX ? mediaList.size() + 1 : MAX;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Positions past the last image are the add cell; with two items, position 2 is the add
        // cell.
        final boolean add = position >= mediaList.size();
        if (add) {
            holder.image.setImageResource(R.mipmap.media_add);
        } else {
            Glide.with(holder.image.getContext()).load(mediaList.get(position).getLocalPath()).into(holder.image);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (add) {
                    addListener.onaddMedia();
                } else if (itemClickListener != null) {
                    // Uses the holder's current adapter position rather than the bound one, so the
                    // index stays right after the list changes.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.media_iv);
        }
    }

    public interface OnAddMediaListener {
        void onaddMedia();
    }

    public interface OnMediaItemClickListener {
        void onItemClick(int position, View view);
    }
}
