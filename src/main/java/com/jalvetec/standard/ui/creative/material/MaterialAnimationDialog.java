/*
 * A right-docked dialog, a quarter of the screen wide and full height, that edits the animation of
 * the element SceneEntitySetMgr marks as current. init reads the type and duration from its
 * arguments, checks the type icon and places the seek bar. Each icon pick or seek change writes
 * straight into that element's animation, and picks also ask the MaterialManager to play a
 * preview. The manager's current material view is marked selected from init until onDestroyView,
 * and onBack resets the manager's navigation bar.
 */
package com.jalvetec.standard.ui.creative.material;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseDialogFragment;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;

public class MaterialAnimationDialog extends BaseDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = MaterialAnimationDialog.class.getSimpleName();
    /**
     * init, setCheck, onBack and onDestroyView all use this, so newInstance must receive a
     * non-null manager.
     */
    private MaterialManager mMaterialManager;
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
    @BindView(R.id.tv_min_anim_time)
    TextView mTvMinAnimTime;
    @BindView(R.id.tv_max_anim_time)
    TextView mTvMaxAnimTime;
    @BindView(R.id.tv_scene_ani_title)
    TextView mTvSceneAniTitle;
    @BindView(R.id.seekbar_anim_time)
    SeekBar mSeekbarAnimTime;

    /**
     * Type indices are 1 top, 2 bottom, 3 left, 4 right and 5 hand draw. Last starts at 5, so the
     * first updateUi resets the hand draw icon.
     */
    private int mLastCheckedIndex = 5;
    private int mCurrentCheckedIndex = 0;


    /**
     * The duration argument is in whole seconds, not milliseconds, because init() maps it onto the
     * seek bar. The manager marks and previews the element that the dialog edits.
     */
    public static MaterialAnimationDialog newInstance(MaterialManager manager, int type, int duration) {
        MaterialAnimationDialog dialog = new MaterialAnimationDialog();
        dialog.mMaterialManager = manager;
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        bd.putInt("duration", duration);
        dialog.setArguments(bd);
        return dialog;
    }

    @Override
    protected boolean isRemoveStatusBar() {
        return true;
    }

    @Override
    public int getResId() {
        return R.layout.dialog_creative_material_animation_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Seek progress is seconds minus one. For example, a duration of 3 sets progress 2 and the
        // label reads 3s.
        int type = getArguments().getInt("type");
        int duration = getArguments().getInt("duration");
        mSeekbarAnimTime.setProgress(duration-1);

        mCurrentCheckedIndex = type;
        updateUi();
        // Last is updated only after updateUi, which reads it to reset the old icon.
        mLastCheckedIndex = mCurrentCheckedIndex;
        // Registered after setProgress, so the initial placement does not fire onProgressChanged
        // and write a duration back to the element.
        mSeekbarAnimTime.setOnSeekBarChangeListener(this);
        // The label reads the progress back rather than the argument, so it shows the value after
        // SeekBar clamps it to its range.
        mTvCurrentAnimTime.setText(String.format("%ds", mSeekbarAnimTime.getProgress() + 1));
        // Paired with the reset in onDestroyView.
        mMaterialManager.setCurrentMaterialViewSelect(true);
    }


    /**
     * Resets the old icon through clearLastChecked, then marks the current one. An index outside 1
     * to 5 marks nothing.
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

    @Override
    protected boolean isIgnoreFocus() {
        return true;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.right_enter;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.RIGHT;
    }

    @Override
    protected int getWidth() {
        return ViewUtils.getScreenWidth() / 4;
    }

    @Override
    protected int getHeight() {
        return ViewUtils.getScreenHeight();
    }

    /**
     * Maps each icon to its type index. Clicks from other views fall through with no effect.
     */
    @OnClick({R.id.item_hand_draw, R.id.item_enter_left, R.id.item_enter_right, R.id.item_enter_top, R.id.item_enter_bottom})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_hand_draw:
                setCheck(5);
                break;
            case R.id.item_enter_left:
                setCheck(3);
                break;
            case R.id.item_enter_right:
                setCheck(4);
                break;
            case R.id.item_enter_top:
                setCheck(1);
                break;
            case R.id.item_enter_bottom:
                setCheck(2);
                break;
        }
    }

    /**
     * Writes the type and duration into the current element before asking the manager to preview,
     * so the preview plays the new values. For example, progress 4 gives 5000 ms.
     * getCurrentElement must not return null here.
     */
    private void setCheck(final int index) {
        mCurrentCheckedIndex = index;
        updateUi();
        mLastCheckedIndex = index;
        SceneEntitySetMgr.getInstance().getCurrentElement().getAnimation().setType(index);
        SceneEntitySetMgr.getInstance().getCurrentElement().getAnimation().setDuration((mSeekbarAnimTime.getProgress() + 1) * 1000);
        mMaterialManager.showPreviewsAnim();
        StatisHelper.onEventValue("material_animation_callback", null, index);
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
     * Runs for both user and programmatic changes, since fromUser is ignored. It updates the
     * element's duration but starts no preview, so only a new type pick replays the animation.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mTvCurrentAnimTime.setText(String.format("%ds", progress + 1));
        SceneEntitySetMgr.getInstance().getCurrentElement().getAnimation().setDuration((progress + 1) *1000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void goBack() {
        dismiss();
    }

    private void goNext() {
        dismiss();
    }

    /**
     * Resets the navigation bar before the base class handles back.
     */
    @Override
    protected void onBack() {
        mMaterialManager.getMaterialNavigationBar().resetView();
        super.onBack();
    }

    /**
     * Clears the selection mark set in init once the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMaterialManager.setCurrentMaterialViewSelect(false);
    }
}
