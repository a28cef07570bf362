/*
 * Base for screen fragments that inflate a subclass layout, bind views with ButterKnife,
 * optionally register with RxBus and expose a user visibility callback. Visibility comes from two
 * sources: setUserVisibleHint when a pager sets hints, and onResume and onPause otherwise. Changes
 * arriving before the view exists are parked and replayed 100 ms after onCreateView. After a pause
 * of a visible hinted fragment, onResume restores visibility through a 100 ms delayed task, which
 * later hints or pauses cancel. Toast and loading-dialog calls are forwarded to the host
 * BaseActivity when one is attached.
 */
package com.jalvetec.standard.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetec.framework.utils.StatusBarUtil;
import com.jalvetec.framework.utils.TooFastChecker;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.laihuabase.base.AppConfig;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.standard.base.StandardApplication;
import com.orhanobut.logger.Logger;

/**
 * 所有Fragment的基类
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    protected String TAG = getClass().getName();

    /**
     * Set by subclasses; its view is dropped in onDestroyView.
     */
    protected P mPresenter;

    private View mRootView;
    private Unbinder mUnbinder;
    private FragmentConfig mFragmentConfig = new FragmentConfig();
    /**
     * Created in onCreateView, so isTooFast can only be used once the view exists.
     */
    private TooFastChecker mToofastChecker;

    private boolean mIsVisibleToUser = false;
    /**
     * True from onCreateView until onDestroyView; visibility changes outside that window are
     * parked rather than dispatched.
     */
    private boolean mIsOnCreateView = false;
    private boolean mIsSetUserVisibleHint = false;

    // 前一个Fragment覆盖掉现有Fragment的时候，标记现有Fragment应该在前一个
    // Fragment消失之后再设置自己可见性（否则可能会导致堆叠可见）
    private boolean mIsByStop = false;
    private boolean mIsPostSetVisibleTask = false;
    /**
     * Null means nothing is pending; otherwise holds the last visibility requested before the view
     * existed.
     */
    private Boolean mWaitSetVisibleToUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mToofastChecker = new TooFastChecker();
        mRootView = inflater.inflate(getResId(), container, false);
        mIsOnCreateView = true;
        // Replays a visibility parked before the view existed, cleared first so the delayed run
        // does not park it again.
        if (mWaitSetVisibleToUser != null) {
            final boolean isVisibleToUser = mWaitSetVisibleToUser;
            mWaitSetVisibleToUser = null;
            StandardApplication.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibleToUser(isVisibleToUser);
                }
            }, 100);
        }

        // Must come before the RxBus check, since a subclass sets isApplyRxBus here.
        initFragmentConfig(mFragmentConfig);

        mUnbinder = ButterKnife.bind(this, mRootView);
        if (mFragmentConfig.isApplyRxBus) {
            RxBus.getDefault().register(this);
        }

        // Runs after binding, so subclass setup can use bound views.
        init(savedInstanceState);
        return mRootView;
    }

    protected void initFragmentConfig(FragmentConfig fragmentConfig) {
        // 初始化FragmentConfig
    }

    protected void initStateBar(View layoutTitle) {
        if (layoutTitle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 如果是沉浸式状态栏的话，需要将布局往下移动状态栏高度，
            // 否则布局内容与状态栏重叠
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            ViewUtils.INSTANCE.setPaddingTop(layoutTitle, statusBarHeight);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume : ");
        StatisHelper.INSTANCE.onPageStart(getPageName());

        // Without pager hints resuming means visible; with hints, visibility is restored only if
        // it was visible before the pause.
        if (!mIsSetUserVisibleHint) {
            setVisibleToUser(true);
        } else if(mIsByStop) {
            // 暂停前可见，延迟后重新设为可见
            StandardApplication.postDelayed(mSetVisibleTask, 100);
            mIsPostSetVisibleTask = true;
        }

        // Cleared on every resume so a stale pause flag never triggers a later restore.
        mIsByStop = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisHelper.INSTANCE.onPageEnd(getPageName());
        Logger.t(TAG).d("onPause : ");
        // Remembered only when the fragment was visible or about to be restored, so a page hidden
        // in a pager is not made visible on resume.
        if (mIsVisibleToUser || mIsPostSetVisibleTask) {
            mIsByStop = true; // 暂停前可见，恢复时需要重新设为可见
        }

        // Cancels a pending restore so it cannot make the fragment visible while paused.
        removeSetVisibleTask();
        setVisibleToUser(false);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A new hint overrides any pending restore from onResume.
        removeSetVisibleTask();
        mIsSetUserVisibleHint = true;
        setVisibleToUser(isVisibleToUser);
    }

    private void removeSetVisibleTask() {
        if (mIsPostSetVisibleTask) {
            StandardApplication.removeCallbacks(mSetVisibleTask);
            mIsPostSetVisibleTask = false;
        }
    }

    /**
     * Shared task so removeSetVisibleTask can cancel it by identity.
     */
    private Runnable mSetVisibleTask = new Runnable() {
        @Override
        public void run() {
            mIsPostSetVisibleTask = false;
            setVisibleToUser(true);
        }
    };

    private void setVisibleToUser(boolean isVisibleToUser) {
        if (!mIsOnCreateView) {
            // 视图尚未创建，先记下，待onCreateView后再设置
            mWaitSetVisibleToUser = isVisibleToUser;
        } else if (isVisibleToUser != mIsVisibleToUser) {
            mIsVisibleToUser = isVisibleToUser;
            onVisibleToUserChanged(mIsVisibleToUser);
        }
    }

    /**
     * 当Fragment对用户的可见性发生变化的时候就会被触发
     */
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        Logger.t(TAG).d("##onVisibleToUserChanged() isVisibleToUser = " + isVisibleToUser + "  " + this);
    }

    public boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, visibility changes are parked until the next onCreateView.
        mIsOnCreateView = false;

        if (mPresenter != null) {
            mPresenter.dropView();
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mFragmentConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this);
        }
    }

    /**
     * 我们通常做法是，在这个接口里做一些非UI线程资源的释放，回调处理，避免占用其他资源
     */
    @Override
    public void cleanup() {

    }

    /**
     * Unchecked cast to the caller's expected view type; returns null until onCreateView has
     * inflated the root view.
     */
    public <V extends View> V findView(int id) {
        return mRootView == null ? null : (V) mRootView.findViewById(id);
    }

    @Override
    public void showToast(String msg) {
        // Skipped when detached; the attached activity must be a BaseActivity or the cast fails.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(msg);
        }
    }

    @Override
    public void showToast(@StringRes int msg) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(msg);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Passes a null message and true for the cancelable flag.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(null, true);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(msg);
        }
    }

    @Override
    public void showLoadingDialog(@StringRes int msg) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(msg);
        }
    }

    @Override
    public void showLoadingDialog(@StringRes int msg, boolean canable) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(msg, canable);
        }
    }

    @Override
    public void showLoadingDialog(String msg, boolean canable) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(msg, canable);
        }
    }

    @Override
    public void showLoadingDialog(boolean canable) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(canable);
        }
    }

    @Override
    public void hideLoadingDialog(boolean unDispose) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoadingDialog(unDispose);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public Context getCtx() {
        return getActivity();
    }

    public String getPageName() {
        // Reported to StatisHelper on resume and pause; subclasses can override it to report a
        // different name.
        return getClass().getSimpleName();
    }

    protected boolean isTooFast() {
        return mToofastChecker.isTooFast();
    }

    /**
     * Config filled by subclasses in initFragmentConfig before views are bound.
     */
    public final static class FragmentConfig extends AppConfig {
        protected FragmentConfig() {
        }
    }
}
