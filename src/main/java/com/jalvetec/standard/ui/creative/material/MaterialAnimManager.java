/*
 * Drives an inline animation-settings panel. Five icons choose an animation type (1 top, 2 bottom,
 * 3 left, 4 right, 5 hand draw), and minus/plus buttons step the duration by one second within 1
 * to 15 seconds. The constructor binds the views and shows the starting duration; refreshStatus or
 * setMaterialAnimation load an element's values later. User picks go through setCheck, which swaps
 * the checked icon and reports to OnAnimClickListener. Each duration refresh, including loaded
 * ones, is reported through onChangeDuration.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.standard.R;

public class MaterialAnimManager extends AbsMaterialManager {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.item_hand_draw)
    ImageView mItemHandDraw;
    @BindView(R.id.tv_hand_draw)
    TextView mTvHandDraw;

    @BindView(R.id.item_enter_left)
    ImageView mItemEnterLeft;
    @BindView(R.id.tv_enter_left)
    TextView mTvEnterLeft;

    @BindView(R.id.item_enter_right)
    ImageView mItemEnterRight;

    @BindView(R.id.item_enter_top)
    ImageView mItemEnterTop;

    @BindView(R.id.item_enter_bottom)
    ImageView mItemEnterBottom;
    @BindView(R.id.tv_enter_bottom)
    TextView mTvEnterBottom;

    @BindView(R.id.tv_scene_ani_time)
    TextView mTvSceneAniTime;
    @BindView(R.id.tv_current_anim_time)
    TextView mTvCurrentAnimTime;
    @BindView(R.id.btn_sub)
    ImageButton mBtnSub;
    @BindView(R.id.btn_add)
    ImageButton mBtnAdd;
    @BindView(R.id.anim_setting_layout)
    ConstraintLayout mAnimSettingLayout;


    private OnAnimClickListener mOnAnimClickListener;

    /**
     * Operation codes for updateTime. NONE only redraws the current duration.
     */
    private static final int SUB = 0;
    private static final int ADD = 1;
    private static final int NONE = 2;

    /**
     * Milliseconds per step. mDuration is in milliseconds, while MIN_TIME and MAX_TIME are in
     * seconds.
     */
    private static final int SECOND = 1000;
    public static final int MIN_TIME = 1;
    public static final int MAX_TIME = 15;


    /**
     * Starts at 5, so the first updateUi resets the hand draw icon to normal before marking the
     * chosen type.
     */
    private int mLastCheckedIndex = 5;
    private int mCurrentCheckedIndex = 0;

    public long mDuration;
    @BindView(R.id.pb_material_anim)
    ProgressBar mAnimProgressBar;

    /**
     * duration is in milliseconds and type is the checked index; the type is stored without
     * redrawing the icons. bind must run before any bound field is touched.
     */
    public MaterialAnimManager(View view,long duration, int type) {
        mDuration = duration;
        mCurrentCheckedIndex = type;
        ButterKnife.bind(this, view);
        // Progress holds seconds minus one, so a max of 14 covers 1 to 15 seconds.
        mAnimProgressBar.setMax(MAX_TIME - MIN_TIME);
        // No listener is set yet, so this only fills the label and the progress bar.
        updateTime(NONE);
        // Consume touches so they don't reach views underneath
        mAnimSettingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Loads a model's values. The type is marked without firing onAnimClick, but refreshTime still
     * calls onChangeDuration.
     */
    public void setMaterialAnimation(long duration, int type) {
        setCheck(type, false);
        refreshTime(duration);
    }


    /**
     * The first switch handles the type icons and the second handles the time buttons; a view id
     * matches at most one of them.
     */
    @OnClick({R.id.item_hand_draw, R.id.item_enter_left, R.id.item_enter_right, R.id.item_enter_top, R.id.item_enter_bottom, R.id.btn_sub, R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_hand_draw:
                setCheck(5, true);
                break;
            case R.id.item_enter_left:
                setCheck(3, true);
                break;
            case R.id.item_enter_right:
                setCheck(4, true);
                break;
            case R.id.item_enter_top:
                setCheck(1, true);
                break;
            case R.id.item_enter_bottom:
                setCheck(2, true);
                break;
        }

        switch (v.getId()) {
            case R.id.btn_sub:
                updateTime(SUB);
                break;
            case R.id.btn_add:
                updateTime(ADD);
                break;
        }

    }


    /**
     * mLastCheckedIndex is updated only after updateUi, because clearLastChecked reads it to reset
     * the previous icon. Only user clicks pass needAnimation, which fires onAnimClick with the
     * current duration and logs a statistics event.
     */
    private void setCheck(final int index, boolean needAnimation) {
        mCurrentCheckedIndex = index;
        updateUi();
        mLastCheckedIndex = index;
        if (needAnimation && mOnAnimClickListener != null) {
            mOnAnimClickListener.onAnimClick(index,mDuration);
            StatisHelper.INSTANCE.onEventValue("material_animation_callback", null, index);
        }
    }


    /**
     * Rejects any step that would leave the 1 to 15 second range, and then refreshes nothing.
     * Example: 1000 with SUB gives 0 < 1000, so it returns. 1500 with SUB also returns, because
     * 500 < 1000.
     */
    private void updateTime(int operate) {
        switch (operate) {
            case SUB:
                if (mDuration - SECOND < MIN_TIME * SECOND) {
                    return;
                }
                mDuration -= SECOND;
                break;
            case ADD:
                if (mDuration + SECOND > MAX_TIME * SECOND) {
                    return;
                }
                mDuration += SECOND;
                break;
            default:
                break;
        }
        refreshTime(mDuration);
    }

    /**
     * Whole seconds are truncated, so 2500 shows as 2s with progress 1. Anything under 2000 sets
     * progress 0.
     */
    private void refreshTime(long duration) {
        mDuration = duration;
        int time = (int) (mDuration / 1000);
        mTvCurrentAnimTime.setText(String.format("%ds", time));
        mAnimProgressBar.setProgress(time - 1 > 0 ? time - 1 : 0);
        if (mOnAnimClickListener != null) {
            mOnAnimClickListener.onChangeDuration(mDuration);
        }
    }

    /**
     * Resets the previously checked icon, then marks the current one. An index outside 1 to 5
     * marks nothing new.
     */
    private void updateUi() {
        clearLastChecked();
        switch (mCurrentCheckedIndex) {
            case 1:
                mItemEnterTop.setImageResource(R.drawable.icon_enter_top_checked);
                break;
            case 2:

                mItemEnterBottom.setImageResource(R.drawable.icon_enter_bottom_checked);
                break;
            case 3:
                mItemEnterLeft.setImageResource(R.drawable.icon_enter_left_checked);
                break;
            case 4:
                mItemEnterRight.setImageResource(R.drawable.icon_enter_right_checked);
                break;
            case 5:
                mItemHandDraw.setImageResource(R.drawable.icon_hand_draw_checked);
                break;
            default:
                break;
        }

    }

    private void clearLastChecked() {
        switch (mLastCheckedIndex) {
            case 1:
                mItemEnterTop.setImageResource(R.drawable.icon_enter_top_normal);
                break;
            case 2:

                mItemEnterBottom.setImageResource(R.drawable.icon_enter_bottom_normal);
                break;
            case 3:
                mItemEnterLeft.setImageResource(R.drawable.icon_enter_left_normal);
                break;
            case 4:
                mItemEnterRight.setImageResource(R.drawable.icon_enter_right_normal);
                break;
            case 5:
                mItemHandDraw.setImageResource(R.drawable.icon_hand_draw_normal);
                break;
            default:
                break;
        }
    }

    /**
     * onAnimClick fires only when the user picks a type. onChangeDuration fires on each
     * refreshTime call.
     */
    public interface OnAnimClickListener {
        void onAnimClick(int index,long duration);
        void onChangeDuration(long duration);
    }


    public OnAnimClickListener getOnAnimClickListener() {
        return mOnAnimClickListener;
    }

    public void setOnAnimClickListener(OnAnimClickListener mOnAnimClickListener) {
        this.mOnAnimClickListener = mOnAnimClickListener;
    }

    /**
     * The settings layout is the view that show and hide slide.
     */
    @Override
    public View getView() {
        return mAnimSettingLayout;
    }

    /**
     * A null model is ignored, and the panel keeps its current values.
     */
    @Override
    public void refreshStatus(TElementModel material) {
        if (material != null) {
            setMaterialAnimation(material.getElementAnimationDuration(), material.getAnimType());
        }
    }
}
