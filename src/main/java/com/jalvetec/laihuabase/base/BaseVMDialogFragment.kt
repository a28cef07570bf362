/*
 * Base dialog fragment that ties a view model to a dialog whose size, position, background,
 * padding and animation come from subclass hooks. onCreateView applies the style and window
 * settings and inflates the layout. onViewCreated then creates the view model and runs the
 * subclass setup hooks before reading the fragment config, which decides RxBus registration and
 * permission support. The view model's loading state drives a lazily created loading dialog, and a
 * separate progress dialog serves long tasks. onDestroyView closes both dialogs, clears Rx
 * subscriptions and unregisters from RxBus when it was registered.
 */
package com.jalvetec.laihuabase.base

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment

import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.standard.ui.widget.dialog.LoadingDialog
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * binding方式基类
 */
abstract class BaseVMDialogFragment<VM : BaseViewModel> : DialogFragment(), IRoutableView {
    /**
     * Tag将会拥有全局变量TAG的权利，全局搜索变量名不需要修改内容
     */
    protected var TAG: String = javaClass.name

    /**
     * viewModel实例
     */
    protected lateinit var mViewModel: VM
    /**
     * Rx订阅管理
     */
    protected val mDisposable = CompositeDisposable()
    /**
     * fragment配置
     */
    private val fragmentConfig = AppConfig()
    /**
     * 加载中的dialog
     */
    private val loadingDialog: LoadingDialog by lazy {
        // Built on first use with requireContext, so the first call must come while the fragment
        // is attached.
        LoadingDialog(requireContext())
    }
    /**
     * 带进度的等待dialog
     */
    protected val progressDialog: ProgressDialog by lazy {
        ProgressDialog(requireContext())
    }
    /**
     * 获取动态权限管理
     * @return RxPermissions
     */
    protected var mRxPermissions: RxPermissions? = null

    /**
     * 获取页面布局资源文件ID
     * @return Int => R.layout.XXXX
     */
    abstract fun getLayoutResId(): Int

    /**
     * dialog 程序化的实现样式可以理解成 系统默认样式（不可更改），统一定义了部分属性，提供自定义代码
     */
    protected fun setDialogStyle() {
        setStyle(
            STYLE_NO_TITLE,
            com.jalvetec.kt.module.base.R.style.BaseDialogFragmentTheme
        )
        // Only runs when a dialog window already exists; padding, background, width, height and
        // gravity are all taken from the overridable hooks.
        dialog?.window?.also { window ->
            val padding = getDecorViewPaddingRect()
            window.decorView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            window.setBackgroundDrawableResource(getBackgroundDrawableResource())
            window.attributes = window.attributes.apply {
                width = getWindowWidth()
                height = getWindowHeight()
                gravity = getWindowGravity()
            }
            // A value of -1 keeps the theme's animation; any other value is applied as the window
            // animation style.
            if (getWindowAnimationStyle() != -1) {
                window.setWindowAnimations(getWindowAnimationStyle())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDialogStyle()
        return inflater.inflate(getLayoutResId(), container, false)
    }

    open fun getDecorViewPaddingRect(): Rect {
        return Rect(0, 0, 0, 0)
    }

    @DrawableRes
    open fun getBackgroundDrawableResource(): Int {
        return R.color.translucent
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subclass hooks run in this fixed order before the config is read, so mRxPermissions is
        // still null inside initView, initData and initObserve, and RxBus registration happens
        // only after them.
        mViewModel = initVM()
        initView()
        initData()
        initObserve()
        super.onViewCreated(view, savedInstanceState)
        initFragmentConfig(fragmentConfig)
        if (fragmentConfig.isApplyRxBus) RxBus.getDefault().register(this)
        if (fragmentConfig.isPermissions) {
            mRxPermissions = RxPermissions(requireActivity())
        }
    }
    /**
     * 配置fragmentConfig功能，主要修改
     * 1、是否要使用RxBus
     * 2、动态权限的申请
     */
    protected open fun initFragmentConfig(config: AppConfig) {}

    abstract fun initView()
    abstract fun initData()
    abstract fun initVM(): VM
    abstract fun initObserve()
    override fun onResume() {
        super.onResume()
    }

    /**
     * 设置窗口的宽度
     * @return Int
     */
    abstract fun getWindowWidth(): Int

    /**
     * 设置窗口的高度
     * @return Int
     */
    abstract fun getWindowHeight(): Int

    /**
     * 设置窗口的位置
     * @return Int
     */
    abstract fun getWindowGravity(): Int

    /**
     * 显示用户通用的loading dialog
     *
     * @param msg          要显示的信息
     * @param cancelCancel 是否可以点击空白处取消
     */
    protected fun showLoadingDialog(
        msg: String? = null,
        cancelCancel: Boolean = false
    ) {
        // When the fragment is detached, the call only logs and returns, leaving any current
        // dialog as it is.
        if (isDetached) {
            JalvetecLogger.e("${TAG}is detached!")
            return
        }
        loadingDialog.setCancelable(cancelCancel)
        // A null or empty message falls back to the no-argument show.
        if (!msg.isNullOrEmpty()) {
            loadingDialog.show(msg)
        } else {
            loadingDialog.show()
        }
    }

    /**
     * 关闭等待dialog
     */
    protected fun hideLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * 显示带进度的进度框，如下载等
     *
     * @param tips 下载提示语
     * @param cancelBtnShow 取消按钮是否显示
     */
    protected fun showProgressDialog(tips: String? = null, cancelBtnShow: Boolean = false) {
        // An already showing progress dialog is closed first and then reopened with progress reset
        // to 0. Tips are replaced only when non-empty, so a null or empty value keeps the previous
        // text.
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

    /**
     * 更新带进度的进度框状态
     *
     * @param progress
     */
    protected fun updateProgressDialog(progress: Int) {
        // Updates are ignored while the dialog is hidden, so progress sent before
        // showProgressDialog or after dismissal is dropped.
        if (progressDialog.isShowing) {
            progressDialog.setProgress(progress)
        }
    }

    /**
     * 关闭带进度的进度框
     */
    protected fun dismissProgressDialog() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * Runs on every view teardown: both dialogs are closed, and subscriptions are cleared with
     * clear, so the container still accepts new ones. RxBus unregistration repeats the same config
     * check used for registration in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog()
        dismissProgressDialog()
        mDisposable.clear()
        if (fragmentConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this)
        }
    }
    /**
     * viewModel的loading变化回调
     * @param isLoading Boolean
     */
    override fun onLoadingStateChanged(isLoading: Boolean) {
        // Receives the view model's loading flag. True shows the loading dialog with no message
        // and not cancelable; false hides it.
        if (isLoading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * Subscriptions added here are cleared in onDestroyView.
     */
    override fun addDispose(d: Disposable) {
        mDisposable.add(d)
    }

    /**
     * 窗口动画样式，-1 表示不设置
     * @return Int
     */
    @StyleRes
    open fun getWindowAnimationStyle(): Int {
        return -1
    }
}
