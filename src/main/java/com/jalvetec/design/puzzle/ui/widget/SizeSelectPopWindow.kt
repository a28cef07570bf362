/*
 * A 136dp-wide popup with four size choices. It reports the picked PhotoSizeEnum through
 * sizeChangeCallback and then closes. init inflates the layout and registers this object as the
 * click listener of all four options, so onClick is the single entry point for every tap. Callers
 * set the callback first, then open the popup under an anchor with showAsDropDown.
 */
package com.jalvetec.design.puzzle.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.entity.PhotoSizeEnum
import com.jalvetec.laihuacommon.ext.dp2px

class SizeSelectPopWindow(val ctx: Context):View.OnClickListener {

    private val mPopWindow: PopupWindow by lazy {
        PopupWindow(
            136.dp2px(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * While this is null, taps still close the popup but report nothing.
     */
    var sizeChangeCallback: ((sizeType:PhotoSizeEnum)->Unit)?  = null

    init {
        val popView = LayoutInflater.from(ctx).inflate(
            R.layout.d_pop_album_size_change_layout,
            null,
            false
        )
        mPopWindow.contentView = popView
        mPopWindow.isOutsideTouchable = true
        mPopWindow.isFocusable = true
        // Together with the focusable and outside-touchable flags, the background drawable lets an
        // outside tap close the window.
        mPopWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopWindow.contentView.findViewById<TextView>(R.id.tv_album_all_size).setOnClickListener(this)
        mPopWindow.contentView.findViewById<TextView>(R.id.tv_album_h_size).setOnClickListener(this)
        mPopWindow.contentView.findViewById<TextView>(R.id.tv_album_p_size).setOnClickListener(this)
        mPopWindow.contentView.findViewById<TextView>(R.id.tv_album_f_size).setOnClickListener(this)
    }

    fun dismiss() {
        mPopWindow.dismiss()
    }

    fun showAsDropDown(v: View) {
        mPopWindow.showAsDropDown(v)
    }

    /**
     * Maps each option id to its enum: all to ALL_SIZE, h to LANDSCAPE_SIZE, p to PORTRAIT_SIZE, f
     * to SQUARE_SIZE. Any other id, or a null view, invokes nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_album_all_size->sizeChangeCallback?.invoke(PhotoSizeEnum.ALL_SIZE)
            R.id.tv_album_h_size->sizeChangeCallback?.invoke(PhotoSizeEnum.LANDSCAPE_SIZE)
            R.id.tv_album_p_size->sizeChangeCallback?.invoke(PhotoSizeEnum.PORTRAIT_SIZE)
            R.id.tv_album_f_size->sizeChangeCallback?.invoke(PhotoSizeEnum.SQUARE_SIZE)
        }
        // Runs after the when on every click, so the popup closes even with no callback set or an
        // unmatched id.
        dismiss()
    }

}
