/*
 * Popup that lets the user keep the current AiTalkQuality or switch to the other one. init
 * inflates the layout and fixes its size. It puts the current quality in tv_select and the
 * alternative in tv_unselect, storing that alternative in unSelectQuality. A click on either text
 * passes the matching quality to cb, then dismisses the popup.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkQuality
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.BasePopupWindows

class QualityPopupWindow(
    val context: Context,
    val quality: AiTalkQuality,
    val cb: (AiTalkQuality) -> Unit
) :
    BasePopupWindows(context), View.OnClickListener {

    /**
     * The default is overwritten in init with whichever quality is not current.
     */
    private var unSelectQuality = AiTalkQuality.RESOLUTION_720P

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // A transparent background is set each time the popup is shown.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    init {
        val layoutView =
            LayoutInflater.from(context).inflate(R.layout.kt_creative_popup_ai_talk_quality, null)
        contentView = layoutView
        setWidth(95f.dpInt)
        setHeight(86f.dpInt)

        val tvSelect = layoutView.findViewById<TextView>(R.id.tv_select)
        val tvUnSelect = layoutView.findViewById<TextView>(R.id.tv_unselect)
        val vip = layoutView.findViewById<View>(R.id.ic_vip)
        val llSelect = layoutView.findViewById<View>(R.id.ll_select)
        llSelect.round(6f, Color.parseColor("#F9F9F9"))
        tvSelect.setOnClickListener(this)
        tvUnSelect.setOnClickListener(this)
        // Any quality other than 1080P takes the else branch and is shown as 720P.
        if (quality == AiTalkQuality.RESOLUTION_1080P) {
            tvSelect.text = "1080P"
            tvUnSelect.text = "720P"
            unSelectQuality = AiTalkQuality.RESOLUTION_720P
            vip.setVisible(false)
        } else {
            tvSelect.text = "720P"
            tvUnSelect.text = "1080P"
            unSelectQuality = AiTalkQuality.RESOLUTION_1080P
            // The vip icon appears only when 1080P is the offered alternative.
            vip.setVisible(true)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_select) {
            // Returns the unchanged quality, so cb can receive the value it already had.
            cb(quality)
        } else if (v.id == R.id.tv_unselect) {
            cb(unSelectQuality)
        }
        // dismiss runs after cb returns, for either choice.
        dismiss()
    }

}
