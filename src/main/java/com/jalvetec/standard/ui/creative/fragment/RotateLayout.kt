/*
 * A rotation control that wraps a label and a CenterSeekBar, turning seek bar movement into a
 * rotation angle for the sprite returned by SceneEntitySetMgr.getCurrentSprite() and passing that
 * angle to an outside listener. The seek bar stores the angle shifted by 180, so the label shows
 * progress - 180. updateInfo fills the bar and label from the sprite. Every progress change then
 * moves the label over the thumb through seekLable.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RotateLayout : ConstraintLayout {

    private lateinit var lable: TextView
    private lateinit var seek: CenterSeekBar
    /**
     * Seek progress from the previous change. Each user drag is applied as a change from this
     * value.
     */
    var lastProgress = 0

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet)

    constructor(ctx: Context, attributeSet: AttributeSet, defStyle: Int) : super(ctx, attributeSet, defStyle)

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        seekListener = listener
    }
    private var seekListener: SeekBar.OnSeekBarChangeListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children are found by position, so the layout XML must put a TextView at index 0 and a
        // CenterSeekBar at index 2.
        lable = getChildAt(0) as TextView
        seek = getChildAt(2) as CenterSeekBar
        seek.setOnSeekBarChangeListener(innerSeekListener)
    }

    private val innerSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                SceneEntitySetMgr.getCurrentSprite()?.let {
                    val rotate = it.localData.rotate
                    // The change is added to the sprite's own rotation rather than mapped from the
                    // bar's value. For example, rotate 30, lastProgress 180 and progress 190 give
                    // 40.
                    val angle = (rotate + (progress - lastProgress)) % 360
                    seekListener?.onProgressChanged(seekBar, angle.toInt(), fromUser)
                }
            }
            // This runs for changes from code as well, so setting progress in updateInfo does not
            // show up later as a user change.
            lastProgress = progress
            lable.text = "${progress - 180}°"
            seekLable(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekListener?.onStartTrackingTouch(seekBar)
            lable.setVisible(true)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekListener?.onStopTrackingTouch(seekBar)
            lable.setVisible(false)
            // Counts each finished drag as a click for SensorsData analytics.
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
        }
    }

    fun updateInfo() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            // Normalize the sprite rotation into the seek bar's -180..180 range
            val rotate = it.localData.rotate.toInt() % 360
            var angle = 0
            // Since 180 matches this branch first, it stays 180. Example: 270 gives -90 and
            // progress 90, and -270 gives 90.
            if (-180 <= rotate && 180 >= rotate) {
                angle = rotate
            } else if (180 <= rotate && 360 >= rotate) {
                angle =  -(360 - rotate)
            } else if (-360 <= rotate && -180 >= rotate) {
                angle = 360 + rotate
            }
            lable.text = "${angle}°"
            lastProgress = angle + 180
            seek.progress = lastProgress
            JalvetecLogger.d("Element Rotate = $angle lastProgress = $lastProgress")
            seekLable(seek.progress)
        }
    }

    internal fun seekLable(progress: Int) {
        // The first call is put off by 500 ms because view widths are zero before layout. Later
        // calls move the label right away.
        if (isFirst) {
            postDelayed({
                setLeftMagrin(progress)
            }, 500)
            isFirst = false
        } else {
            setLeftMagrin(progress)
        }
    }

    private var isFirst = true

    // Positions the label centered above the seek bar thumb
    private fun setLeftMagrin(progress: Int) {
        val layoutParams = lable.layoutParams as LayoutParams
        val minWidth = seek.width - seek.paddingStart
        // Uses integer math. With width 400 and both paddings 20, progress 180 gives 360 * 180 /
        // 361 = 179.
        val thumbWidth = (minWidth - seek.paddingEnd) * progress / 361
        val currentPro = thumbWidth + seek.paddingStart
        val newLeft = currentPro - lable.width / 2
        val seekParams = seek.layoutParams as LayoutParams
        layoutParams.leftMargin = newLeft + seekParams.leftMargin
        lable.layoutParams = layoutParams
    }

    fun hide() {
        if (visibility == View.VISIBLE) {
            // INVISIBLE keeps the space this view takes in the layout.
            visibility = View.INVISIBLE
        }
    }

    fun show() {
        if (visibility != View.VISIBLE) {
                // Reads the sprite's rotation again before showing, so the bar never shows an old
                // angle.
                updateInfo()
                visibility = View.VISIBLE
        }
    }
}
