/*
 * Shows a full-width dialog pinned to the screen bottom, built from a layout resource with a fixed
 * style. The constructor inflates getResId, sets it as content, hands it to initView and applies
 * the window layout. show applies that layout again once the window is shown.
 */
package com.jalvetec.laihuabase.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.kt.module.base.R

abstract class Base2BottomDialog(context: Context) :
    Dialog(context, R.style.my_dialog_style) {
    /**
     * This block runs inside the base constructor, so subclass properties are still uninitialized
     * when getResId, initView and getHeight are called.
     */
    init {
        val contentView = LayoutInflater.from(context).inflate(getResId(), null)
        setContentView(contentView)
        initView(contentView)
        setLayout()
    }

    abstract fun initView(contentView: View)
    abstract fun getResId(): Int
    abstract fun getHeight(): Int

    open fun getPadding() = Rect(0, 0, 0, 0)

    private fun setLayout() {
        window?.let {
            val rect = getPadding()
            it.decorView.setPadding(rect.left, rect.top, rect.right, rect.bottom)
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Positive heights are in dp; other values are layout constants
            attributes.height = getHeight().run {
                // For example 200 goes through getDp2pxInt, while MATCH_PARENT (-1), WRAP_CONTENT
                // (-2) and 0 stay unchanged.
                if (this > 0) {
                    getDp2pxInt()
                } else {
                    this
                }
            }
            it.attributes = attributes
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.Animation_Bottom_dialog)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        setCanceledOnTouchOutside(canceledOnTouchOutside())
    }

    override fun show() {
        super.show()
        setLayout()
    }

    open fun canceledOnTouchOutside() = true

}
