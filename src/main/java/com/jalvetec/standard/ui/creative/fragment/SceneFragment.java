/*
 * Drives the scene management screen of the creative flow. A RecyclerView lists the scenes held by
 * the SceneEntitySetMgr singleton. In normal mode it shows them as a snapping horizontal strip,
 * and in order mode as a three-column draggable grid. Clicks and adapter callbacks either edit the
 * scene set locally (add, delete, reorder) or go out through ISceneFragmentListener to the host
 * for editing, previews, saving, music and recording. Actions that need a current scene without a
 * click read the linear manager's first visible position. While the animation bar is visible,
 * checkAnimationBar refuses the top-bar actions and scene clicks.
 */
package com.jalvetec.standard.ui.creative.fragment;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.hardware.VibratorUtils;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseFragment;
import com.jalvetec.standard.ui.creative.NewCreativeActivity;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.fragment.adapter.SceneListAdapter;
import com.jalvetec.standard.ui.creative.fragment.adapter.SceneListItemHolder;
import com.jalvetec.standard.ui.creative.fragment.adapter.WrapContentGridLayoutManger;
import com.jalvetec.standard.ui.creative.fragment.adapter.WrapContentLinearLayoutManger;
import com.jalvetec.standard.ui.creative.music.MusicUtil;
import com.jalvetec.standard.ui.creative.recorder.RecordUtil;
import com.jalvetec.standard.widget.AnimationBottomBar;
import com.jalvetec.standard.widget.AskDialog;
import com.orhanobut.logger.Logger;

/**
 * Serves as the click handler for the bound views and as the adapter's listener for scene clicks
 * and long touches.
 */
public class SceneFragment extends BaseFragment implements View.OnClickListener,SceneListAdapter.ISceneListListener {


    @BindView(R.id.ll_creative_bottom_bar)
    LinearLayout mBottomBar;
    @BindView(R.id.iv_creative_bottom_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.rv_scene)
    RecyclerView mSceneRecycler;
    @BindView(R.id.cl_creative_top_bar)
    ConstraintLayout mTopBar;
    @BindView(R.id.custom_animation_bar)
    AnimationBottomBar mAnimationBar;

    private SceneListAdapter mAdapter;
    private WrapContentLinearLayoutManger mLinearLayoutManager;
    private WrapContentGridLayoutManger mGridLayoutManager;
    /**
     * True while in order mode. Only goOrder toggles it; the scroll listener reads it and the
     * adapter is given it, so both follow the same mode.
     */
    private boolean isOrder;
    private ItemTouchHelper mItemTouchHelper;
    private VibratorUtils mVibratorUtils;
    /**
     * The recycler's own layout params object, captured once in initRecycler. goOrder mutates it
     * and then reassigns it to the recycler.
     */
    private ViewGroup.MarginLayoutParams marginLayoutParams;
    /**
     * Host callback. It stays null until setListener is called, so every outgoing call checks it
     * first.
     */
    private ISceneFragmentListener mListener;
    /**
     * The thumbnail preview last started from the animation bar. It is reset before a new one is
     * built and cancelled when the bar is closed.
     */
    private TranslateAnimation mLastAnimation = null;

