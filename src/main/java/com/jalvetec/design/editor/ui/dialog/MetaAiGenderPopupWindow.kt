/*
 * A drop-down popup with three gender options that reports the picked Gender and that option's
 * visible label through clickEvent. The content is inflated once in init. setCurrentSelect
 * highlights the chosen option by giving it a background and clearing the other two.
 * showAsDropDown shifts the popup by the negative position of the inner container and stores that
 * shift in SPUtils, so a later show that reads a zero position reuses the last nonzero value.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import com.jalvetec.design.editor.ui.dialog.CallBack.Gender
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DPopupGenderSelectBinding
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.laihuacommon.utils.SPUtils

class MetaAiGenderPopupWindow(context: Context) : PopupWindow(context) {

    var clickEvent: ((Gender, String) -> Unit)? = null
    val binding: DPopupGenderSelectBinding

    companion object {
        private const val KEY_OFFSET_X = "AiGenderPopupWindowOffsetX"
        private const val KEY_OFFSET_Y = "AiGenderPopupWindowOffsetY"
    }

    init {
        // A transparent background combined with outside touch lets a tap outside the popup
        // dismiss it.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isOutsideTouchable = true
        val view = android.view.LayoutInflater.from(context).inflate(R.layout.d_popup_gender_select, null)
        contentView = view
        binding = DPopupGenderSelectBinding.bind(view)
        binding.aiDubGenderMan.onClick {
            clickEvent?.invoke(Gender.MAN, binding.aiDubGenderMan.text.toString())
        }
        binding.aiDubGenderWoman.onClick {
            clickEvent?.invoke(Gender.WOMAN, binding.aiDubGenderWoman.text.toString())
        }
        binding.aiDubGenderAll.onClick {
            clickEvent?.invoke(Gender.UNLIMITED, binding.aiDubGenderAll.text.toString())
        }
    }

    override fun showAsDropDown(anchor: View) {
        // Each axis is handled on its own. For example, a container at x=24 gives x=-24, which is
        // stored; if a later show reads x=0, the stored -24 is used instead, and with nothing
        // stored the offset stays 0.
        var x = -binding.genderSelectContend.x.toInt()
        var y = -binding.genderSelectContend.y.toInt()
        //  偏移为0时使用上次保存的偏移，否则保存当前偏移
        if (x == 0) {
            x = SPUtils.getInt(KEY_OFFSET_X, 0)
        } else {
            SPUtils.putInt(KEY_OFFSET_X, x)
        }
        if (y == 0) {
            y = SPUtils.getInt(KEY_OFFSET_Y, 0)
        } else {
            SPUtils.putInt(KEY_OFFSET_Y, y)
        }
        // Calls the three-argument overload, so this override does not call itself.
        showAsDropDown(anchor, x, y)
    }

    fun setViewWidth(width:Int){
        binding.genderSelectContend.apply {
            // Throws when the container has no layout params yet, rather than creating new ones.
            val layoutParams = this.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            layoutParams.width = width
            this.layoutParams = layoutParams
        }
    }

    /**
     * The chosen option gets the highlight background and the other two options are cleared.
     */
    fun setCurrentSelect(gender: Gender){
        when(gender){
            Gender.MAN -> {
                binding.aiDubGenderMan.setBackgroundResource(R.drawable.d_shape_6dp_f9f9f9)
                binding.aiDubGenderWoman.background = null
                binding.aiDubGenderAll.background = null
            }
            Gender.WOMAN -> {
                binding.aiDubGenderMan.background = null
                binding.aiDubGenderWoman.setBackgroundResource(R.drawable.d_shape_6dp_f9f9f9)
                binding.aiDubGenderAll.background = null
            }
            Gender.UNLIMITED -> {
                binding.aiDubGenderMan.background = null
                binding.aiDubGenderWoman.background = null
                binding.aiDubGenderAll.setBackgroundResource(R.drawable.d_shape_6dp_f9f9f9)
            }
        }
    }
}
