/*
 * Shows getResId() as the root view, runs init(savedInstanceState) once the view exists and
 * reports the fragment's visibility to the user through onVisibleToUserChanged. Visibility
 * combines two sources: the resume/pause lifecycle and setUserVisibleHint, and a change that
 * arrives before the view exists is queued and replayed. Every path ends in setVisibleToUser,
 * which fires the callback only on a real change. Subscriptions added by addDisposable and the
 * presenter's view last until onDestroyView, while RxBus registration lasts from onCreate to
 * onDestroy.
 */
package com.jalvetec.laihuabase.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 所有Fragment的基类: inflates getResId(), applies the FragmentConfig, registers on the RxBus and
 * tracks the fragment's visibility to the user (resume/pause and setUserVisibleHint).
 */
abstract class BaseFragment<P : IBasePresenter> : Fragment(), IBaseView {

    protected var TAG: String = javaClass.simpleName

    lateinit var mPresenter: P

    lateinit var mRootView: View

    protected var mTooFastChecker: TooFastChecker = TooFastChecker()

    private val fragmentConfig = FragmentConfig()

    private var mCompositeDisposable: CompositeDisposable? = null

    private var mIsVisibleToUser = false
    private var mIsOnCreateView = false
    private var mIsSetUserVisibleHint = false
    /**
     * Set in onPause when the fragment was visible or about to be shown, so that the next onResume
     * shows it again.
     */
    private var mIsByStop = false
    private var mIsPostSetVisibleTask = false
    /**
     * The latest visibility requested before the view existed; null means none is pending, and
     * later requests overwrite earlier ones.
     */
    private var mWaitSetVisibleToUser: Boolean? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The delayed show posted by onResume; it clears its own flag first, so onPause and
     * setUserVisibleHint know there is nothing left to cancel.
     */
    private val mSetVisibleTask = Runnable {
        mIsPostSetVisibleTask = false
        setVisibleToUser(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subclass sets the flags first; onDestroy reads the same flag, so unregister always
        // matches register.
        initFragmentConfig(fragmentConfig)
        if (fragmentConfig.isApplyRxBus) {
            RxBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = createRootView(inflater, container)
        setOnCreateView(true)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers subclasses whose onCreateView does not call this one, so mRootView is still set
        // before init.
        if (!this::mRootView.isInitialized) mRootView = view
        init(savedInstanceState)
    }

    /**
     * Marks that the view exists; a visibility change that arrived before it is replayed then.
     */
    protected fun setOnCreateView(created: Boolean) {
        mIsOnCreateView = created
        if (created) {
            mWaitSetVisibleToUser?.let { wait ->
                mWaitSetVisibleToUser = null
                // Only the last request before the view existed is replayed, 100 ms later.
                handler.postDelayed({ setVisibleToUser(wait) }, 100)
            }
        }
    }

    protected open fun createRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getResId(), container, false)

    protected open fun initFragmentConfig(fragmentConfig: FragmentConfig) {}

    protected fun initStateBar(layoutTitle: View?) {
        if (layoutTitle != null) {
            ViewUtils.setPaddingTop(layoutTitle, StatusBarUtil.getStatusBarHeight(requireContext()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Until a hint has been given, resume alone makes the fragment visible. Once one has,
        // resume shows it only if it was visible at the last pause. Example: visible, paused,
        // resumed gives a show 100 ms later.
        if (!mIsSetUserVisibleHint) {
            setVisibleToUser(true)
        } else if (mIsByStop) {
            handler.postDelayed(mSetVisibleTask, 100)
            mIsPostSetVisibleTask = true
        }
        mIsByStop = false
    }

    override fun onPause() {
        super.onPause()
        // 暂停前可见，恢复时需要重新设为可见
        if (mIsVisibleToUser || mIsPostSetVisibleTask) mIsByStop = true
        if (mIsPostSetVisibleTask) {
            handler.removeCallbacks(mSetVisibleTask)
            mIsPostSetVisibleTask = false
        }
        // Pausing always reports hidden, whatever the hint.
        setVisibleToUser(false)
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint cancels a pending delayed show, so the hint decides.
        if (mIsPostSetVisibleTask) {
            handler.removeCallbacks(mSetVisibleTask)
            mIsPostSetVisibleTask = false
        }
        mIsSetUserVisibleHint = true
        setVisibleToUser(isVisibleToUser)
    }

    private fun setVisibleToUser(isVisibleToUser: Boolean) {
        // Example: two calls with true after the view exists fire the callback once.
        if (!mIsOnCreateView) {
            mWaitSetVisibleToUser = isVisibleToUser
        } else if (isVisibleToUser != mIsVisibleToUser) {
            mIsVisibleToUser = isVisibleToUser
            onVisibleToUserChanged(isVisibleToUser)
        }
    }

    /**
     * 当Fragment对用户的可见性发生变化的时候就会被触发
     */
    protected open fun onVisibleToUserChanged(isVisibleToUser: Boolean) {}

    val isVisibleToUser: Boolean
        get() = mIsVisibleToUser

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every pending post, replays included; mIsOnCreateView is reset below so later
        // changes wait for the next view.
        handler.removeCallbacksAndMessages(null)
        if (this::mPresenter.isInitialized) mPresenter.dropView()
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
        mIsOnCreateView = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (fragmentConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this)
        }
    }

    fun addDisposable(disposable: Disposable) {
        // Made on first use; after onDestroyView it is disposed and nulled, so the next add starts
        // a fresh one.
        val composite = mCompositeDisposable ?: CompositeDisposable().also { mCompositeDisposable = it }
        composite.add(disposable)
    }

    /** Collects this subscription with the fragment's, so it ends with the fragment. */
    @JvmName("addThisDisposable")
    fun Disposable.addDisposable() = addDisposable(this)

    override fun showLoadingDialog(msg: String?, cancelCancel: Boolean) {
        (activity as? IBaseView)?.showLoadingDialog(msg, cancelCancel)
    }

    override fun hideLoadingDialog() {
        (activity as? IBaseView)?.hideLoadingDialog()
    }

    open fun getPageName(): String = javaClass.simpleName

    protected fun isTooFast(): Boolean = mTooFastChecker.isTooFast()

    class FragmentConfig : AppConfig()
}
