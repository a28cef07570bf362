/*
 * Base fragment that inflates a layout, builds its view model and runs the subclass init hooks in
 * a fixed order once the view exists. Loading and progress dialogs are kept in nullable fields,
 * and a new instance replaces the old one on each show. Flags that initFragmentConfig sets on one
 * AppConfig decide both whether RxBus is registered and later unregistered, and whether
 * RxPermissions is built. Subscriptions passed to addDispose are held until onDestroyView clears
 * them.
 */
package com.jalvetec.laihuabase.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.standard.ui.widget.dialog.LoadingDialog
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseVMFragment<VM : BaseViewModel> : Fragment(), IRoutableView {

    private var loadingDialog: LoadingDialog? = null
    private var progressDialog: ProgressDialog? = null
    protected var mRxPermissions: RxPermissions? = null
    /**
     * One instance is used both when registering and when unregistering, so the flags set in
     * initFragmentConfig also govern teardown.
     */
    private val fragmentConfig = AppConfig()

    /**
     * javaClass gives the runtime subclass, so the tag is the concrete fragment's fully qualified
     * name.
     */
    var TAG: String = javaClass.name
        protected set

    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM
        protected set

    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    abstract fun getLayoutResId(): Int
    abstract fun initVM(): VM
    abstract fun initView()
    abstract fun initData()

    abstract fun initObserve()

    /**
     * 获取必要的数据，通常用于重建时使用
     */
    open fun initSavedInstanceState(savedInstanceState: Bundle?) {}


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    /**
     * Routing injection runs first, then the view model is assigned, so initView, initData and
     * initObserve can all use mViewModel. Config, RxBus registration and mRxPermissions come after
     * those hooks, so mRxPermissions is still null inside them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ARouterManager.inject(this)
        mViewModel = initVM()
        initSavedInstanceState(savedInstanceState)
        initView()
        initData()
        initObserve()
        super.onViewCreated(view, savedInstanceState)
        initFragmentConfig(fragmentConfig)
        if (fragmentConfig.isApplyRxBus) {
            RxBus.getDefault().register(this)
        }
        if (fragmentConfig.isPermissions) {
            mRxPermissions = RxPermissions(
                requireActivity()
            )
        }
    }

    protected open fun initFragmentConfig(config: AppConfig) {

    }

    override fun onResume() {
        super.onResume()
        JalvetecLogger.d("onResume")
    }

    /**
     * A showing dialog is dismissed and a new one is created on every call. A null or empty msg
     * uses the dialog's no-argument show().
     */
    fun showLoadingDialog(msg: String? = null, cancelCancel: Boolean = false) {
        // Returns without showing anything once the fragment is detached, because requireContext()
        // below needs a host.
        if (isDetached) {
            JalvetecLogger.e("${TAG}is detached!")
            return
        }
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        loadingDialog = LoadingDialog(requireContext())
        loadingDialog?.setCancelable(cancelCancel)
        if (!msg.isNullOrEmpty()) {
            loadingDialog?.show(msg)
        } else {
            loadingDialog?.show()
        }
    }

    fun hideLoadingDialog() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Hides the loading dialog and any earlier progress dialog first, so only the new one is
     * visible, and it starts at progress 0.
     */
    protected fun showProgressDialog(tips: String? = null, cancelBtnShow: Boolean = false) {
        hideLoadingDialog()
        dismissProgressDialog()
        progressDialog = ProgressDialog(requireContext())
        if (!tips.isNullOrEmpty()) {
            progressDialog?.setTipsText(tips)
        }
        progressDialog?.setCancelBtnShow(cancelBtnShow)
        progressDialog?.setProgress(0)
        progressDialog?.show()
    }

    /**
     * Has no effect unless a progress dialog is currently showing.
     */
    protected fun updateProgressDialog(progress: Int) {
        if (progressDialog?.isShowing == true) {
            progressDialog?.setProgress(progress)
        }
    }

    fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    /**
     * The dialogs are dismissed and their references dropped, so a later show on a new view
     * creates fresh instances. clear() disposes the collected subscriptions but leaves the
     * container usable for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog()
        dismissProgressDialog()
        loadingDialog = null
        progressDialog = null
        mRxPermissions = null
        if (fragmentConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this)
        }
        mCompositeDisposable.clear()
    }

    /**
     * Drives the loading dialog from the routable view's loading callback, with no message and not
     * cancelable.
     */
    override fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    override fun addDispose(d: Disposable) {
        mCompositeDisposable.add(d)
    }
}
