/*
 * Base for dialog fragments that inflate a subclass layout into a title-less dialog and shape its
 * window through overridable hooks. onCreateView inflates once per view lifecycle, reads the
 * subclass config to decide on RxBus registration, binds views and applies background, animation,
 * status bar, focus, size and gravity to the dialog window; onViewCreated then calls init().
 * onResume and onPause report page start and end to StatisHelper and move a visibility flag that
 * fires onVisibleToUserChanged only on real changes. With outside dismissal on, taps on the decor
 * view go through a gesture detector that may dismiss the dialog.
 */
package com.jalvetec.standard.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.laihuabase.base.AppConfig;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.IBaseView;
import com.orhanobut.logger.Logger;

/**
 * 所有DialogFragment的基类
 */

public abstract class BaseDialogFragment extends DialogFragment implements IBaseView, View.OnTouchListener
        , GestureDetector.OnGestureListener, View.OnSystemUiVisibilityChangeListener {

    protected String TAG = getClass().getName();

    private View mView;
    private Unbinder mUnbinder;

    /**
     * Last visibility passed to onVisibleToUserChanged; setVisibleToUser compares against it so
     * repeated calls with the same value fire nothing.
     */
    private boolean mIsVisibleToUser = false;
    /**
     * Becomes true once setUserVisibleHint is called, after which onResume no longer forces the
     * fragment visible.
     */
    private boolean mIsSetUserVisibleHint = false;

    /**
     * Read only in onCreateView, so setOutSideFinish must be called before the view is created to
     * take effect.
     */
    private boolean outSideFinish = false;
    private GestureDetectorCompat mDetector;

    public int mLastX;
    public int mLastY;

    /**
     * Filled by initFragmentConfig in onCreateView; its isApplyRxBus flag decides both
     * registration there and unregistration in onDestroyView.
     */
    private DialogFragmentConfig mFragmentConfig = new DialogFragmentConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        // The detector reports back to this fragment's OnGestureListener methods; onTouch feeds it
        // decor view touches.
        mDetector = new GestureDetectorCompat(getContext(), this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key is routed to onBack(), which subclasses can override to keep the dialog
        // open or do work before dismissing.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                BaseDialogFragment.this.onBack();
            }
        };
        // Hook for subclasses to adjust the dialog before it is returned; the default does
        // nothing.
        onInitDialog(dialog);
        return dialog;
    }

    protected void onInitDialog(Dialog dialog) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the window is configured once per view lifecycle; onDestroyView
        // clears mView, so a reshown dialog inflates, binds and registers again.
        if (mView == null) {
            mView = inflater.inflate(getResId(), container, false);

            // Must run before the RxBus check below, since a subclass sets isApplyRxBus here.
            initFragmentConfig(mFragmentConfig);

            if (mFragmentConfig.isApplyRxBus) {
                RxBus.getDefault().register(this);
            }

            mUnbinder = ButterKnife.bind(this, mView);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(getBackgroundRes());

                WindowManager.LayoutParams wlp = window.getAttributes();
                // Window changes are collected on these attributes and only take effect when
                // setAttributes is called at the end.
                wlp.windowAnimations = getAnimationStyle();

                View decorView = window.getDecorView();
                if (isRemoveStatusBar()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }

                if (isIgnoreFocus()) {
                    // Lets touches outside the dialog's window reach the windows behind it instead
                    // of being consumed by the dialog.
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                }

                if (isFullScreen()) {
                    decorView.setPadding(0, 0, 0, 0);
                    wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // The outside-tap listener is installed only for non-full-screen dialogs; a
                    // full-screen window has no outside area to tap.
                    if (outSideFinish) {
                        decorView.setOnTouchListener(this);
                    }

                    decorView.setPadding(0, 0, 0, 0);
                    wlp.width = getWidth();
                    wlp.height = getHeight();
                    // Zero is Gravity.NO_GRAVITY, so a subclass returning 0 keeps the window's
                    // existing gravity.
                    if (getGravity() != 0) {
                        wlp.gravity = getGravity();
                    }
                }
                window.setAttributes(wlp);
            }
        }
        return mView;
    }

    protected void initFragmentConfig(DialogFragmentConfig fragmentConfig) {
        // 子类如果要使用Rxbus，则应重写该方法，并修改Rxbus标志
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass setup runs here, after the view is inflated and bound in onCreateView.
        init(savedInstanceState);
    }

    @StyleRes
    protected int getAnimationStyle() {
        return R.style.slide_enter;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisHelper.INSTANCE.onPageStart(getPageName());

        // Without a hint from a pager, being resumed counts as visible.
        if (!mIsSetUserVisibleHint) {
            setVisibleToUser(true);
        }

        if (isHideNavigationBar()) {
            hideSystemUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisHelper.INSTANCE.onPageEnd(getPageName());
        // Any pause counts as hidden, whether or not a hint was ever set.
        setVisibleToUser(false);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Final so that every hint goes through this flag and setVisibleToUser.
        mIsSetUserVisibleHint = true;
        Logger.t(TAG).d("setUserVisibleHint : " + isVisibleToUser);

        setVisibleToUser(isVisibleToUser);
    }

    private void setVisibleToUser(boolean isVisibleToUser) {
        if (isVisibleToUser != mIsVisibleToUser) {
            mIsVisibleToUser = isVisibleToUser;
            onVisibleToUserChanged(mIsVisibleToUser);
        }
    }

    /**
     * 当Fragment对用户的可见性发生变化的时候就会被触发
     */
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        Logger.t(TAG).d("##onVisibleToUserChanged() isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Mirrors the registration in onCreateView, using the same config flag.
        if (mFragmentConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this);
        }
        mView = null;
    }

    /**
     * 我们通常做法是，在这个接口里做一些非UI线程资源的释放，回调处理，避免占用其他资源
     */
    @Override
    public void cleanup() {

    }

    /**
     * Every toast and loading-dialog call below casts the host activity, so the fragment must be
     * attached to a BaseActivity.
     */
    @Override
    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    @Override
    public void showToast(@StringRes int msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadingDialog(null, true);
    }

    @Override
    public void showLoadingDialog(String msg) {
        ((BaseActivity) getActivity()).showLoadingDialog(msg);
    }

    @Override
    public void showLoadingDialog(@StringRes int msg){
        ((BaseActivity) getActivity()).showLoadingDialog(msg);
    }

    @Override
    public void showLoadingDialog(@StringRes int msg, boolean canable) {
        ((BaseActivity) getActivity()).showLoadingDialog(msg, canable);
    }

    @Override
    public void showLoadingDialog(String msg, boolean canable) {
        ((BaseActivity) getActivity()).showLoadingDialog(msg, canable);
    }

    @Override
    public void showLoadingDialog(boolean canable) {
        ((BaseActivity) getActivity()).showLoadingDialog(canable);
    }

    @Override
    public void hideLoadingDialog(boolean unDispose) {
        ((BaseActivity) getActivity()).hideLoadingDialog(unDispose);
    }

    @Override
    public void hideLoadingDialog() {
        ((BaseActivity) getActivity()).hideLoadingDialog();
    }

    @ColorRes
    @DrawableRes
    protected int getBackgroundRes() {
        return R.color.translucent;
    }

    /**
     * 控制是否全屏显示
     *
     * @return True：全屏显示 False：按getGravity()的位置和getWidth()/getHeight()的大小显示
     */
    protected boolean isFullScreen() {
        // With the default true, the window fills the screen and getGravity, getWidth and
        // getHeight are ignored.
        return true;
    }

    protected boolean isRemoveStatusBar() {
        return true;
    }

    protected boolean isIgnoreFocus() {
        return false;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        // Subclasses using a non-full-screen layout override this; the value is also used by
        // onSingleTapUp for bottom-docked dialogs.
        return 0;
    }

    protected void onBack() {
        // Allows dismissal even after the host's state has been saved, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public Context getCtx() {
        return getActivity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so the decor view treats the touch as consumed only
        // when a tap led to dismissal.
        return mDetector.onTouchEvent(event);
    }

    public void setOutSideFinish(boolean outSideFinish) {
        this.outSideFinish = outSideFinish;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps outside the docked area dismiss. Example: gravity RIGHT, width 600, screen width
        // 1080 gives dx 480, so a tap at rawX 300 dismisses while one at rawX 700 is left alone.
        // Other gravities never dismiss here.
        boolean handled = true;
        float rawX = e.getRawX();
        float rawY = e.getRawY();

        if (getGravity() == Gravity.RIGHT) {
            int width = getWidth();
            int screenWidth = ViewUtils.INSTANCE.getScreenWidth();
            int dx = screenWidth - width;
            if (rawX < dx) {
                dismiss();
                return handled;
            }
        } else if (getGravity() == Gravity.BOTTOM) {
            int height = getHeight();
            int screenHeight = ViewUtils.INSTANCE.getScreenHeight();
            int dy = screenHeight - height;
            if (rawY < dy) {
                dismiss();
                return handled;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 设置在onResume中隐藏底部导航栏，系统UI可见性变化时也会再次隐藏
     *
     * @return 是否隐藏底部导航栏
     */
    protected boolean isHideNavigationBar() {
        return true;
    }

    private void hideSystemUI() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Hides the navigation and status bars and lays the content out beneath them;
                // IMMERSIVE keeps them hidden until the user swipes from an edge.
                int uiPot = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                window.getDecorView().setSystemUiVisibility(uiPot);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            // Registered here because the dialog and its window exist by this point; the callback
            // rehides the bars whenever the system shows them again.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(this);
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (isHideNavigationBar()) {
            hideSystemUI();
        }
    }

    protected String getPageName() {
        return "";
    }

     @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when the manager's host is already destroyed, where committing the
        // fragment would fail.
        if (!manager.isDestroyed()){
            super.show(manager, tag);
        }

    }

    /**
     * Config filled by subclasses in initFragmentConfig; the constructor is protected so it is
     * created only inside this package or by subclasses.
     */
    public final static class DialogFragmentConfig extends AppConfig {

        protected DialogFragmentConfig() {
        }
    }
}
