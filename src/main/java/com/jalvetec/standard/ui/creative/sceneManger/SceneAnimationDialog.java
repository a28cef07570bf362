/*
 * Lets the user pick a slide-in direction and a whole-second duration for a scene's enter
 * animation, previewing the slide on a sample image. init copies each scene's type and duration
 * from SceneEntitySetMgr into mEnterAnimEntities, in scene order. The direction buttons (through
 * onClick and showPreviews) and the seek bar (onProgressChanged) then edit the entry at mCurPos,
 * and refreshUI displays that entry. Confirm copies every entry back to the scene at the same
 * index and notifies the manager, while back discards the copies. Both showPreviews and refreshUI
 * first reset all icons with clearSelect, then check at most one.
 */
package com.jalvetec.standard.ui.creative.sceneManger;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.SceneEnterAnimEntity;
import com.jalvetec.standard.ui.base.BaseDialogFragment;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for the enter animation of the scene at mCurPos: a slide direction (or none) plus a
 * duration in whole seconds, both kept in that scene's SceneEnterAnimEntity and written to the
 * scene on confirm.
 */
public class SceneAnimationDialog extends BaseDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.iv_scene_ani_top)
    ImageView mIvTop;// 上

    @BindView(R.id.iv_scene_ani_bottom)
    ImageView mIvBottom;// 下

    @BindView(R.id.iv_scene_ani_left)
    ImageView mIvLeft;//左

    @BindView(R.id.iv_scene_ani_right)
    ImageView mIvRight;// 右

    @BindView(R.id.iv_scene_ani_none)
    ImageView mIvNone;// 无

    @BindView(R.id.rl_scene_ani_previews)
    RecyclerView mSceneRecycler;// 场景预览图

    @BindView(R.id.tv_scene_ani_curr)
    TextView mTvCurr;// 显示动画播放时长

    @BindView(R.id.sb_scene_seekbar)
    SeekBar mTimeSeekbar;// 改变动画持续时间

    @BindView(R.id.iv_scene_manger_ani_previews)
    ImageView mPreviews;// 动画预览图

    /**
     * Working copies of the scenes' enter animations: index i matches the scene at index i of the
     * manager's entity list when init ran, and goNext relies on that pairing.
     */
    private List<SceneEnterAnimEntity> mEnterAnimEntities;

    /**
     * Index of the entry that the buttons and seek bar edit and that refreshUI shows; nothing in
     * this class reassigns it from 0.
     */
    private int mCurPos = 0;

    @Override
    public int getResId() {
        return R.layout.dialog_creative_scene_animation;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ScenePreviewsAdapter previewsAdapter = new ScenePreviewsAdapter();
        mEnterAnimEntities = new ArrayList<>();
        // One entry per scene, read from the scene's own enter animation.
        for (TSceneModel scene : SceneEntitySetMgr.getInstance().getEntities()) {
            SceneEnterAnimEntity entity = new SceneEnterAnimEntity();
            entity.mEnterAnimationType = scene.getEnterAnimationType();
            entity.mDurationMills = scene.getEnterAnimationTimeMs();
            mEnterAnimEntities.add(entity);
        }
        // Horizontal strip of scene thumbnails, sized by the manager's total scene count.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mSceneRecycler.setLayoutManager(layoutManager);
        mSceneRecycler.setAdapter(previewsAdapter);
        // The listener is attached before refreshUI runs. If refreshUI's setProgress moves the
        // bar, onProgressChanged fires and rewrites the current entry's duration from the bar.
        mTimeSeekbar.setOnSeekBarChangeListener(this);
        refreshUI();
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.translucent_dark;
    }

    @Override
    @OnClick(value = {R.id.btn_scene_ani_confirm, R.id.btn_scene_ani_back,
            R.id.iv_scene_ani_bottom, R.id.iv_scene_ani_left,
            R.id.iv_scene_ani_none, R.id.iv_scene_ani_right, R.id.iv_scene_ani_top})
    public void onClick(View v) {
        // Each direction button maps to the type code stored in the entry; confirm and back both
        // go through onBack.
        switch (v.getId()) {
            case R.id.btn_scene_ani_back:
                goBack();
                break;
            case R.id.btn_scene_ani_confirm:
                goNext();
                break;
            case R.id.iv_scene_ani_bottom:// 下
                showPreviews(2, v);
                break;
            case R.id.iv_scene_ani_left:// 左
                showPreviews(3, v);
                break;
            case R.id.iv_scene_ani_none:// 无

                showPreviews(0, v);
                break;
            case R.id.iv_scene_ani_right:// 右
                showPreviews(4, v);
                break;
            case R.id.iv_scene_ani_top:// 上

                showPreviews(1, v);
                break;
        }
    }

    // Type: 0 none, 1 top, 2 bottom, 3 left, 4 right
    private void showPreviews(int Type, View view) {
        // Reset all five icons so only the chosen direction shows as checked.
        clearSelect();
        TranslateAnimation animation = null;
        // The bar's progress is one less than the seconds: progress 0 gives 1000 ms, progress 4
        // gives 5000 ms.
        int durationMills = (mTimeSeekbar.getProgress() + 1) * 1000;


        if (Type == 3) {
            mIvLeft.setImageResource(R.drawable.icon_enter_left_checked);
            // The start offset is the preview's own width or height, so the image enters from
            // fully outside its spot on that side and ends at offset 0. For example, left starts
            // at -width.
            animation = new TranslateAnimation(-mPreviews.getWidth(), 0.0F, 0.0F, 0.0F);
        } else if (Type == 4) {
            mIvRight.setImageResource(R.drawable.icon_enter_right_checked);
            animation = new TranslateAnimation(mPreviews.getWidth(), 0.0F, 0.0F, 0.0F);
        } else if (Type == 1) {
            mIvTop.setImageResource(R.drawable.icon_enter_top_checked);
            animation = new TranslateAnimation(0.0F, 0.0F, -mPreviews.getHeight(), 0.0F);
        } else if (Type == 2) {
            animation = new TranslateAnimation(0.0F, 0.0F, mPreviews.getHeight(), 0.0F);
            mIvBottom.setImageResource(R.drawable.icon_enter_bottom_checked);
        } else {
            mIvNone.setImageResource(R.drawable.icon_enter_no_anim_check);
        }
        // Type 0 builds no animation, so only the icon changes.
        if (animation != null) {
            animation.setDuration(durationMills);
            mPreviews.startAnimation(animation);
        }
        // Type and the bar's current duration are stored together, so picking a direction also
        // records the duration even if the bar was never moved.
        DataUtils.getValidItem(mEnterAnimEntities, mCurPos).mEnterAnimationType = Type;
        DataUtils.getValidItem(mEnterAnimEntities, mCurPos).mDurationMills = durationMills;
    }


    private void goBack() {
        onBack();
        // Back drops the edited entities after closing. Confirm below writes them to the scenes
        // and tells the manager that scenes changed.
        mEnterAnimEntities.clear();
    }

    private void goNext() {
        onBack();
        // Confirm writes each entry back to its scene.
        for (int i = 0; i < mEnterAnimEntities.size(); i++) {
            // Entry i goes to scene i, which depends on the list having been built in the
            // manager's scene order. notifyScenesChange runs only after every scene is updated.
            SceneEntitySetMgr.getInstance().getSceneEntity(i).setEnterAnimationType(mEnterAnimEntities.get(i).mEnterAnimationType);
            SceneEntitySetMgr.getInstance().getSceneEntity(i).setEnterAnimationTimeMs(mEnterAnimEntities.get(i).mDurationMills);
        }
        SceneEntitySetMgr.getInstance().notifyScenesChange();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {// 时间进度
        Logger.t(TAG).d("progress => %d", mTimeSeekbar. getProgress());
        // Progress 2 shows "3s" and stores 3000 ms on the current entry. It does not restart the
        // preview or change the type.
        int curr = mTimeSeekbar.getProgress() + 1;// 时间进度从1开始
        mTvCurr.setText(String.format("%ds", curr));
        DataUtils.getValidItem(mEnterAnimEntities, mCurPos).mDurationMills = curr * 1000;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {// 开始触摸
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {// 触摸结束
    }

    /**
     * Shows the current entry by checking its direction icon and setting the bar and label from
     * its duration. A type outside 0..4 leaves every icon unchecked.
     */
    private void refreshUI() {
        clearSelect();
        SceneEnterAnimEntity entity = mEnterAnimEntities.get(mCurPos);

        switch (entity.mEnterAnimationType) {
            case 3:
                mIvLeft.setImageResource(R.drawable.icon_enter_left_checked);
                break;

            case 4:
                mIvRight.setImageResource(R.drawable.icon_enter_right_checked);

                break;

            case 1:
                mIvTop.setImageResource(R.drawable.icon_enter_top_checked);

                break;

            case 2:
                mIvBottom.setImageResource(R.drawable.icon_enter_bottom_checked);
                break;

            case 0:
                mIvNone.setImageResource(R.drawable.icon_enter_no_anim_check);
                break;
        }
        // Whole seconds come from truncating division. 3000 ms gives 3 and progress 2; 2500 ms
        // gives 2 and progress 1. Under 1000 ms gives 0 and progress -1, which ProgressBar clamps
        // to its minimum.
        int durationMills = (int) (entity.mDurationMills / 1000L);
        Logger.t(TAG).d("设置的长度%d 动画类型 %d", durationMills, entity.mEnterAnimationType);
        mTimeSeekbar.setProgress(durationMills - 1);
        mTvCurr.setText(String.format("%ds", durationMills));
    }

    private void clearSelect() {
        mIvBottom.setImageResource(R.drawable.icon_enter_bottom_normal);//重置合集
        mIvNone.setImageResource(R.drawable.icon_no_enter_anim);//重置合集
        mIvTop.setImageResource(R.drawable.icon_enter_top_normal);//重置合集
        mIvLeft.setImageResource(R.drawable.icon_enter_left_normal);//重置合集
        mIvRight.setImageResource(R.drawable.icon_enter_right_normal);//重置合集
    }


    private class ScenePreviewsAdapter extends RecyclerView.Adapter<PreviewsViewHolder> {

        @Override
        public PreviewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scene_previews_item, parent, false);
            return new PreviewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PreviewsViewHolder holder, final int position) {
        }

        @Override
        public int getItemCount() {
            return SceneEntitySetMgr.getInstance().getTotalSceneCount();
        }
    }

    /**
     * Looks up the thumbnail image and index label of one item once, when its view is created.
     */
    private class PreviewsViewHolder extends RecyclerView.ViewHolder {
        ImageView mScenePreviews;
        TextView mTvSceneCount;


        public PreviewsViewHolder(View itemView) {
            super(itemView);
            mScenePreviews = (ImageView) itemView.findViewById(R.id.iv_scene_previews_item);
            mTvSceneCount = (TextView) itemView.findViewById(R.id.tv_scene_previews_index);
        }
    }
}
