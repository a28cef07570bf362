package com.jalvetec.framework.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a row does: its taps (with setItemClick(true), onItemClick runs on a tap of the row) and
 * what it knows of its place in the adapter (position, count, the adapter's tags).
 */
public class ItemBusiness<D> {

    /** Makes the ItemBusiness of each new row. */
    public interface Factory {
        ItemBusiness create(AbsItemView itemView);
    }

    private final AbsItemView mItemView;
    private RecyclerAdapter mAdapter;
    private RecyclerView.ViewHolder mHolder;
    private boolean mItemClick;

    public ItemBusiness(AbsItemView itemView) {
        mItemView = itemView;
    }

    public ItemBusiness<D> setItemClick(boolean itemClick) {
        mItemClick = itemClick;
        return this;
    }

    /** A tap of the row (when setItemClick(true)). */
    public void onItemClick(View itemRootView) {
    }

    /** Called once with the row's root view, when the row is made. */
    public void onHandleItemView(View itemView) {
    }

    final void onCreated(View rootView) {
        if (mItemClick) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPosition() != RecyclerView.NO_POSITION) onItemClick(v);
                }
            });
        }
        onHandleItemView(rootView);
    }

    final void attach(RecyclerAdapter adapter, RecyclerView.ViewHolder holder) {
        mAdapter = adapter;
        mHolder = holder;
    }

    public AbsItemView getItemView() {
        return mItemView;
    }

    @SuppressWarnings("unchecked")
    public D getItemData() {
        return (D) mItemView.getItemData();
    }

    /** The row's position in the adapter, NO_POSITION while it is being removed. */
    public int getPosition() {
        return mHolder == null ? RecyclerView.NO_POSITION : mHolder.getBindingAdapterPosition();
    }

    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public Object getTag(int id) {
        return mAdapter == null ? null : mAdapter.getTag(id);
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
