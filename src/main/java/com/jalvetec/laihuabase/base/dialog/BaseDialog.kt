/*
 * Wraps an AlertDialog whose style, layout, padding, size, gravity and animation come from
 * overridable methods. The constructor inflates getResId, runs initView, builds the dialog and
 * configures its window, so each hook is consulted once at construction. show and hide check for a
 * finishing Activity, and show switches the window to immersive full screen when hideStatusBar is
 * true.
 */
package com.jalvetec.laihuabase.base.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.jalvetec.kt.module.base.R

abstract class BaseDialog(protected val context: Context) {
    val dialog: AlertDialog
    open val contentView: View
    /**
     * Read only in the constructor, so assigning it after construction no longer changes the
     * window animation.
     */
    open var animStyleId = R.style.dialog_scale_anim
    private var dismissListener: (() -> Unit)? = null

    init {
        val style = getStyleId()

        val builder = AlertDialog.Builder(context, style)
        contentView = LayoutInflater.from(context).inflate(getResId(), null, false)
        //init dialog contentView
        initView(contentView)
        builder.setView(contentView)
        dialog = builder.create()
        val window = dialog.window
        window?.let {
            val rect = getPadding()
            it.decorView.setPadding(rect.left, rect.top, rect.right, rect.bottom)
            val attributes = it.attributes
            attributes?.width = getDialogWidth()
            attributes?.height = getDialogHeight()
            it.setWindowAnimations(animStyleId)
            it.setGravity(getGravity())
        }
        // Touching outside cancels the dialog exactly when isBackgroundDimEnabled returns true.
        dialog.setCanceledOnTouchOutside(isBackgroundDimEnabled())
        // The dialog's listener is installed once and forwards to dismissListener, so
        // setOnDismissListener can replace or clear the callback at any time.
        dialog.setOnDismissListener {
            dismissListener?.invoke()
        }

    }

    open fun getPadding() = Rect(0, 0, 0, 0)

    fun setOnDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    open fun show() {
        val flag =
            if ((context is Activity)) context.isFinishing else false
        // Showing is skipped while the owning Activity is finishing; a context that is not an
        // Activity always proceeds.
        if (flag) {
            return
        }
        // The window is made non-focusable before show; after show the immersive system UI flags
        // are set on the decor view and focusability is restored.
        if (hideStatusBar()) {
            dialog.let {
                val mWindow = it.window
                mWindow?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            }
        }
        dialog.show()
        if (hideStatusBar()) {
            fullScreenImmersive(dialog.window?.decorView)
            dialog.let {
                val mWindow = it.window
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }
    }

    fun isShowing() = dialog.isShowing

    open fun hide() {
        // Dismissal is skipped while the Activity is finishing, unless the dialog still shows.
        if ((context is Activity) && context.isFinishing && !dialog.isShowing) return
        dialog.dismiss()
    }

    private fun fullScreenImmersive(view: View?) {
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        view?.systemUiVisibility = uiOptions
    }

    //whether enable backgroundDim
    open fun isBackgroundDimEnabled(): Boolean {
        return true
    }

    abstract fun getResId(): Int

    @Deprecated(message = "有缺陷的函数, 使用了initView后 子类继承该dialog重写后 无法获取构造方法里的参数,请注意代码检查 , 如果非要这么做 请重写show, 在supre.show()前getContentView()进行初始化 详情参考MetaTipDialog类")
    abstract fun initView(contentView: View)

    open fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    open fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    protected abstract fun getStyleId(): Int

    protected abstract fun getGravity(): Int
    open fun hideStatusBar() = false
}
