/*
 * Bottom popup that lets the user pick when a sprite starts and ends within the current scene,
 * using a range seek bar. The bar opens at the sprite's saved times, and every drag writes the new
 * range back into the sprite. Two labels follow the thumbs: they are first placed once layout
 * finishes, then moved again on each change.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.widget.RangeSeekBar
import com.jalvetec.standard.R
import com.orhanobut.logger.Logger

class MaterialEnterTimePopup(ctx: Context, private var sprite: Sprite): BasePopupWindows(ctx),RangeSeekBar.OnRangeChangedListener {
    val TAG: String = this::class.java.simpleName

    lateinit var rangeSeekBar: RangeSeekBar
    lateinit var startTimeTv: TextView
    lateinit var endTimeTv: TextView

    init {
        val root = LayoutInflater.from(ctx).inflate(R.layout.popup_material_enter_time, null, false)
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewUtils.dip2px(155f)
        animationStyle = R.style.bottom_enter
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rangeSeekBar = root.findViewById(R.id.rangeSeekBar)
        startTimeTv = root.findViewById(R.id.startTimeTv)
        endTimeTv = root.findViewById(R.id.endTimeTv)
        // The bar spans the whole scene, from 0 to SceneEntitySetMgr.mScene.duration. For a 10f
        // scene the rules get 0f, 10f, 1f and 10, and the thumbs open at the sprite's current
        // start and end times.
        rangeSeekBar.apply {
            setMinValue(0f)
            setMaxValue(SceneEntitySetMgr.mScene.duration)
            setRules(0f, SceneEntitySetMgr.mScene.duration, 1f, SceneEntitySetMgr.mScene.duration.toInt())
            setLeftValue(sprite.startTime)
            setRightValue(sprite.localData.endTime)
            setOnRangeChangedListener(this@MaterialEnterTimePopup)
        }
        // Thumb offsets only hold real positions after the bar is laid out, so the labels are
        // placed here. The listener removes itself so later layout passes do not move them again.
        rangeSeekBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val currentRange = rangeSeekBar.currentRange
                updateTimeTextOffset(currentRange[0], currentRange[1])
                rangeSeekBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onRangeStart() {
        TODO("not implemented")
    }

    /**
     * Start goes to sprite.startTime and end goes to localData.endTime, and the stay duration is
     * their difference. For example, dragging to 2f and 7f gives a stay of 5f. An analytics event
     * is sent on every call.
     */
    override fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float) {
        eventU("material_click_single_present_time")
        sprite.startTime = min
        sprite.localData.endTime = max
        sprite.stayEffect.duration = max - min
        Logger.t(TAG).d("设置元素的停留时间 => %f ~ %f，停留时间 => %f", sprite.startTime, sprite.localData.endTime, sprite.stayEffect.duration)
        updateTimeTextOffset(min, max)
    }

    /**
     * Each label's left margin is set from its thumb's getOffset(), truncated to whole pixels. The
     * text shows whole seconds, truncated rather than rounded, so 3.8 displays as "3s".
     * requestLayout() is needed because changing the existing params in place does not trigger a
     * new layout by itself.
     */
    private fun updateTimeTextOffset(min: Float, max: Float) {
        rangeSeekBar.leftSB.apply {
            val offset = getOffset()
            val params = startTimeTv.layoutParams as ConstraintLayout.LayoutParams
            Logger.t(TAG).d("offset => %f", offset)
            params.leftMargin = offset.toInt()
            startTimeTv.text = "${min.toInt()}s"
            startTimeTv.requestLayout()
        }
        rangeSeekBar.rightSB.apply {
            val offset = getOffset()
            val params = endTimeTv.layoutParams as ConstraintLayout.LayoutParams
            Logger.t(TAG).d("offset => %f", offset)
            params.leftMargin = offset.toInt()
            endTimeTv.text = "${max.toInt()}s"
            endTimeTv.requestLayout()
        }
    }
}
