/*
 * Wires a `RecyclerView` into a horizontal, drag-reorderable strip backed by
 * `MaterialOrderAdapter`, and relays the adapter's events to an `OnOrderChangeListener`. The
 * manager owns the adapter and the `ItemTouchHelper`. Its `notify*` methods let callers refresh
 * single rows as the selected scene element changes. `mLastIndex` remembers the last selected row,
 * so that row can be redrawn without its highlight.
 */
package com.jalvetec.standard.ui.creative.material;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;

import com.jalvetec.standard.base.JalvetecApp;
import com.jalvetec.standard.ui.base.MaterialOrderDragCallback;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.orhanobut.logger.Logger;

public class MaterialOrderManager implements MaterialOrderAdapter.IMaterialOrderListener {
    private Context mContext;

    public static final String TAG = MaterialOrderManager.class.getSimpleName();
    private MaterialOrderAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    RecyclerView mRecyclerview;
    private OnOrderChangeListener mOnOrderChangeListener;
    /**
     * Index of the row last marked as current; -1 means none yet.
     */
    private int mLastIndex = -1;
    private int mLastPos = -1;

    public MaterialOrderManager(Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.mRecyclerview = recyclerView;
        // Horizontal, not reversed, so the first element sits at the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        mAdapter = new MaterialOrderAdapter(this);
        // The drag callback drives `onItemMove` and `onItemMoveEnd` on the adapter.
        mItemTouchHelper = new ItemTouchHelper(new MaterialOrderDragCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(mRecyclerview);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onMaterialClick(View view) {
        // The layout position of the clicked row view becomes the checked element index.
        int position = mRecyclerview.getChildLayoutPosition(view);
        if (mOnOrderChangeListener != null) {
            // The position is recorded and all rows are refreshed only when a listener is set;
            // without one, the click does nothing.
            mLastPos = position;
            mAdapter.notifyDataSetChanged();
            mOnOrderChangeListener.onChecked(position);
        }
    }

    @Override
    public void onMaterialMoved(int from, int to) {
        Logger.d("Order onMaterialMoved");
        if (mOnOrderChangeListener != null) {
            mOnOrderChangeListener.onItemMoved(from,to);
        }
    }

    @Override
    public void onMaterialMovedEnd() {
        // After a drag, rows are refreshed (after a delay) so that the one-based labels and the
        // selection match the new order.
        notifyData();
        if (mOnOrderChangeListener != null) {
            mOnOrderChangeListener.onItemMovedEnd();
        }
    }

    public interface OnOrderChangeListener{
        void onItemMoved(int from ,int to);
        void onItemMovedEnd();
        void onChecked(int position);
    }

    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.mOnOrderChangeListener = onOrderChangeListener;
    }

    public void notifyData(){
        if(mAdapter != null) {
            // The refresh is posted 100 ms later rather than run at once. `mLastIndex` is then
            // re-read from the scene's current element index.
            JalvetecApp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    mLastIndex = SceneEntitySetMgr.getInstance().getCurrentElementIndex();
                }
            },100);
        }
    }

    /**
     * Redraws the new row and the previous one, then remembers the new one. For example, with
     * `mLastIndex` 2 and `position` 5, rows 5 and 2 are refreshed and `mLastIndex` becomes 5.
     * Out-of-range indices, including -1, are skipped.
     */
    public void notifyItemChanged(int position){
        if(position > -1 && position < SceneEntitySetMgr.getInstance().getCurrentSceneElementSize()) {
            mAdapter.notifyItemChanged(position);
        }
        if(mLastIndex > -1 && mLastIndex < SceneEntitySetMgr.getInstance().getCurrentSceneElementSize()) {
            mAdapter.notifyItemChanged(mLastIndex);
        }
        mLastIndex = position;
    }

    /**
     * Positions outside the current element count are ignored.
     */
    public void notifyItemRemoved(int position){
        if(position > -1 && position < SceneEntitySetMgr.getInstance().getCurrentSceneElementSize()) {
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Unlike the other `notify*` methods, `position` is not range-checked before the insert is
     * announced. The inserted row becomes the remembered current one.
     */
    public void notifyItemInserted(int position){
        Logger.d("notifyItemInserted ---> position = %d",position);
        mAdapter.notifyItemInserted(position);
        if(mLastIndex > -1 && mLastIndex < SceneEntitySetMgr.getInstance().getCurrentSceneElementSize()) {
            mAdapter.notifyItemChanged(mLastIndex);
        }
        mLastIndex = position;
    }

    public void updateDataset(){
        mAdapter.updateDataset();
    }

}
