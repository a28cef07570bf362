/*
 * Dialog fragment base whose subclasses choose, through open flags read when the dialog is built,
 * a dimmed or fully clear background, back-key interception, and whether touches pass through to
 * the windows behind. enterNext tells a dismissal made through dismissByManager apart from an
 * ordinary close, and only an ordinary close calls the onShowLastDialog hook. stateChangeListener
 * gets the laid-out view size and the view destruction, and is then cleared.
 */
package com.jalvetec.laihuacommon.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.R
import androidx.viewbinding.ViewBinding
import com.jalvetec.laihuacommon.base.listener.OnDialogFragmentStateChangeListener

/**
 * 提供透明背景或穿透弹框功能
 */
abstract class BaseTranslucentDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {

    /**
     * Only dismissByManager sets this, and nothing shown sets it back to false.
     */
    var enterNext = false
    var stateChangeListener: OnDialogFragmentStateChangeListener? = null

    /**
     * 是否开启半透明背景，true背景变暗，false背景全透明
     */
    open fun isTranslucent(): Boolean = false

    /**
     * 拦截返回键 true拦截（不关闭弹窗）
     */
    open fun interceptBackPress(): Boolean = false


    /**
     * 是否背景穿透事件
     * true可以穿透背景事件，点击弹窗背景区域后，背景区域可以响应touch事件
     */
    open fun isPassEvent(): Boolean = false

    /**
     * 是否开启浅色模式
     */
    open fun isLightStyle(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog so that theme resolves to this dialog theme.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {
            // interceptBackPress is checked on every back press, so a subclass can change its
            // answer while the dialog is shown.
            override fun onBackPressed() {
                if (interceptBackPress()) return
                super.onBackPressed()
            }
        }
        with(dialog) {
            window?.let {
                // A translucent dialog dims the background to 0.5. Otherwise the dim is 0.
                it.setDimAmount(if (isTranslucent()) 0.5f else 0f)
                if (isPassEvent()) {
                    // A not-focusable window takes no key focus, and per Android this implies
                    // FLAG_NOT_TOUCH_MODAL, so touches outside the dialog reach the windows behind
                    // it.
                    it.attributes.flags = it.attributes.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                }
            }
            if (isPassEvent()) {
                // 点击外部区域不会取消
                setCanceledOnTouchOutside(false)
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits until layout has run, so width and height are measured values rather than
        // 0.
        view.post {
            stateChangeListener?.onFragmentViewShow(this, view.width, view.height)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isTranslucent()) {
            // Clearing FLAG_DIM_BEHIND removes the dim layer entirely, on top of the 0 dim amount
            // set at creation.
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stateChangeListener?.onFragmentDestroyView(this)
        // Cleared so the fragment no longer holds the listener after its view is gone.
        stateChangeListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //防止跳下一弹窗时重复显示上一个弹窗
        if (!enterNext) {
            onShowLastDialog()
        }
    }

    /**
     * 弹回上一个Dialog
     */
    open fun onShowLastDialog() {}
    /**
     * 外部跳转到下一个Dialog时 掉用此方法 ，区分是通知跳转还是点击了关闭按钮
     */
    fun dismissByManager() {
        // Set before dismiss so that onDismiss sees it and skips onShowLastDialog.
        enterNext = true
        dismiss()
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    fun setArgs(bundle: Bundle?): BaseTranslucentDialogFragment<*> {
        this.arguments = bundle
        return this
    }
}
