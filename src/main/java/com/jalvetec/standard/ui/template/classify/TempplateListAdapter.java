/*
 * Binds TemplateEntity objects to grid cells showing the title, a free label and a thumbnail. The
 * list is shared with the activity that owns it, which changes the list and then calls
 * notifyDataSetChanged. Tapping a thumbnail opens the template detail page for that entity's id
 * and tag name.
 */
package com.jalvetec.standard.ui.template.classify;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetec.laihuabase.base.UrlHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.utils.ActivityHelper;

import java.util.List;

/**
 * @ClassName TempplateListAdapter
 * @Description 模板列表适配器
 */
public class TempplateListAdapter extends RecyclerView.Adapter<TempplateListAdapter.TempplateItemViewHolder> {

    /**
     * The caller's list, kept by reference and read on each bind.
     */
    private List<TemplateEntity> mDatas;
    private Context mContext;

    public TempplateListAdapter(Context context, List<TemplateEntity> data) {
        mDatas = data;
        mContext = context;
    }

    @Override
    public TempplateItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_list, null, false);
        return new TempplateItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TempplateItemViewHolder holder, int position) {
        final TemplateEntity templateEntity = mDatas.get(position);
        holder.name.setText(templateEntity.getTitle());

        int payType = templateEntity.getPayType();
        // Only payType 0 shows the free label; any other value sets empty text, so a recycled cell
        // does not keep an old label.
        if (payType == 0) {
            holder.state.setText(R.string.free);
        } else {
            holder.state.setText("");
        }

        // A grey placeholder shows while loading, the image is center-cropped, and
        // DiskCacheStrategy.ALL caches both the original and the transformed image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.ucrop_color_grey)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The relative thumbnail path is appended to the resource base URL.
        String url = UrlHelper.getResourceUrl() + templateEntity.getThumbnailUrl();
        Glide.with(mContext)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(holder.imageView);

        // The lambda captures this row's entity, so a tap opens the template the cell showed when
        // it was bound; only the image responds to taps.
        holder.imageView.setOnClickListener(v ->
                ActivityHelper.gotoTemplateDetail(mContext, templateEntity.getId(), templateEntity.getTagName()));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class TempplateItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView imageView;
        private TextView state;

        public TempplateItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_template);
            name = itemView.findViewById(R.id.tv_name);
            state = itemView.findViewById(R.id.tv_state);
        }
    }
}
