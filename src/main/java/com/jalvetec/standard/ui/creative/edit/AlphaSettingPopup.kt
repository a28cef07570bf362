/*
 * Shows a full-width popup with a seek bar that edits a sprite's opacity live. The bar starts at
 * the sprite's current opacity scaled to 0–100. Each user drag writes progress/100 back to the
 * sprite and redraws the element view, and releasing the bar passes the seek bar to the Sensors
 * analytics helper.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar

import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class AlphaSettingPopup @JvmOverloads constructor(val sprite: Sprite, val creativeElementView: CreativeElementView,
                        val context: Context, val attributeSet: AttributeSet? = null,
                         val style: Int = 0)
    : PopupWindow(context, attributeSet, style), SeekBar.OnSeekBarChangeListener {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.popup_element_setting_alpha, null, false)
    private val sbAlpha: SeekBar = view.findViewById(R.id.sb_alpha)


    init {
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        // A colour value of 0 has zero alpha, so the popup background is fully transparent.
        var dw = ColorDrawable(0x000000)
        setBackgroundDrawable(dw)
        sbAlpha.setOnSeekBarChangeListener(this)
        // The listener is already attached, so this assignment fires onProgressChanged with
        // fromUser false, which leaves the sprite untouched; toInt truncates, so opacity 0.555
        // shows as 55.
        sbAlpha.progress = (sprite.outward.opacity * 100).toInt()

    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress 40 becomes opacity 0.4, and invalidate makes the element view redraw with
            // the new value.
            sprite.outward.opacity = progress / 100f
            creativeElementView.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
