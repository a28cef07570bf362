/*
 * Shows a full-width dialog anchored to the bottom of the screen, built from a layout inflated in
 * the constructor. The constructor passes the inflated view once to initView, then sets the
 * window's padding, size, gravity, animation and soft-input mode, and finally its
 * cancel-on-outside-touch setting. Every hook (getResId, initView, height, getPadding,
 * canceledOnTouchOutside) runs during construction, before subclass initializers have run.
 */
package com.jalvetec.laihuabase.base

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.jalvetec.framework.utils.Utils
import com.jalvetec.standard.R
import kotlin.math.roundToInt

abstract class Base2BottomDialog(context: Context) :
    Dialog(context, R.style.my_dialog_style) {

    init {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(getResId(), null)
        setContentView(layout)
        initView(layout)
        window?.let {
            val padding = getPadding()
            it.decorView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            // Height values above zero are taken as dp: for example, 300 at density 2.75 gives 825
            // px. Zero and negative values pass through unchanged, such as MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2).
            val lp: WindowManager.LayoutParams = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            // height 大于0时按 dp 换算为像素
            lp.height =
                if (height > 0) (height * Utils.getApplication().resources.displayMetrics.density).roundToInt() else height
            it.setGravity(Gravity.BOTTOM)

            // The size changes on lp reach the window only when the attributes are assigned back
            // here.
            it.attributes = lp
            it.setWindowAnimations(R.style.Animation_Bottom_dialog)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        setCanceledOnTouchOutside(canceledOnTouchOutside())
    }

    abstract fun getResId(): Int

    abstract fun initView(contentView: View)

    abstract val height: Int

    open fun canceledOnTouchOutside(): Boolean {
        return true
    }

    open fun getPadding(): Rect {
        return Rect(0, 0, 0, 0)
    }
}
