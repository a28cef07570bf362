/*
 * Previews a scene or the whole work in one of four modes chosen by the "type" argument: a single
 * scene, the global animation, recording over the global animation, or choosing music for it.
 * mAnimListener is bound to PreviewLayout's animation, and its callbacks start, pause and resume a
 * linear ValueAnimator. That animator's value, in milliseconds, feeds the time label and seek bar
 * through setPlayedTime, and the same callbacks start, pause and stop the global music. Recording
 * and music modes hand their panels to RecordingManager and MusicManager and turn off
 * tap-to-toggle and auto-hide. A 3-second interval hides the controls when nothing has been
 * touched, and back and save reach an IPreviewsDialogListener.
 */
package com.jalvetec.standard.ui.creative.sceneManger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.TooFastChecker;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.permissions.RxPermissions;
import com.jalvetec.framework.utils.time.DateTools;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.business.creative.music.MusicHelper;
import com.jalvetec.standard.ui.base.BaseDialogFragment;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.music.MusicManager;
import com.jalvetec.standard.ui.creative.recorder.RecordUtil;
import com.jalvetec.standard.ui.creative.recorder.RecordingManager;
import com.jalvetec.standard.widget.AskDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * init reads getArguments() without a null check, so instances need the arguments that newInstance
 * sets.
 */
