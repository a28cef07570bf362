/*
 * Base fragment whose view is the root of a ViewBinding built by ViewBindingFactory from the
 * subclass's class, kept in root and created lazily by the layout getter. onCreateView returns
 * that root, and onViewCreated reads the FragmentConfig, registers with RxBus if the config asks
 * for it, then calls the subclass's init. Visibility comes from several sources: the
 * setUserVisibleHint and onHiddenChanged flags, resume and pause, and a BaseFragment parent's
 * visibility. These are merged into isVisibleToUsers and passed to child AbsBindFragments.
 * onVisibleToUserChanged fires only on a real change after onCreateView. onDestroyView closes the
 * dialogs, unregisters, clears subscriptions and drops the binding.
 */
package com.jalvetec.laihuabase.viewbinding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.standard.ui.widget.dialog.LoadingDialog
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class AbsBindFragment<VB:ViewBinding> : Fragment(),
    IRoutableView {

    /**
     * TAG
     */
    protected var TAG = this.javaClass.name

    /**
     * Cleared in onDestroyView. The composite stays usable, so subscriptions added for a later
     * view are kept until that view is destroyed.
     */
    protected val mDisposable = CompositeDisposable()

    /**
     * 防止快速点击
     */
    val toofastChecker: TooFastChecker by lazy { TooFastChecker() }


    /**
     * 控制fragment生命周期
     */
    private val fragmentConfig = FragmentConfig()


    /**
     * setUserVisibleHint 设置的可见值，未设置时为 null
     */
    fun isSetUserVisibleHint(): Boolean? {
        return isSetUserVisibleHint
    }

    /**
     * Null means setUserVisibleHint was never called, and isPassivityVisible then treats this flag
     * as no constraint.
     */
    private var isSetUserVisibleHint: Boolean? = null

    /**
     * 显示隐藏
     * true 标示隐藏
     * false 标示显示
     */
    fun isHiddenChanged(): Boolean? {
        return isHiddenChanged
    }

    /**
     * Null until the first onHiddenChanged call, so a fragment never shown or hidden is not
     * limited by this flag.
     */
    private var isHiddenChanged: Boolean? = null


    /**
     * 是否已执行 onCreateView
     */
    protected var isOnCreateView = false

    /**
     * Written only by setVisibleToUser, so it changes only after onCreateView and only when the
     * new value differs.
     */
    var isVisibleToUsers: Boolean = false
        private set

    @Volatile
    private var root: VB? = null

    //layout的懒加载，页面销毁后会将root置空，该函数通过会通过反射新建实例
    val layout: VB
        /**
         * The synchronized getter, with the volatile root, lets concurrent first reads share one
         * binding instead of each inflating their own.
         */
        @Synchronized get() {
            if (this.root == null) {
                val rootClazz = this.javaClass
                // The fragment's own inflater can throw when there is no host, so the application
                // context's inflater is used instead.
                val inflater = try {
                    layoutInflater
                } catch (e: Throwable) {
                    null
                } ?: LayoutInflater.from(Injection.getAppInject().application)

                this.root = ViewBindingFactory.getVBFormGenericClass(rootClazz, inflater)
            }
            return this.root!!
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //layout 对应的 rootView 可能仍挂在旧的父布局上，需要先移除
        tryRemoveFromParent(layout.root)
        // From here on, setVisibleToUser reports changes, so visibility events that arrive before
        // the first view exists are dropped.
        isOnCreateView = true

        // The inflater argument is not used, and the same binding root is returned again until
        // onDestroyView clears root.
        return layout.root
    }

    private fun tryRemoveFromParent(view: View) {
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

    open fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, null)
        // The config is filled in before the RxBus check, and the same isApplyRxBus value later
        // decides the unregister in onDestroyView.
        initFragmentConfig(fragmentConfig)
        if (fragmentConfig.isApplyRxBus) {
            RxBus.getDefault().register(this)
        }
        // The superclass gets null, but init receives the real saved state.
        init(savedInstanceState)
    }

    protected open fun initFragmentConfig(fragmentConfig: FragmentConfig) {}

    abstract fun init(savedInstanceState: Bundle?)

    protected fun initStateBar(layoutTitle: View?) {
        if (layoutTitle == null) {
            return
        }
        // Pads the title view's top by the status bar height, so its content starts below the
        // status bar.
        val mStatusHeight = StatusBarUtil.getStatusBarHeight(requireContext())
        ViewUtils.setPaddingTop(layoutTitle, mStatusHeight)
    }

    override fun onResume() {
        super.onResume()
        val parentFragment = parentFragment
        // Nested under a BaseFragment, this fragment becomes visible only if the parent is visible
        // and its own flags allow it. For example, with the parent hidden it stays invisible.
        if (parentFragment != null && parentFragment is BaseFragment<*>) {
            //判断 parentFragment 对用户是显示的，而且自己也是显示的
            if (parentFragment.isVisibleToUser && isPassivityVisible()) {
                setVisibleToUser(true)
            }
        } else if (isPassivityVisible()) {
            setVisibleToUser(true)
        }

    }

    override fun onPause() {
        super.onPause()
        // Only a fragment whose flags say visible is marked invisible here, because a hidden one
        // already reported false.
        if (isPassivityVisible()) {
            setVisibleToUser(false)
        }
    }

    /**
     * 是否是被动可见，如果直接被 add 到 Activity 中，Fragment 会永远处于可见状态。如果直接被 add 到另一个 Fragment 中，则前者的可见性会受到后者影响
     * @return
     */
    private fun isPassivityVisible(): Boolean {
        // Examples: hidden=false and hint=true gives true, hidden=true gives false, only
        // hint=false gives false, and neither set gives true.
        return if (isHiddenChanged != null && isSetUserVisibleHint != null) {
            !isHiddenChanged!! && isSetUserVisibleHint!!
        } else if (isHiddenChanged != null) {
            !isHiddenChanged!!
        } else if (isSetUserVisibleHint != null) {
            isSetUserVisibleHint!!
        } else {
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If neither dialog was used before, reading isShowing creates it here with
        // requireContext, which is still available while the view is being destroyed.
        hideLoadingDialog()
        dismissProgressDialog()
        if (fragmentConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this)
        }
        // This disposes the current subscriptions but keeps mDisposable usable for the next view.
        mDisposable.clear()
        //释放layout，内存优化，并重置layout懒加载参数
        root = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The fragment records the hint and updates itself first. Then every child AbsBindFragment
        // whose own flags allow visibility follows the new value. A child hidden by its own
        // onHiddenChanged is left alone.
        isSetUserVisibleHint = isVisibleToUser
        setVisibleToUser(isVisibleToUser)
        // Null when the child manager can't be reached, and then no child is updated.
        val childFragments = getValidChildFragmentManager()?.fragments
        if (childFragments != null && childFragments.isNotEmpty()) {
            childFragments
                .filter { it is AbsBindFragment<*> }
                .forEach {
                    val baseFragment = it as AbsBindFragment<*>
                    if (baseFragment.isPassivityVisible()) {
                        //如果 ChildFragment 被可见 setUserVisibleHint 控制着，对它的父 Fragment 作判断
                        //如果 ChildFragment 是被 add 到另一个 Fragment 的
                        baseFragment.setVisibleToUser(isVisibleToUser)
                    }
                }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHiddenChanged = hidden
        // hidden=true means not visible, so the value is inverted both for this fragment and for
        // its children.
        setVisibleToUser(!hidden)
        val childFragments = getValidChildFragmentManager()?.fragments
        if (childFragments != null && childFragments.isNotEmpty()) {
            childFragments
                .filter { it is AbsBindFragment<*> }
                .forEach {
                    val baseFragment = it as AbsBindFragment<*>
                    if (baseFragment.isPassivityVisible()) {
                        baseFragment.setVisibleToUser(!hidden)
                    }
                }
        }
    }

    private fun getValidChildFragmentManager(): FragmentManager? {
        return try {
            // Reading childFragmentManager throws IllegalStateException when the fragment has no
            // host, so that case becomes null.
            childFragmentManager
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 设置该 Fragment 是否对用户可见。
     * 当一个 Fragment 被覆盖或者被按 Home 键返回到之前的界面，原来的 Fragment 对用户是可见的，但是不是可交互的
     * @param isVisibleToUser
     */
    private fun setVisibleToUser(isVisibleToUser: Boolean) {
        // For example, a call with true while isVisibleToUsers is already true returns here, so
        // onVisibleToUserChanged runs once per real change.
        if (!isOnCreateView || isVisibleToUser == isVisibleToUsers) {
            return
        }
        this.isVisibleToUsers = isVisibleToUser
        onVisibleToUserChanged(isVisibleToUser)
    }

    /**
     * 当一个 Fragment 会被覆盖或者被按 Home 键返回到之前的界面，原来的 Fragment 对用户是可见的，但是不是可交互的。
     * @param isVisibleToUser
     */
    protected open fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        Log.d(TAG, "##onVisibleToUserChanged() isVisibleToUser = $isVisibleToUser")
    }

    /**
     * 所在的 Activity 是否正在结束或已销毁
     *
     * @return
     */
    fun isActivityDestroyed(): Boolean {
        // When there is no activity, both checks compare null with true, so the result is false.
        return activity?.isFinishing == true || activity?.isDestroyed == true
    }

    private val loadingDialog: LoadingDialog by lazy {
        // The first use needs an attached fragment, because requireContext throws otherwise.
        LoadingDialog(requireContext())
    }

    protected val progressDialog by lazy {
        ProgressDialog(requireContext())
    }

    /**
     * 显示全局等待动画
     */
    protected fun showLoadingDialog(msg: String? = null, cancelCancel: Boolean = false) {
        if (isDetached) {
            JalvetecLogger.e("${TAG}is detached!")
            return
        }
        loadingDialog.setCancelable((cancelCancel))
        // A null or empty message uses the dialog's default text.
        if (msg.isNullOrEmpty()) {
            loadingDialog.show()
        } else {
            loadingDialog.show(msg)
        }
    }

    /**
     * 取消全局等待动画
     */
    protected fun hideLoadingDialog() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    protected fun showProgressDialog(tips: String? = null, cancelBtnShow: Boolean = false) {
        // A dialog that is already showing is closed and shown again from progress 0. A null or
        // empty tip keeps whatever tip text was set before.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        if (!tips.isNullOrEmpty()) {
            progressDialog.setTipsText(tips)
        }
        progressDialog.setCancelBtnShow(cancelBtnShow)
        progressDialog.setProgress(0)
        progressDialog.show()
    }

    protected fun updateProgressDialog(progress: Int) {
        // Progress updates are ignored while the dialog is not showing.
        if (progressDialog.isShowing) {
            progressDialog.setProgress(progress)
        }
    }

    protected fun dismissProgressDialog() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * RoutableView需要
     */
    override fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    override fun addDispose(d: Disposable) {
        // Subscriptions added here are disposed together by mDisposable.clear() in onDestroyView.
        mDisposable.add(d)
    }

    open class FragmentConfig : AppConfig()

    /**
     * 检查登录，未登录则跳转登录页面
     * @param callback 已登录回调
     */
    protected fun checkLogin(callback: () -> Unit) {
        /**
         * When logged in, the callback runs at once. Otherwise the login page opens for a result,
         * and the callback runs only on success, or a toast is shown instead.
         */
        if (AccountRouter.getAccountMgr().hasLogined()) {
            callback()
        } else {
            AccountRouter.buildLoginPage().navigationForResult(requireActivity()) { isSuccess, _ ->
                if (isSuccess) {
                    callback()
                } else {
                    toastS(R.string.no_login_tip)
                }
            }
        }
    }
}