    @Override
    public int getResId() {
        return R.layout.fragment_scene;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mVibratorUtils = new VibratorUtils(getContext());
        mAnimationBar.setListener(animationBarListener);
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new SceneListAdapter(this);
        // The adapter starts in the mode isOrder currently holds, which matches the linear manager
        // chosen below.
        mAdapter.setOrderMode(isOrder);
        mSceneRecycler.setHasFixedSize(true);
        marginLayoutParams = (ViewGroup.MarginLayoutParams)mSceneRecycler.getLayoutParams();
        // Both managers are built once and swapped by goOrder: a three-column grid for order mode
        // and a horizontal linear manager for browsing.
        mGridLayoutManager = new WrapContentGridLayoutManger(getContext(),3);
        mLinearLayoutManager = new WrapContentLinearLayoutManger(getContext(),LinearLayoutManager.HORIZONTAL,false);
        mSceneRecycler.setLayoutManager(mLinearLayoutManager);
        mSceneRecycler.setAdapter(mAdapter);
        // Snaps the strip after a fling so that one scene settles in view.
        new LinearSnapHelper().attachToRecyclerView(mSceneRecycler);
        mSceneRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The overshoot factor passed to ViewUtils is 0.85 in the strip and 1.0 in the
                // grid.
                if (!isOrder){
                    ViewUtils.handleRecyclerScrollOverShootAnim(recyclerView, 0.85f);
                }else {
                    ViewUtils.handleRecyclerScrollOverShootAnim(recyclerView,1.f);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bar is pointed at the settled scene only when scrolling goes idle, not on
                // every intermediate scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (mAnimationBar != null && mAnimationBar.getVisibility() == View.VISIBLE){
                        setAnimationBarEntity();
                    }
                }
            }
        });
        // The item touch helper stays attached in both layouts, and its callback is given the same
        // adapter instance that backs the list.
        ItemTouchHelper.Callback callback = new SceneListAdapter.SimpleDragCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mSceneRecycler);
        // Initial sync, so the animation bar has a position before any scroll happens.
        setAnimationBarEntity();
    }

    private void setAnimationBarEntity() {
        // With an empty list or before layout, findFirstVisibleItemPosition returns -1
        // (RecyclerView.NO_POSITION). That -1 is passed to the bar unchanged.
        if (mAnimationBar != null){
            int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
            mAnimationBar.setPosition(pos);
        }
    }

    @Override
    @OnClick({R.id.tv_creative_bottom_previews, R.id.tv_creative_bottom_order, R.id.tv_creative_bottom_delete,
            R.id.tv_creative_bottom_add, R.id.tv_creative_bottom_ani,R.id.iv_creative_top_back,
            R.id.iv_creative_top_save,R.id.iv_creative_top_global_previews,R.id.iv_creative_top_record,
            R.id.iv_creative_top_music,R.id.iv_creative_bottom_confirm})
    public void onClick(View v) {
        // Save, global preview, record and music stop at checkAnimationBar and then require
        // canGlobalPreview(). The bottom-bar actions (order, delete, add, animation, preview) skip
        // the animation-bar check.
        switch (v.getId()) {
            case R.id.iv_creative_top_back://返回
                goBack();
                break;
            case R.id.iv_creative_top_save://保存
                if (!checkAnimationBar()){
                    if (SceneEntitySetMgr.getInstance().canGlobalPreview()){
                        if (mListener != null) {
                            mListener.goSave();
                        }
                    }else {
                        showToast(R.string.hint_please_add);
                    }
                }
                break;
            case R.id.iv_creative_top_global_previews://全局预览
                if (!checkAnimationBar()){
                    StatisHelper.onEvent("manage_page_full_preview");
                    if (SceneEntitySetMgr.getInstance().canGlobalPreview()){
                        if (mListener != null) {
                            mListener.showGlobalPreviews();
                        }
                    }else {
                        showToast(R.string.empty_preview);
                    }
                }

                break;
            case R.id.iv_creative_top_record://录音
                if (!checkAnimationBar()){
                    StatisHelper.onEvent("manage_page_record");
                    if (SceneEntitySetMgr.getInstance().canGlobalPreview()){
                        // No music and no recording starts recording directly. A recording without
                        // music asks whether to redo or delete it. Any music asks whether to drop
                        // it first. Music is tested last but alone, so when both exist the music
                        // dialog is shown.
                        if (!MusicUtil.hasMusicFile() && !RecordUtil.hasRecordFile()){
                            goRecord();
                        }else if (!MusicUtil.hasMusicFile() && RecordUtil.hasRecordFile()){//已经添加了录音
                            showRecordDialog();
                        }else if (MusicUtil.hasMusicFile()){
                            showHasMusicDialog();//提示是否删除音乐并开始录音
                        }
                    }else {
                        showToast(R.string.hint_please_add);
                    }
                }
                break;
            case R.id.iv_creative_top_music://音乐
                if (!checkAnimationBar()){
                    StatisHelper.onEvent("manage_page_music");
                    if (SceneEntitySetMgr.getInstance().canGlobalPreview()){
                        if (!RecordUtil.hasRecordFile()){//没有已添加的全局录音
                            goMusic();
                        }else {
                            showHasRecordDialog();//提示是否删除全局录音并添加音乐
                        }
                    }else {
                        showToast(R.string.hint_please_add);
                    }
                }
                break;
            // Confirm and order share one handler. goOrder toggles the mode, so the confirm
            // button, visible only in order mode, leaves it and the order button enters it.
            case R.id.iv_creative_bottom_confirm://排序完成确认
            case R.id.tv_creative_bottom_order://排序
                goOrder();
                break;
            case R.id.tv_creative_bottom_delete://删除
                deleteScene();
                break;
            case R.id.tv_creative_bottom_add://新增
                addScene();
                break;
            case R.id.tv_creative_bottom_ani://动画
                //切换到动画编辑模式
                showAnimationBar();
                break;
            case R.id.tv_creative_bottom_previews://预览
                goPreviews();
                break;
        }
    }

    private void goBack() {
        ((NewCreativeActivity)getActivity()).goBack();
    }

    private void addScene(){
        // Appends a scene, refreshes the whole list and scrolls to the last index. For example,
        // with 4 scenes after adding, it scrolls to position 3.
        SceneEntitySetMgr.getInstance().addSceneEntity();
        mAdapter.notifyDataSetChanged();
        mSceneRecycler.scrollToPosition(SceneEntitySetMgr.getInstance().getTotalSceneCount()-1);
        Logger.t(TAG).d("场景数量%d",SceneEntitySetMgr.getInstance().getTotalSceneCount());
    }

    private void deleteScene() {
        // Refuses to delete the last remaining scene, so this path never empties the set.
        if (SceneEntitySetMgr.getInstance().getTotalSceneCount() == 1){
            showToast("请最少保留一个场景噢亲～");
        }else {
            AskDialog dialog = AskDialog.newInstance("确定删除?","取消","删除");
            dialog.show(getFragmentManager(),TAG);
            dialog.setListener(new AskDialog.IAskDialog() {
                @Override
                public void onNegative() {

                }

                @Override
                public void onPositive() {
                    // The target is read in onPositive, at confirmation time, as the strip's first
                    // visible position.
                    int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // -1 means no item is laid out, and nothing is removed.
                    if (pos != -1){
                        SceneEntitySetMgr.getInstance().removeSceneEntity(pos);
                        // Only the removed item is notified, so the manager's data must already be
                        // shorter when this runs.
                        mAdapter.notifyItemRemoved(pos);
                    }
                }
            });
        }

    }

    /**
     * 处理排序
     */
    private void goOrder() {
        // Order mode hides the bottom bar, shows confirm, adds a 61dp bottom margin and 16dp side
        // padding, and switches to the grid. Leaving restores a zero margin, 72dp side padding and
        // the strip. Top padding of 19dp and bottom padding of 21dp are the same in both modes.
        isOrder = !isOrder;
        mAdapter.setOrderMode(isOrder);
        if (isOrder){//切换为排序模式
            mIvConfirm.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.GONE);
            marginLayoutParams.setMargins(0,0,0,ViewUtils.dip2px(61));
            // setLayoutParams is called again with the mutated params object so the new margin is
            // applied.
            mSceneRecycler.setLayoutParams(marginLayoutParams);
            mSceneRecycler.setPadding(ViewUtils.dip2px(16),ViewUtils.dip2px(19),ViewUtils.dip2px(16),
                    ViewUtils.dip2px(21));
            mSceneRecycler.setLayoutManager(mGridLayoutManager);
        }else {
            mIvConfirm.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.VISIBLE);
            marginLayoutParams.setMargins(0,0,0,0);
            mSceneRecycler.setLayoutParams(marginLayoutParams);
            mSceneRecycler.setPadding(ViewUtils.dip2px(72),ViewUtils.dip2px(19),ViewUtils.dip2px(72),
                    ViewUtils.dip2px(21));
            mSceneRecycler.setLayoutManager(mLinearLayoutManager);
        }
    }

    @Override
    public void onSceneClick(int pos) {//进入到创作
        // While the animation bar is closed, the clicked position becomes the current entity
        // before goCreative. Order mode is then left and the strip is scrolled to the same scene.
        // For example, tapping grid cell 5 exits order mode and scrolls the strip to position 5.
        if (!checkAnimationBar()){
            Logger.t(TAG).d("进入场景=>%d",pos);
            SceneEntitySetMgr.getInstance().setCurEntityIndex(pos);
            if (mListener != null){
                mListener.goCreative();
            }
            if (isOrder){
                goOrder();
                mSceneRecycler.scrollToPosition(pos);//排序模式退出后定位
            }
        }
    }

    /**
     * Returns true, after showing a toast, while the animation bar is visible. Callers treat true
     * as a reason to stop.
     */
    private boolean checkAnimationBar() {
        boolean result = false;
        if (mAnimationBar != null && mAnimationBar.getVisibility() == View.VISIBLE){
            showToast("请先完成动画设置");
            result = true;
        }
        return result;
    }

    @Override
    public void onLongTouch() {
        // Gives haptic feedback when the adapter reports a long touch on a scene.
        mVibratorUtils.vibratorShort();
    }

    private void showAnimationBar(){
        // Fades the bar in over 500 ms. The start action hides the bottom bar as INVISIBLE, so it
        // keeps its space, then shows the bar at alpha 0 and syncs its position; the animator then
        // raises alpha to 1.
        mAnimationBar.animate().alpha(1.f).setDuration(500)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mBottomBar.setVisibility(View.INVISIBLE);
                        mAnimationBar.setVisibility(View.VISIBLE);
                        mAnimationBar.setAlpha(0.f);
                        mAnimationBar.show();
                        setAnimationBarEntity();
                    }
                })
                .start();
    }

    private void hideAnimationBar(){
        // Mirror of showAnimationBar. The animation bar is hidden at once, and the bottom bar is
        // made visible at alpha 0 and faded to 1 over 500 ms.
        mBottomBar.animate().alpha(1.f).setDuration(500)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mAnimationBar.setVisibility(View.INVISIBLE);
                        mBottomBar.setVisibility(View.VISIBLE);
                        mBottomBar.setAlpha(0.f);
                    }
                })
                .start();
    }

    AnimationBottomBar.IAnimationBarListener animationBarListener = new AnimationBottomBar.IAnimationBarListener() {
        // Holder of the scene last previewed, kept so onAnimationCancel can reach it.
        private SceneListItemHolder holder;

        @Override
        public void onOperator(boolean isCancel) {
            // isCancel is not read: confirming and cancelling both stop and reset the running
            // preview and then close the bar.
            if (mLastAnimation != null){
                mLastAnimation.cancel();
                mLastAnimation.reset();
            }
            hideAnimationBar();
        }

        @Override
        public void onAnimationSelect(int type,long duration) {
            // Previews the chosen entry animation on the current scene's item view. Types 3 and 4
            // slide in from the left and right by the thumbnail's width, and types 1 and 2 slide
            // in from above and below by its height. Any other type sets mLastAnimation to null
            // and plays nothing.
            int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (pos != -1){
                holder = (SceneListItemHolder) mSceneRecycler.findViewHolderForAdapterPosition(pos);
                if (mLastAnimation != null){
                    mLastAnimation.reset();
                }
                if(type == 3){
                    // For a 300 px wide thumbnail, type 3 starts the item 300 px to the left and
                    // moves it back to 0 over the given duration.
                    mLastAnimation = new TranslateAnimation(-holder.mIvThumbnails.getWidth(),
                            0,0,0);
                }else if(type == 4){
                    mLastAnimation = new TranslateAnimation(holder.mIvThumbnails.getWidth(),
                            0,0,0);
                }else if (type == 1){
                    mLastAnimation = new TranslateAnimation(0,0,-holder.mIvThumbnails.getHeight(),0);
                }else if (type == 2){
                    mLastAnimation = new TranslateAnimation(0,0,
                            holder.mIvThumbnails.getHeight(),0);
                }else {
                    mLastAnimation = null;
                }
                if (mLastAnimation != null){
                    mLastAnimation.setDuration(duration);
                    holder.itemView.startAnimation(mLastAnimation);
                    // Scrolling of the strip is switched off when the preview starts and back on
                    // when it ends.
                    mLastAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mLinearLayoutManager.setScrollEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mLinearLayoutManager.setScrollEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

            }
        }

        @Override
        public void onAnimationCancel() {
            //取消对当前缩略图的动画
            if (holder != null)
                holder.mIvThumbnails.clearAnimation();
        }
    };

    /**
     * 预览
     */
    public void goPreviews() {
        // Uses the strip's first visible position. If canScenePreviews allows that scene, it
        // becomes the current entity before the host is asked for the bottom preview; otherwise a
        // toast is shown. With -1 nothing happens.
        int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (pos != -1){
            if (SceneEntitySetMgr.getInstance().canScenePreviews(pos)){
                SceneEntitySetMgr.getInstance().setCurEntityIndex(pos);
                if (mListener != null) {
                    mListener.goBottomPreviews();
                }
            }else {
                showToast(R.string.empty_preview);
            }
        }
    }

    /**
     * Must be called by the host for any of the navigation, save, preview, music or record actions
     * to reach it.
     */
    public void setListener(ISceneFragmentListener listener){
        mListener = listener;
    }

    public void refreshScene(){
        // The null check covers calls made before initRecycler has created the adapter.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callbacks into the host. The click handlers and dialogs in this fragment choose which one
     * fires and first set the current entity where one is needed.
     */
    public interface ISceneFragmentListener{
        void goCreative();
        void showGlobalPreviews();
        void goSave();
        void goBottomPreviews();
        void showMusic();
        void showRecord();
    }

    private void showHasRecordDialog() {//已添加录音，确定要添加音乐？
        // On confirm, both the global music and the recording file are cleared before goMusic
        // runs.
        StatisHelper.onEvent("manage_page_record_success_music");
        AskDialog dialog = AskDialog.newInstance("已添加录音，确定要添加音乐？","取消","确定");
        dialog.setListener(new AskDialog.IAskDialog() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onPositive() {
                StatisHelper.onEvent("manage_page_select_music_record_sure");
                SceneEntitySetMgr.getInstance().setGlobalMusic(null);//清除已添加的音乐
                RecordUtil.clearFile();//清除已添加的录音
                goMusic();

            }
        });
        dialog.show(getChildFragmentManager(),TAG);
    }

    private void showHasMusicDialog() {//已添加音乐，确定要录音？
        // On confirm, global music is set to an empty string before recording starts.
        StatisHelper.onEvent("manage_page_select_music_record");
        AskDialog dialog = AskDialog.newInstance("已添加音乐，确定要录音？","取消","确定");
        dialog.setListener(new AskDialog.IAskDialog() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onPositive() {
                StatisHelper.onEvent("manage_page_record_success_music_sure");
                SceneEntitySetMgr.getInstance().setGlobalMusic("");//要清除列表中已添加的音乐
                goRecord();
            }
        });
        dialog.show(getChildFragmentManager(),TAG);
    }

    private void goMusic() {
        // Marks the strip's first visible scene as current before asking the host for the music
        // screen. With -1 nothing happens.
        int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (pos != -1){
            SceneEntitySetMgr.getInstance().setCurEntityIndex(pos);
            if (mListener != null) {
                mListener.showMusic();
            }
        }
    }

    private void goRecord() {
        // Re-checks canGlobalPreview because this method is also reached from the dialogs, not
        // only from the record button.
        if (SceneEntitySetMgr.getInstance().canGlobalPreview()){
            if (mListener != null) {
                mListener.showRecord();
            }
        }else {
            showToast(R.string.empty_preview);
        }
    }

    private void showRecordDialog() {//已添加录音，确定要重新录音？
        // Three-button dialog. The positive button re-records via goRecord, the middle button
        // clears the recording file and sets global music to an empty string, and the negative
        // button does nothing.
        AskDialog dialog = AskDialog.newInstance("已添加录音，确定要重新录音？","取消","重录","删除");
        dialog.setListener(new AskDialog.IAskDialog() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onPositive() {
                goRecord();
            }
        });
        dialog.setOnMiddleClickListener(new AskDialog.OnMiddleClickListener() {
            @Override
            public void onClickMiddle() {
                RecordUtil.clearFile();
                SceneEntitySetMgr.getInstance().setGlobalMusic("");
            }
        });
        dialog.show(getChildFragmentManager(),TAG);
    }

}
