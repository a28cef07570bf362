/*
 * Lets the user pick an entry animation type and duration for each scene of the creative model,
 * and holds edits as pending values until confirm or cancel. The bar copies the scene list from
 * SceneEntitySetMgr, and setPosition chooses which scene index the radio group and time seek bar
 * edit. Type and time changes are recorded per index in mPosAnimType and mPosAnimTime, and radio
 * selections are also reported through IAnimationBarListener with the time in milliseconds.
 * Confirm writes the pending values into the manager's scene list. Cancel restores the types
 * snapshot taken by show(), which should run before each editing session.
 */
package com.jalvetec.standard.widget;

import android.content.Context;
import androidx.annotation.IdRes;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用 : 场景入场动画底部加载布局
 */

public class AnimationBottomBar extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Maps each animation radio button id to the type code that is passed to the listener and
     * stored on the scene.
     */
    private static SparseIntArray sAnimTypeMap = new SparseIntArray();
    /**
     * Default duration in seconds; seek progress 0 stands for it.
     */
    private final int DEFAULT_PROGRESS = 1;

    static {
        sAnimTypeMap.put(R.id.rb_creative_ani_bottom_none, 0);
        sAnimTypeMap.put(R.id.rb_creative_ani_bottom_left, 3);
        sAnimTypeMap.put(R.id.rb_creative_ani_bottom_right, 4);
        sAnimTypeMap.put(R.id.rb_creative_ani_bottom_bottom, 2);
        sAnimTypeMap.put(R.id.rb_creative_ani_bottom_top, 1);
    }

    private TextView mTvTime;
    private SeekBar mTimeSeek;
    private ProgressBar mFakeProgressBar;
    private IAnimationBarListener mListener;
    /**
     * Pending animation type per scene index; it survives show() calls, and cancel replaces it
     * with the snapshot.
     */
    private SparseIntArray mPosAnimType = new SparseIntArray();
    /**
     * Pending entry time in seconds per scene index; show() clears it.
     */
    private SparseIntArray mPosAnimTime = new SparseIntArray();
    /**
     * Copy of mPosAnimType taken by show(); cancel swaps it back in.
     */
    private SparseIntArray mShownAnimType = new SparseIntArray();
    private List<TSceneModel> mDatasets;
    private RadioGroup mAnimTypeRadioGroup;
    /**
     * Last id the user checked. It stays 0 until the first user selection, because the initial
     * check and the setPosition checks run with no listener attached.
     */
    private int mCurCheckId;

    private RadioGroup.OnCheckedChangeListener mOnAnimChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // clearCheck in dispatchTouchEvent delivers -1; ignoring it keeps mCurCheckId on a
            // real button.
            if (checkedId == -1) return;
            mCurCheckId = checkedId;
            // Cancel sets this so the re-check in resetDataset is neither stored nor reported;
            // setPosition clears it.
            if (isCancel) return;
            int type = sAnimTypeMap.get(checkedId, 0);
            mPosAnimType.put(mCurrPosition, type);
            if (mListener != null) {
                // Seek progress is one less than the seconds, so progress 2 reports 3000 ms.
                mListener.onAnimationSelect(type, (mTimeSeek.getProgress() + 1) * 1000);
            }
        }
    };

    private boolean isCancel = false;

    public AnimationBottomBar(Context context) {
        super(context);
        init(context);
    }

    public AnimationBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mDatasets = new ArrayList<>();
        mDatasets.addAll(SceneEntitySetMgr.getInstance().getTCreativeModel().getScenes());
        View view = LayoutInflater.from(context).inflate(R.layout.layout_creative_bottom_animation, this, true);
        findViewById(R.id.iv_creative_ani_cancel).setOnClickListener(this);
        findViewById(R.id.iv_creative_ani_confirm).setOnClickListener(this);
        findViewById(R.id.iv_creative_ani_time_add).setOnClickListener(this);
        findViewById(R.id.iv_creative_ani_time_less).setOnClickListener(this);
        mFakeProgressBar = (ProgressBar) findViewById(R.id.sb_fake_time);
        mAnimTypeRadioGroup = (RadioGroup) view.findViewById(R.id.rg_anim_type);
        // The default button is the one for type 0 (none); the map is ordered by id, not by put.
        mAnimTypeRadioGroup.check(sAnimTypeMap.keyAt(sAnimTypeMap.indexOfValue(0)));
        // Attached after the default check, so that check is not recorded or reported.
        mAnimTypeRadioGroup.setOnCheckedChangeListener(mOnAnimChangeListener);
        mTimeSeek = (SeekBar) view.findViewById(R.id.sb_creative_ani_bottom_time);
        mTvTime = (TextView) view.findViewById(R.id.tv_creative_ani_time_time);
        // The secondary progress bar takes the seek bar's range so both fill to the same fraction.
        mFakeProgressBar.setMax(mTimeSeek.getMax());
        mTimeSeek.setOnSeekBarChangeListener(this);
        initTimeStatus();
    }

    /**
     * 获取 滑动条的宽度
     */
    private int mSeekBarStepW;

    /**
     * The measured width is only known after layout, so the read is posted; until it lands,
     * updateCorrelationView skips moving the time label and calls this again.
     */
    private void checkSeekW() {
        if (mSeekBarStepW == 0) {
            mTimeSeek.post(new Runnable() {
                @Override
                public void run() {
                    mSeekBarStepW = mTimeSeek.getMeasuredWidth();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tapping an already checked radio button fires no change. On release inside the radio
        // row, this works out which button column was hit; if it is the checked one, it clears and
        // re-checks mCurCheckId so the selection listener stores and reports that type again.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ev.getY() > ViewUtils.INSTANCE.getDimenPx(R.dimen.bottom_animation_radio_group_h)) {
                return super.dispatchTouchEvent(ev);
            }
            // Before layout there is no width, so no column can be computed.
            if (getWidth() <= 0) return super.dispatchTouchEvent(ev);
            if (mCurCheckId == 0) return super.dispatchTouchEvent(ev);
            // The column width spreads the group width over the map's five entries; realX shifts
            // the touch x by a share of the space beside the group.
            int stepW = ViewUtils.INSTANCE.computeRatio(ViewUtils.INSTANCE.getDimenPx(R.dimen.bottom_animation_radio_group_w), sAnimTypeMap.size(), 1);
            int realX = (int) ev.getX() - ViewUtils.INSTANCE.computeRatio(getWidth() - ViewUtils.INSTANCE.getDimenPx(R.dimen.bottom_animation_radio_group_w), 2, 1);
            int indexLocationX = realX / stepW;
            if (indexLocationX == mAnimTypeRadioGroup.indexOfChild(findViewById(mAnimTypeRadioGroup.getCheckedRadioButtonId()))) {
                mAnimTypeRadioGroup.clearCheck();
                mAnimTypeRadioGroup.check(mCurCheckId);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setListener(IAnimationBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Progress is read before the switch; the add and less buttons move it one step within
        // 0..14, that is 1 to 15 seconds.
        int progress = mTimeSeek.getProgress();
        switch (id) {
            case R.id.iv_creative_ani_cancel:
                // Set before resetDataset so the selection listener ignores its re-check of the
                // first button.
                isCancel = true;
                resetDataset();
                if (mListener != null) {
                    mListener.onOperator(true);
                }
                break;
            case R.id.iv_creative_ani_confirm:
                applyAnimationSet();
                if (mListener != null) {
                    mListener.onOperator(false);
                }
                break;
            case R.id.iv_creative_ani_time_add:
                if (progress < 14) {
                    progress++;
                    updateProgressView(progress);
                }
                break;
            case R.id.iv_creative_ani_time_less:
                if (progress > 0) {
                    progress--;
                    updateProgressView(progress);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and for setProgress calls alike, so programmatic changes are also stored
        // as pending time.
        updateCorrelationView(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Starts an editing session: reloads the scene copy, drops pending times and snapshots pending
     * types for cancel. The types themselves are kept, so earlier confirmed choices stay selected.
     */
    public void show() {
        mDatasets.clear();
        mPosAnimTime.clear();
        mShownAnimType = mPosAnimType.clone();
        mDatasets.addAll(SceneEntitySetMgr.getInstance().getTCreativeModel().getScenes());
    }

    private void initTimeStatus() {
        if (mDatasets == null || mDatasets.size() == 0) {
            return;
        }
        // Runs during construction; only the displayed time is reset, the scene's saved entry
        // time is kept.
        mTvTime.setText(String.format("%dS", DEFAULT_PROGRESS));
    }

    /**
     * 进度绑定，由于进度无0选项，需要 -1
     */
    private void refreshTimeStatus() {
        // Returns when no scene exists at mCurrPosition, for example after confirm or cancel
        // emptied the copy.
        if (mDatasets == null || mDatasets.size() == 0 || mCurrPosition >= mDatasets.size()) {
            return;
        }
        int progress = DEFAULT_PROGRESS;
        TSceneModel enterAnimEntity = mDatasets.get(mCurrPosition);
        if (enterAnimEntity != null) {
            // A pending time wins; otherwise the scene's saved milliseconds are cut to whole
            // seconds. So 3000 ms gives 3 s and seek progress 2, and anything up to 1 s gives
            // progress 0.
            progress = mPosAnimTime.get(mCurrPosition, (int) (enterAnimEntity.getEnterAnimationTimeMs() / 1000));
        }
        updateProgressView(((progress - 1) <= 0 ? 0 : progress - 1));
    }

    public void updateProgressView(int progress) {
        // setProgress also triggers onProgressChanged, which runs updateCorrelationView with the
        // same value, so the second call records the same time.
        mTimeSeek.setProgress(progress);
        updateCorrelationView(progress);
    }

    /* 进度绑定，由于进度无0选项，显示时间需要 +1 */
    private void updateCorrelationView(int progress) {
        int realTime = progress + 1;
        // With no scene copy (after confirm or cancel), the label and the pending time are left
        // untouched; otherwise progress 0 shows 1S.
        if (!mDatasets.isEmpty()) {
            mTvTime.setText(String.format("%dS", realTime));
            // Each progress change also records the time for the current position; confirm writes it.
            mPosAnimTime.put(mCurrPosition, realTime);
        }
        mFakeProgressBar.setProgress(progress);
        if (mSeekBarStepW != 0) {
            ViewUtils.INSTANCE.setTranslationX(mTvTime, ViewUtils.INSTANCE.computeRatio(mSeekBarStepW, mTimeSeek.getMax() + 2, progress));
        } else {
            checkSeekW();
        }
    }

    /**
     * Scene index being edited and the key into the pending maps; only setPosition changes it.
     */
    private int mCurrPosition = 0;

    public void setPosition(int currPosition) {
        // -1 leaves the current scene in place.
        if (currPosition == -1) {
            return;
        }
        isCancel = false;
        mCurrPosition = currPosition;
        // Finds the button for the pending type, defaulting to 0; a type that no button maps to
        // gives a negative index, which falls back to the lowest button id.
        int indexKey = sAnimTypeMap.indexOfValue(mPosAnimType.get(mCurrPosition, 0));
        // Detached while checking, so switching scenes neither records nor reports a type.
        mAnimTypeRadioGroup.setOnCheckedChangeListener(null);
        mAnimTypeRadioGroup.check(sAnimTypeMap.keyAt(indexKey < 0 ? 0 : indexKey));
        mAnimTypeRadioGroup.setOnCheckedChangeListener(mOnAnimChangeListener);
        refreshTimeStatus();
    }

    public interface IAnimationBarListener {
        /**
         * time is in milliseconds.
         */
        void onAnimationSelect(int animType, long time);

        /**
         * true after cancel, false after confirm.
         */
        void onOperator(boolean isCancel);

        /**
         * Called after confirm and after cancel, once local state has been applied or reset.
         */
        void onAnimationCancel();
    }

    private void applyAnimationSet() {
        // Writes nothing if the index is out of range or the scene count no longer matches the
        // manager's, since pending map keys would then point at other scenes.
        if (mCurrPosition < 0 || mCurrPosition > (mDatasets.size() - 1)
                || mDatasets.size() != SceneEntitySetMgr.getInstance().getTCreativeModel().getScenes().size()) {
            return;
        }
        for (int i = 0; i < mDatasets.size(); i++) {
            TSceneModel model = mDatasets.get(i);
            // A position without a pending time keeps the model's getEnterAnimationTime value.
            long enterAnimationTime = mPosAnimTime.get(i, (int) model.getEnterAnimationTime());
            model.setEnterAnimationTime(enterAnimationTime);
            // Positions never given a type keep their saved type.
            if (mPosAnimType.indexOfKey(i) >= 0) {
                model.setEnterAnimationType(mPosAnimType.get(i));
            }
            SceneEntitySetMgr.getInstance().getTCreativeModel().getScenes().set(i, model);
        }
        // Emptying the copy stops later progress changes from being recorded until show() runs
        // again.
        mDatasets.clear();
        mListener.onAnimationCancel();
    }

    private void resetDataset() {
        // Cleared first so that setProgress(0) below, through onProgressChanged, records no
        // pending time.
        mDatasets.clear();
        mPosAnimType = mShownAnimType;
        mTvTime.setText(String.format("%dS", DEFAULT_PROGRESS));
        mTimeSeek.setProgress(0);
        // Checks the lowest-id button; isCancel keeps this from being stored.
        mAnimTypeRadioGroup.check(sAnimTypeMap.keyAt(0));
        mListener.onAnimationCancel();
        ViewUtils.INSTANCE.setTranslationX(mTvTime, 0);
    }
}
