/*
 * Shows chosen media items as thumbnails in a RecyclerView, each with a close button. The adapter
 * keeps the caller's list object itself rather than a copy. A close tap is only passed to the
 * registered listener, which can then call removeSelectedImage to drop the item from that same
 * list and redraw the rows.
 */
package com.jalvetec.imgselector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetec.imgselector.R;
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;

import java.util.List;

public class PictureSelectedAdapter extends RecyclerView.Adapter<PictureSelectedAdapter.SelectedViewHolder> {

    /**
     * Shared with the caller, so removals here also change the caller's list, and the count
     * methods read its current size.
     */
    private List<LocalMedia> selectImages;
    private OnCheckedChangeListener listener;

    public PictureSelectedAdapter(List<LocalMedia> selectImages){
        this.selectImages = selectImages;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imgselector_module_item_selected_image,null,false);
        return new SelectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectedViewHolder holder, int position) {

        final LocalMedia image = selectImages.get(position);
        String path = image.getPath();
        // These option calls change this instance in place, so their return values need not be
        // kept.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.placeholder(com.jalvetec.kt.module.base.R.drawable.bg_placeholder);

        // Loading into the holder's view replaces any earlier Glide request on that recycled
        // ImageView, so a reused row does not end up showing an older thumbnail.
        Glide.with(holder.itemView.getContext()).asBitmap().load(path).apply(options).into(holder.image);

        // A new click listener is set on every bind and captures this row's item, so a recycled
        // holder reports the item it currently shows. Taps do nothing until a listener is
        // registered.
        holder.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCheckedChange(image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectImages.size();
    }

    /**
     * Removes the first element equal to image; if none matches, the list is unchanged but every
     * row is still rebound.
     */
    public void removeSelectedImage(LocalMedia image){
        selectImages.remove(image);
        notifyDataSetChanged();
    }

    public int getSelectedCount(){
        return selectImages.size();
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView btnClose;

        public SelectedViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            btnClose = (ImageView) itemView.findViewById(R.id.btn_close);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.listener = listener;
    }

    /**
     * Receives the item whose close button was tapped; the adapter does not remove it by itself.
     */
    public interface OnCheckedChangeListener{
        void onCheckedChange(LocalMedia image);
    }
}
