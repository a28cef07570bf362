package com.jalvetec.laihuabase.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.mvp.IBaseView

/**
 * Base of the full-screen dialog fragments: the view comes from getResId() (or createDialogView),
 * the window gets the background and animation that initFragmentConfig chose, Back goes to onBack()
 * and the fragment is registered on the RxBus when its config asks for it.
 */
abstract class BaseDialogFragment : DialogFragment(), IBaseView {

    protected var TAG: String = javaClass.simpleName

    private var mView: View? = null

    private val mFragmentConfig = DialogFragmentConfig()

    /** Window options that the subclasses' chained setters store before the dialog is shown. */
    val builder = Builder()

    @StyleRes
    private var animationStyle: Int = R.style.slide_enter

    @DrawableRes
    private var backgroundRes: Int = R.color.translucent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style is set before onCreateDialog reads the theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back goes to onBack() so that subclasses decide what it does.
        return object : Dialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                this@BaseDialogFragment.onBack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is made and the window set up once; later calls return the same view.
        if (mView == null) {
            initFragmentConfig(mFragmentConfig)
            mView = createDialogView(inflater, container)
            if (mFragmentConfig.isApplyRxBus) {
                RxBus.getDefault().register(this)
            }
            dialog?.window?.let { window ->
                window.setBackgroundDrawableResource(backgroundRes)
                val wlp = window.attributes
                wlp.windowAnimations = animationStyle
                window.decorView.setPadding(0, 0, 0, 0)
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = wlp
            }
        }
        return mView
    }

    open fun createDialogView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getResId(), container, false)

    /**
     * 子类如果要使用Rxbus，则应在此修改Rxbus标志；动画与背景也在这里设置
     */
    protected open fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window fills the screen, so a tap outside the content lands on the root view.
        dialog?.setCanceledOnTouchOutside(builder.outSideFinish)
        if (builder.outSideFinish) view.setOnClickListener { dismissAllowingStateLoss() }
        if (builder.hideSystemUI) {
            dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        init(savedInstanceState)
    }

    fun setAnimationStyle(@StyleRes style: Int) {
        animationStyle = style
    }

    fun setBackgroundRes(@DrawableRes res: Int) {
        backgroundRes = res
    }

    protected open fun onBack() {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mFragmentConfig.isApplyRxBus) {
            RxBus.getDefault().unregister(this)
        }
        mView = null
    }

    override fun showLoadingDialog(msg: String?, cancelCancel: Boolean) {
        (activity as? IBaseView)?.showLoadingDialog(msg, cancelCancel)
    }

    override fun hideLoadingDialog() {
        (activity as? IBaseView)?.hideLoadingDialog()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isDestroyed) {
            super.show(manager, tag)
        }
    }

    class DialogFragmentConfig : AppConfig()

    class Builder {
        private var mOutSideFinish = false
        private var mHideSystemUI = true

        val outSideFinish: Boolean get() = mOutSideFinish
        val hideSystemUI: Boolean get() = mHideSystemUI

        fun setOutSideFinish(outSideFinish: Boolean) = apply { mOutSideFinish = outSideFinish }

        fun setHideSystemUI(hide: Boolean) = apply { mHideSystemUI = hide }
    }
}
