/*
 * Lists hand gesture choices in a dialog with single selection: the first row always uses the
 * no-gesture layout, and every other row loads its image from a URL with Glide. Selection state
 * lives on the HandEntity objects in the passed list. A click clears every entity's flag, tells
 * the listener, marks the clicked entity and rebinds all rows, so the backgrounds show the new
 * choice.
 */
package com.jalvetec.standard.ui.creative.gesture;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetec.laihuabase.base.UrlHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.HandEntity;
import com.orhanobut.logger.Logger;

import java.util.List;

public class GestureDialogAdapter extends RecyclerView.Adapter<GestureDialogAdapter.ItemViewHolder> {
    /**
     * The caller's list is stored as given and its entities' check flags are changed in place by
     * clicks.
     */
    private List<HandEntity> mData;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    /**
     * These values match the literals returned by getItemViewType.
     */
    public interface ItemType {
        int NO_GESTURE = 0;
        int HAS_GESTURE = 1;
    }
    public GestureDialogAdapter(List<HandEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == ItemType.NO_GESTURE) {
            // Both layouts must contain iv_hand and item_layout, because the holder binds them
            // with required lookups.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_gesture_dialog_layout, null, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gesture_dialog_layout, null, false);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        Logger.d("onBindViewHolder = ");
        int viewType = getItemViewType(position);
        final HandEntity handEntity = mData.get(position);

        if (handEntity.isCheck()) {
            holder.itemView.setBackgroundResource(R.drawable.item_hand_checked_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_hand_bg);
        }

        // The no-gesture row gets no image load and only shows its background.
        if (viewType != ItemType.NO_GESTURE) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.item_hand_bg)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The full image URL is the shared resource base URL followed by the entity's url_1
            // path.
            String url = UrlHelper.getResourceUrl() + handEntity.getUrl_1();
            Logger.d(url);
            Glide.with(context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(holder.mIvHand);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one entity checked after the click.
                for (HandEntity entity : mData) {
                    entity.setCheck(false);
                }
                if (null != mOnItemClickListener) {
                    // The listener runs before the clicked entity is marked, so during the
                    // callback no entity in the list is checked.
                    mOnItemClickListener.onItemClick(position);
                }
                handEntity.setCheck(true);
                // A full rebind is needed because the previously checked row, wherever it is, must
                // also swap its background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 returns NO_GESTURE and any other position, such as 3, returns HAS_GESTURE.
        return position == 0 ? 0 : 1;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_hand)
        ImageView mIvHand;

        @BindView(R.id.item_layout)
        ConstraintLayout mItemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding fills mIvHand and mItemLayout through
            // GestureDialogAdapter$ItemViewHolder_ViewBinding, so both ids must exist in every
            // item layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