public class PreviewsDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = PreviewsDialog.class.getSimpleName();

    @BindView(R.id.iv_preview_back)
    ImageView mBtnPreviewBack;
    @BindView(R.id.tv_preview_play_time)
    TextView mTvPlayTime;
    @BindView(R.id.iv_preview_save)
    ImageView mBtnSave;
    @BindView(R.id.pg_preview_progress)
    SeekBar mPlaySeekBar;
    @BindView(R.id.content_layout)
    ConstraintLayout mContentLayout;
    @BindView(R.id.ll_record_layout)
    ConstraintLayout mRecordingLayout;
    @BindView(R.id.ll_sound_layout)
    ConstraintLayout mMusicLayout;
    @BindView(R.id.top_mask)
    RelativeLayout mMask;
    @BindView(R.id.material_layout)
    PreviewLayout mPreviewLayout;

    /**
     * Created only after both permissions are granted in initRecord, so it stays null in other
     * modes and when permission is refused.
     */
    private RecordingManager mRecordingManager;
    private IPreviewsDialogListener mListener;
    /**
     * Exists only in music mode; setPlayedTime writes the time text through it in that mode, so it
     * must be set before the first setPlayedTime call there.
     */
    private MusicManager mMusicManager;
    /**
     * Plays the global music alongside the global preview; onDestroyView may set it to null.
     */
    MusicHelper mMusicHelper;

    /**
     * Mirrors the preview animation's clock in milliseconds; each initTimeEngine call replaces it,
     * and only mAnimListener starts, pauses or resumes it.
     */
    private ValueAnimator mValueAnimator;
    /**
     * One of the PreviewsType values, read from the arguments in init; many branches below switch
     * on it.
     */
    private int mType;

    @BindView(R.id.img_preview_play)
    AppCompatCheckBox mIconPlay;
    @BindView(R.id.fake_view)
    View mFakeView;
    private TooFastChecker mTooFastChecker;
    /**
     * The auto-hide timer from doInterval, disposed in onDestroyView.
     */
    private Disposable disposable;
    @BindView(R.id.layout_player_seek)
    View mLayoutSeek;
    protected RxPermissions mRxPermissions;


    /**
     * Must be set for save and back to reach the caller; onDestroyView clears it.
     */
    public void setListener(IPreviewsDialogListener listener) {
        mListener = listener;
    }

    /**
     * 创建预览类型
     */
    public interface PreviewsType {
        /**
         * 单镜头预览
         */
        int SINGLE_PAGE_PREVIEW = 0;
        /**
         * 全局预览
         */
        int GLOBAL_PREVIEW = 1;
        /**
         * 录音预览
         */
        int RECORD_GLOBAL_PREVIEW = 2;
        /**
         * 配乐预览
         */
        int MUSIC_GLOBAL_PREVIEW = 3;
    }

    /**
     * Called for the save button outside single-scene mode and for back in single-scene and global
     * modes.
     */
    public interface IPreviewsDialogListener {
        void onPreviewsSave();

        void onPreviewsBack();
    }


    /**
     * Bound to PreviewLayout's scene or global animation; keeps mValueAnimator, the play checkbox
     * and the music in step with it.
     */
    private AnimatorListenerAdapter mAnimListener = new AnimatorListenerAdapter() {

        // Set when the animation starts so the end callback can log how long it ran.
        private long startTime = 0;

        @Override
        public void onAnimationPause(Animator animation) {
            // Pausing the clock animator freezes the time label and seek bar at the paused
            // position.
            if (mValueAnimator != null) {
                mValueAnimator.pause();
            }
            String globalMusic = SceneEntitySetMgr.getInstance().getGlobalMusic();
            // Only the global preview shows the play icon on pause, so the user can resume it;
            // other modes leave it as it is.
            if (mType == PreviewsType.GLOBAL_PREVIEW) {
                ViewUtils.setViewVisible(mIconPlay, true);
            }
            if (!TextUtils.isEmpty(globalMusic) && mMusicHelper.isPlaying()) {
                mMusicHelper.pause();
            }
        }

        @Override
        public void onAnimationResume(Animator animation) {
            // Resuming continues the time display from the paused value instead of restarting it.
            if (mValueAnimator != null) {
                mValueAnimator.resume();
            }
            String globalMusic = SceneEntitySetMgr.getInstance().getGlobalMusic();
            if (!TextUtils.isEmpty(globalMusic)) {
                // The music paused with the animation goes on from where it stopped.
                mMusicHelper.start();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            Logger.d("onAnimationEnd，时间为%d毫秒", System.currentTimeMillis() - startTime);
            // Music is stopped before the visibility check, so audio stops even when the dialog is
            // no longer shown.
            if (mMusicHelper != null && mMusicHelper.isPlaying()) {
                mMusicHelper.stopPlay();
            }
            // When the dialog is not visible, the play checkbox and the mode-specific views are
            // left untouched.
            if (!isVisible()) {
                return;
            }
            if (mIconPlay != null) {
                // Unchecked to match the stopped animation, as onAnimationStart checks it.
                mIconPlay.setChecked(false);
            }
            //如果播放完毕进度条随机回复初始状态播放状态
            switch (mType) {
                // Recording mode leaves the controls as they are.
                case PreviewsType.RECORD_GLOBAL_PREVIEW:
                    break;
                // In music mode the manager's playback stops along with the animation, and the
                // play icon is hidden.
                case PreviewsType.MUSIC_GLOBAL_PREVIEW:
                    mMusicManager.stopPlay();
                    //如果播放完毕进度条回归初始状态
                    ViewUtils.setViewVisible(mIconPlay, false);
                    break;
                // Global and single-scene modes show the play icon again after playback ends.
                case PreviewsType.GLOBAL_PREVIEW:
                    ViewUtils.setViewVisible(mIconPlay, true);
                    break;
                case PreviewsType.SINGLE_PAGE_PREVIEW:
                default:
                    ViewUtils.setViewVisible(mIconPlay, true);
                    break;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            startTime = System.currentTimeMillis();
            // start() runs the clock from 0, so each new run of the animation restarts the time
            // display.
            if (mValueAnimator != null) {
                mValueAnimator.start();
            }
            if (mIconPlay != null) {
                mIconPlay.setChecked(true);
            }
            // Only the global preview plays the work's music here. TemplateTools.getAudioCacheFile
            // turns the track set on SceneEntitySetMgr into a file path, and an empty result skips
            // playback.
            if (mType == PreviewsType.GLOBAL_PREVIEW) {
                String globalMusic = TemplateTools.getAudioCacheFile(SceneEntitySetMgr.getInstance().getGlobalMusic());
                if (!TextUtils.isEmpty(globalMusic)) {
                    if (!globalMusic.endsWith(SceneEntitySetMgr.getInstance().getWorkID() + ".wav")) {
                    }
                    mMusicHelper.startDiskFilePlayMusic(globalMusic, false);
                }
            }
        }
    };


    /**
     * Stores the PreviewsType under "type", which init reads back; init previews any other int as
     * the current scene.
     */
    public static PreviewsDialog newInstance(int type) {
        PreviewsDialog dialog = new PreviewsDialog();
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        dialog.setArguments(bd);
        return dialog;
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBackBtn() {
        // Guarded because the bound fields are null after unbind; showBackBtn and showBackBtnHL
        // have no such guard and need bound views.
        if (mBtnPreviewBack != null)
            mBtnPreviewBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示返回按钮
     */
    public void showBackBtn() {
        mBtnPreviewBack.setImageResource(R.drawable.btn_back_selector);
        mBtnPreviewBack.setVisibility(View.VISIBLE);
    }

    /**
     * 显示返回按钮
     */
    public void showBackBtnHL() {
        mBtnPreviewBack.setImageResource(R.drawable.btn_back_hl_selector);
        mBtnPreviewBack.setVisibility(View.VISIBLE);
    }

    @Override
    public int getResId() {
        return R.layout.dialog_creative_previews;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // These helpers must exist before the touch listener, permission request and animation
        // callbacks below use them.
        mTooFastChecker = new TooFastChecker();
        mRxPermissions = new RxPermissions(getActivity());
        mMusicHelper = new MusicHelper();

        // Taps on mFakeView toggle the seek bar, play icon and back button; every touch is
        // consumed, even when it toggles nothing.
        mFakeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Too-fast taps, and all taps in recording or music mode, are swallowed without
                // toggling anything.
                if (mTooFastChecker.isTooFast() || mType == PreviewsType.RECORD_GLOBAL_PREVIEW || mType == PreviewsType.MUSIC_GLOBAL_PREVIEW) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recording the tap time stops the auto-hide timer from hiding the controls
                    // within the next 3 seconds.
                    mLastTouchTime = System.currentTimeMillis();
                    if (mIsShowBar) {
                        hideProgressUI();
                    } else {
                        showProgressUI();
                    }
                }
                return true;
            }
        });
        // Read before doInterval and the mode switch, which both depend on it.
        mType = getArguments().getInt("type");
        doInterval();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Registers the dialog itself as the decor view's touch listener.
            window.getDecorView().setOnTouchListener(this);
        }
        // In single-scene mode the save button shows a cancel icon, and onClick maps it to onBack
        // in that mode.
        mBtnSave.setImageResource(mType == PreviewsType.SINGLE_PAGE_PREVIEW ? R.drawable.btn_cancel_white : R.drawable.icon_creative_top_save_nroaml);
        switch (mType) {
            case PreviewsType.SINGLE_PAGE_PREVIEW:
            // Any type outside the four constants also lands here and previews the current scene.
            default:
                // Declared in this case but in scope for the whole switch, so the global case
                // assigns it without redeclaring.
                long totalDuration = SceneEntitySetMgr.getInstance().getCurSceneEntity().getTotalTime();
                mBtnPreviewBack.setVisibility(View.GONE);
                startPreviews(totalDuration);
                break;
            case PreviewsType.GLOBAL_PREVIEW:
                totalDuration = SceneEntitySetMgr.getInstance().getGlobalPreviewsTime();
                startGlobalPreviews(totalDuration);
                break;
            // Recording mode clears the mask, shows the recording panel and hides the playback
            // controls; the back button gets its normal image but stays invisible here.
            case PreviewsType.RECORD_GLOBAL_PREVIEW:
                mMask.setBackgroundColor(Color.TRANSPARENT);
                mRecordingLayout.setVisibility(View.VISIBLE);
                mPlaySeekBar.setVisibility(View.INVISIBLE);
                mBtnSave.setVisibility(View.INVISIBLE);
                mLayoutSeek.setVisibility(View.INVISIBLE);
                mTvPlayTime.setVisibility(View.INVISIBLE);
                mBtnPreviewBack.setImageResource(R.drawable.btn_back_selector);
                mBtnPreviewBack.setVisibility(View.INVISIBLE);
                initRecord();
                break;
            // Music mode shows the music panel and the back button but hides the seek bar, time
            // label and save button; the time goes to MusicManager instead.
            case PreviewsType.MUSIC_GLOBAL_PREVIEW:
                mMask.setBackgroundColor(Color.TRANSPARENT);
                mMusicLayout.setVisibility(View.VISIBLE);
                mPlaySeekBar.setVisibility(View.INVISIBLE);
                mLayoutSeek.setVisibility(View.INVISIBLE);
                mBtnSave.setVisibility(View.INVISIBLE);
                mTvPlayTime.setVisibility(View.INVISIBLE);
                mBtnPreviewBack.setVisibility(View.VISIBLE);
                initMusic();
                break;
        }
    }

    /**
     * Time of the last ACTION_DOWN on mFakeView; starting at 0 makes the first auto-hide tick,
     * about 3 seconds in, hide the controls.
     */
    long mLastTouchTime = 0L;

    private void startGlobalPreviews(long totalDuration) {
        if (mType == PreviewsType.GLOBAL_PREVIEW) {
            mBtnSave.setVisibility(View.VISIBLE);
        }
        // The clock is rebuilt before the listener is bound and the animation toggled, so the
        // start callback starts the new animator.
        initTimeEngine(totalDuration);
        mPreviewLayout.bindGlobalAnimListener(mAnimListener);
        mPreviewLayout.toggleGlobalAnim();
    }

    /**
     * Toggles the global animation for the recording and music panels, and other modes ignore the
     * call; recording mode binds mAnimListener again first.
     */
    public void pauseGlobal(boolean isToPause) {
        if (mType == PreviewsType.RECORD_GLOBAL_PREVIEW) {
            mPreviewLayout.bindGlobalAnimListener(mAnimListener);
            mPreviewLayout.toggleGlobalAnim();
        } else if (mType == PreviewsType.MUSIC_GLOBAL_PREVIEW) {
            mPreviewLayout.toggleGlobalAnim();
        }
    }

    /**
     * Releases the preview through PreviewLayout.releaseAll and starts the global animation again;
     * music mode also gets a fresh clock sized to the global preview time.
     */
    public void reStartAnim() {
        if (mPreviewLayout != null) {
            mPreviewLayout.releaseAll();
            if (mType == PreviewsType.MUSIC_GLOBAL_PREVIEW) {
                long totalDuration = SceneEntitySetMgr.getInstance().getGlobalPreviewsTime();
                initTimeEngine(totalDuration);
            }
            mPreviewLayout.bindGlobalAnimListener(mAnimListener);
            mPreviewLayout.toggleGlobalAnim();
        }
    }

    /**
     * Single-scene counterpart of startGlobalPreviews; the save button is always shown here, with
     * the cancel icon chosen in init.
     */
    private void startPreviews(long totalDuration) {
        mBtnSave.setVisibility(View.VISIBLE);
        initTimeEngine(totalDuration);
        mPreviewLayout.bindSceneAnimListener(mAnimListener);
        mPreviewLayout.toggleSceneAnim();
    }

    public void initTimeEngine(final long totalDuration) {
        // Resets the label and seek bar to zero before the new animator exists.
        setPlayedTime(0, totalDuration);
        // A new animator replaces the old one, which is cancelled, on each call; listener
        // callbacks use whatever mVaueAnimator holds at that moment.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // A linear animator from 0 to totalDuration over totalDuration ms makes the value equal
        // the elapsed ms: with 8000, the value after 2 s is 2000. It is not started here but in
        // mAnimListener.onAnimationStart. A negative total makes setDuration throw.
        mValueAnimator = ValueAnimator.ofFloat(0, totalDuration).setDuration(totalDuration);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Logger.t("onAnimationUpdate").d("value = %f", value);
                // The value is cut to whole milliseconds before reaching setPlayedTime.
                setPlayedTime((long) value, totalDuration);
            }
        });

    }


    private void initRecord() {
        // A global preview shorter than 1000 ms ends recording mode: a toast, an analytics report
        // with the work ID, then onBack, which in this mode first asks for confirmation.
        if (SceneEntitySetMgr.getInstance().getGlobalPreviewsTime() < 1000) {
            Toast.makeText(getActivity(), "视频时间过短", Toast.LENGTH_SHORT).show();
            MobclickAgent.reportError(getActivity(), "录音时间过短，模板ID = " + SceneEntitySetMgr.getInstance().getWorkID());
            onBack();
        } else {
            // Audio recording and storage writing are requested together, and the recorder is
            // built only when the emitted value is true.
            mRxPermissions.request("android.permission.RECORD_AUDIO"
                    , "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // The recorder gets the content and recording layouts, this dialog
                                // and the total global time in ms.
                                mRecordingManager = new RecordingManager(getActivity(),
                                        mContentLayout,
                                        mRecordingLayout,
                                        PreviewsDialog.this,
                                        SceneEntitySetMgr.getInstance().getGlobalPreviewsTime());
                                mRecordingManager.showStartRecording();
                            } else {
                                Toast.makeText(getActivity(), "录音权限被拒绝", Toast.LENGTH_SHORT).show();
                                // super.onBack closes directly, skipping this class's confirmation
                                // dialog for recording mode.
                                PreviewsDialog.super.onBack();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    private void initMusic() {
        // The manager is created before setPlayedTime, because in music mode setPlayedTime writes
        // the time text through it.
        mMusicManager = new MusicManager(getActivity(), mMusicLayout, this, SceneEntitySetMgr.getInstance().getGlobalPreviewsTime());
        setPlayedTime(0, SceneEntitySetMgr.getInstance().getGlobalPreviewsTime());
        mMusicManager.loadMusic();
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }


    @OnClick({R.id.iv_preview_back, R.id.iv_preview_save, R.id.img_preview_play})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_preview_back:
                onBack();
                break;
            case R.id.iv_preview_save:
                // In single-scene mode this button shows a cancel icon, so it closes like back
                // instead of saving.
                if (mType == PreviewsType.SINGLE_PAGE_PREVIEW) {
                    onBack();
                } else {
                    goSave();
                }
                break;
            case R.id.img_preview_play:
                operatePreviews();
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy : ");
        // Each manager is null in modes that never created it, hence the checks.
        if (mRecordingManager != null) {
            mRecordingManager.onDestory();
        }
        if (null != mMusicManager) {
            mMusicManager.onDestory();
        }
    }

    /**
     * 保存预览
     */
    private void goSave() {
        // The save event is logged even when no listener is set.
        StatisHelper.onEvent("manage_page_perview_save");
        if (mListener != null) {
            mListener.onPreviewsSave();
        }
    }

    /**
     * Public entry to onBack, so the mode-specific back handling applies.
     */
    public void goBack() {
        this.onBack();
    }

    /**
     * 动画播放状态切换
     */
    private void operatePreviews() {
        // Recording and music modes do nothing when play is pressed.
        if (mType == PreviewsType.SINGLE_PAGE_PREVIEW) {
            mPreviewLayout.toggleSceneAnim();
        } else if (mType == PreviewsType.GLOBAL_PREVIEW) {
            mPreviewLayout.toggleGlobalAnim();
        }
    }

    /**
     * 设置播放时间
     *
     * @param time          流逝时间
     * @param totalDuration 总体时间
     */
    public void setPlayedTime(long time, long totalDuration) {
        // Returns early once the bound fields are cleared, so late animator updates are dropped.
        if (mTvPlayTime == null || mPlaySeekBar == null) {
            return;
        }
        Logger.t(TAG).d("setPlayedTime : " + time);
        String str = DateTools.formatMmSs(time);
        // Music mode shows the time in MusicManager and leaves the seek bar alone, so
        // mMusicManager must already exist.
        if (mType == PreviewsType.MUSIC_GLOBAL_PREVIEW) {
            mMusicManager.setPlayedTime(String.format("%s/%s", str, DateTools.formatMmSs(totalDuration)));
        } else {
            mTvPlayTime.setText(String.format("%s/%s", str, DateTools.formatMmSs(totalDuration)));
            // Progress is the elapsed fraction scaled to the bar's max: 2000 of 8000 with max 100
            // gives 25. A zero total makes 0/0 NaN, which casts to 0.
            int percent = (int) (((float) time / totalDuration) * mPlaySeekBar.getMax());
            mPlaySeekBar.setProgress(percent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.t(TAG).d("onDestroyView : ");
        // Stops the auto-hide timer so it no longer acts on the views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (mValueAnimator != null) {
            // end() jumps the clock to its final value and fires the update listener once more.
            mValueAnimator.end();
        }
        // The helper is cleared only when it was playing; otherwise its player is stopped but the
        // helper stays, and listener callbacks may still use it.
        if (mMusicHelper != null && mMusicHelper.isPlaying()) {
            mMusicHelper.stopPlay();
            mMusicHelper = null;
        } else if (mMusicHelper != null) {
            mMusicHelper.stopPlay();
        }
        // Clearing the listener stops save and back callbacks from reaching the caller after this
        // point.
        mListener = null;
    }

    @Override
    public void onBack() {
        // Single-scene and global modes notify the listener, release the preview, then close. A
        // type outside the four constants matches no branch, so back does nothing.
        if (mType == PreviewsType.SINGLE_PAGE_PREVIEW) {
            if (mListener != null) {
                mListener.onPreviewsBack();
            }
            mPreviewLayout.releaseAll();
            super.onBack();
        } else if (mType == PreviewsType.GLOBAL_PREVIEW) {
            if (mListener != null) {
                mListener.onPreviewsBack();
            }
            mPreviewLayout.releaseAll();
            super.onBack();
        } else if (mType == PreviewsType.RECORD_GLOBAL_PREVIEW) {
            // Recording mode asks first; cancelling keeps the dialog and the recording open.
            AskDialog dialog = AskDialog.newInstance("确定放弃录音?", "取消", "确定");
            dialog.setListener(new AskDialog.IAskDialog() {
                @Override
                public void onNegative() {

                }

                @Override
                public void onPositive() {
                    // Confirming calls RecordUtil.clearFile before closing.
                    RecordUtil.clearFile();
                    PreviewsDialog.super.onBack();
                }
            });
            dialog.show(getChildFragmentManager(), "dialog");
        } else if (mType == PreviewsType.MUSIC_GLOBAL_PREVIEW) {
            // Music mode closes without notifying the listener.
            super.onBack();
        }


    }

    public void goBack(boolean isComplete) {
        // Closes through the base class, skipping the listener callback and the recording
        // confirmation.
        super.onBack();
    }

    private void doInterval() {
        // Ticks every 3 seconds on RxJava's default background scheduler, and handles each tick on
        // the main thread, where the views can be changed.
        disposable = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Hides the controls once the last tap is more than 3000 ms old. A tap 1 s
                        // before a tick survives it (1000 ms), and the next tick sees 4000 ms and
                        // hides them, so the controls stay 3 to 6 seconds after a tap. Recording
                        // and music modes are skipped.
                        if (System.currentTimeMillis() - mLastTouchTime > 3 * 1000
                                && mType != PreviewsType.RECORD_GLOBAL_PREVIEW && mType != PreviewsType.MUSIC_GLOBAL_PREVIEW) {
                            hideProgressUI();
                        }
                    }
                });
    }

    /**
     * Whether the seek bar and play icon are shown; starts true and is flipped by each accepted
     * tap.
     */
    boolean mIsShowBar = true;

    private void hideProgressUI() {
        hideBackBtn();
        // At full progress the play icon stays visible, so a finished preview keeps its play
        // control.
        if (mPlaySeekBar.getProgress() != mPlaySeekBar.getMax()) {
            ViewUtils.setViewVisible(mIconPlay, false);
        }
        ViewUtils.setViewVisible(mLayoutSeek, false);
        mIsShowBar = false;
    }

    private void showProgressUI() {
        // showProgressUI leaves the back button out in single-scene mode, where the cancel-styled
        // save button closes the dialog.
        if (mType != PreviewsType.SINGLE_PAGE_PREVIEW) {
            showBackBtn();
        }
        ViewUtils.setViewVisible(mIconPlay, true);
        ViewUtils.setViewVisible(mLayoutSeek, true);
        mIsShowBar = true;
    }


}
