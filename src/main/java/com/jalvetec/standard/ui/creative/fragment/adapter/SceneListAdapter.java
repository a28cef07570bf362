/*
 * Shows the scenes held by the SceneEntitySetMgr singleton in a RecyclerView, renders each
 * thumbnail off the main thread, and lets the user reorder scenes by dragging while order mode is
 * on. Item count, binding and moves all read or change that one shared scene list, so adapter
 * positions are indexes into it. The nested drag callback checks isOrderMode to decide whether
 * dragging is allowed, passes each move to onItemMove, and rebinds every item when the drag ends
 * so the counters are renumbered. setOrderMode only flips the flag, so views pick it up when they
 * are next created or bound.
 */
package com.jalvetec.standard.ui.creative.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.TooFastChecker;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.sceneManger.ItemTouchHelperListener;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SceneListAdapter extends RecyclerView.Adapter<SceneListItemHolder>
        implements ItemTouchHelperListener, View.OnLongClickListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Read by view creation, binding, long click and the drag callback; setOrderMode does not
     * notify, so visible items keep their old look until they are rebound.
     */
    public boolean isOrderMode = false;
    private ISceneListListener mListener;
    /**
     * One instance is shared by every item's click listener, so its isTooFast check applies across
     * all items, not per item.
     */
    private TooFastChecker mTooFastChecker;

    public interface ISceneListListener {
        void onSceneClick(int position);

        void onLongTouch();
    }

    public SceneListAdapter(ISceneListListener listListener) {
        mListener = listListener;
        mTooFastChecker = new TooFastChecker();
    }

    @Override
    public SceneListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_creative_scene_item, parent, false);
        // The long click listener goes on the item root, while normal clicks go on the inner
        // view_item_click view bound below.
        view.setOnLongClickListener(this);
        return new SceneListItemHolder(view, isOrderMode);
    }

    @Override
    public void onBindViewHolder(final SceneListItemHolder holder, final int position) {
        holder.checkViewSize(isOrderMode);
        holder.itemView.findViewById(R.id.view_item_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTooFastChecker.isTooFast() || mListener == null) return;
                // getAdapterPosition is used instead of the captured position, so a click after
                // drag moves reports the item's current place in the list.
                mListener.onSceneClick(holder.getAdapterPosition());
            }
        });

        final TSceneModel entity = SceneEntitySetMgr.getInstance().getSceneEntity(position);
        // The entity is stored as a tag so the async result below can tell whether this holder
        // still shows the same scene when the bitmap arrives.
        holder.itemView.setTag(R.id.view_item_click, entity);
        // Rendering and scaling run on the io scheduler and only the finished bitmap is applied on
        // the main thread.
        Single.just(entity)
                .map(new Function<TSceneModel, Bitmap>() {

                    @Override
                    public Bitmap apply(TSceneModel tSceneModel) throws Exception {
                        Bitmap bitmap = TemplateTools.createSceneBitmap(
                                SceneEntitySetMgr.getInstance().getTCreativeModel(),
                                tSceneModel);
                        // 缩略图宽度为屏幕宽度的一半，高度按16:9计算
                        int viewWid = ViewUtils.INSTANCE.getScreenWidth() / 2;
                        // With a 1080 px wide screen, viewWid is 540 and viewHeight is 540 * 9 /
                        // 16 = 303, because integer division drops the .75.
                        int viewHeight = viewWid * 9 / 16;
                        return ImageUtils.scale(bitmap, viewWid, viewHeight, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                               @Override
                               public void accept(Bitmap bitmap) throws Exception {
                                   if (ImageUtils.isValidateBitmap(bitmap)
                                           && holder.itemView.getTag(R.id.view_item_click) == entity) {
                                       // The load is asynchronous, so the result is applied only
                                       // if the holder is still bound to the same scene.
                                       holder.mIvThumbnails.setBackground(
                                               new BitmapDrawable(holder.mIvThumbnails.getResources(), bitmap));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Render or scale failures are only logged, and the thumbnail
                                   // background is left untouched.
                                   Logger.d(throwable.toString());
                               }
                           }
                );


        if (isOrderMode) {
            holder.mTvCounter.setVisibility(View.VISIBLE);
            // The counter is 1-based, so position 0 shows "1".
            holder.mTvCounter.setText(String.format("%d", position + 1));
        } else {
            holder.mTvCounter.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the singleton on every call, so it reflects swaps and other
        // changes made there.
        return SceneEntitySetMgr.getInstance().getTotalSceneCount();
    }

    public void setOrderMode(boolean orderMode) {
        isOrderMode = orderMode;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The data is swapped before notifying, so the moved item binds from the updated list;
        // other counters keep stale numbers until the drag ends and the full rebind happens.
        SceneEntitySetMgr.getInstance().swapScene(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMoveEnd() {

    }

    /**
     * ItemTouchHelper callback that allows drags only in order mode and never allows swipes.
     */
    public static class SimpleDragCallback extends ItemTouchHelper.Callback {

        private SceneListAdapter mAdapter;

        public SimpleDragCallback(SceneListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press always starts the drag gesture; getMovementFlags then decides whether
            // any movement is permitted.
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            int swipeFlags = 0;
            Logger.d("是否为排序模式？%s", mAdapter.isOrderMode);
            if (mAdapter.isOrderMode) {
                // All four directions are allowed, so an item can be dragged in any direction;
                // swipeFlags stays 0 so items can't be swiped away.
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Returning true tells ItemTouchHelper that the move was applied.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The idle state follows the end of a drag, and a full rebind renumbers every counter
            // to match the new order.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                //拖动结束
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener != null && isOrderMode) {
            mListener.onLongTouch();
        }
        // Returns true in every case, so the long click counts as handled even when order mode is
        // off and no callback runs.
        return true;
    }
}
