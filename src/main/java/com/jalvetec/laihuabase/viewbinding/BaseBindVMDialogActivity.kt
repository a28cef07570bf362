/*
 * Turns a binding-based ViewModel activity into a bottom-sheet style window. When the window
 * attaches, it is sized to full width and content height, aligned to the bottom and given the
 * forward-navigation soft input flag. The same enter and exit animation pair is applied when the
 * activity is created and again when it finishes.
 */
package com.jalvetec.laihuabase.viewbinding

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.BaseViewModel

abstract class BaseBindVMDialogActivity<VM : BaseViewModel, VB : ViewBinding> : BaseBindVMActivity<VM, VB>() {
    override fun onAttachedToWindow() {
        // Runs before super so the attributes are in place when the window is attached.
        setWindowAttributes()
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        overridePendingTransition()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the pair's second animation replaces the default exit
        // transition.
        overridePendingTransition()
    }

    private fun overridePendingTransition() {
        getPendingTransition().also { pendingTransition ->
            overridePendingTransition(pendingTransition.first, pendingTransition.second)
        }
    }

    private fun setWindowAttributes() {
        window?.run {
            val layoutParams = attributes
            layoutParams?.width = getWidowWidth()
            layoutParams?.height = getWindowHeight()
            // Forward-navigation flag is added on top of the declared softInputMode, which is kept.
            layoutParams?.softInputMode = (layoutParams?.softInputMode ?: 0) or WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION
            setGravity(getWindowGravity())
            // Assigning the edited params back is what makes the window apply the width, height,
            // gravity and soft input changes.
            attributes = layoutParams
        }
    }
    /**
     * Dialog进入退出的方式
     */
    protected fun getPendingTransition(): Pair<Int, Int> {
        return R.anim.dialog_enter_bottom_anim to R.anim.dialog_exit_bottom_anim
    }

    /**
     * 获取窗口宽度,为屏幕宽度
     */
    protected fun getWidowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * 获取窗口高度，为WRAP_CONTENT
     */
    protected fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 获取窗口对其方式,底部居中
     */
    protected fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }
}
