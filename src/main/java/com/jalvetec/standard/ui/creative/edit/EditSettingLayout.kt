/*
 * Builds a settings panel that edits the stay animation of the scene's current sprite, either a
 * path animation or an attached effect. show calls updateInfo, which reads the sprite from
 * SceneEntitySetMgr and switches between two groups of views: path mode shows one seek bar in 0.5
 * s steps, and attach mode shows duration and count seek bars plus a loop checkbox. While a bar is
 * dragged, only its value label moves, through seekPostion. When the drag ends, the model is
 * written, either by decoding the attach item's JSON into StayAnim, changing one field and
 * encoding it back, or by setting the first path graph's duration.
 */
package com.jalvetec.standard.ui.creative.edit

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.StayAnim
import com.jalvetec.laihuabase.model.getAttachAnim
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Serves as the change listener for all three seek bars, telling them apart by comparing the bar
 * against the inflated views.
 */
class EditSettingLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attributeSet, defStyle), SeekBar.OnSeekBarChangeListener {
    /**
     * Must be set through bindEditorProxy before the back or preview buttons are pressed, since
     * their click handlers use it.
     */
    private lateinit var editorProxy: EditorProxy
    val STATE_SHOW = 0
    val STATE_HIDE = 1
    val STATE_ANIMING = 2
    /**
     * Set to STATE_SHOW by show and back to STATE_HIDE by hide.
     */
    private var state = STATE_HIDE
    /**
     * Seconds available to the path animation, computed in updateInfo; both the path bar's max and
     * its label positions are derived from it.
     */
    var duration = 0f
    /**
     * Cached current sprite, fetched again from SceneEntitySetMgr by each handler that writes to
     * the model.
     */
    var sprite: Sprite? = null
    private var animator: ValueAnimator? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.widget_edit_setting_layout, this, true)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            editorProxy.showEditControllerLayout()
        }
        findViewById<TextView>(R.id.btn_preview).setOnClickListener {
            // Previews the path animation when the cached sprite has path graphs; otherwise it
            // plays the stay render of the element.
            if (sprite != null) {
                val anim = sprite?.stayEffect?.animationGraphs
                if (anim.isNullOrEmpty()) {
                    playAnimation()
                } else {
                    editorProxy.playPathAnimation()
                }
            } else {
                playAnimation()
            }
        }
        val dwable = resources.getDrawable(R.drawable.selector_loop_checkout)
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are
        // fixed here at 20 dp square.
        dwable.setBounds(0, 0, dip2px(20f), dip2px(20f))
        findViewById<CheckBox>(R.id.cb_looper).apply {
            compoundDrawablePadding = dip2px(5f)
        }
        findViewById<CheckBox>(R.id.cb_looper).setCompoundDrawables(dwable, null, null, null)
        findViewById<SeekBar>(R.id.sb_time).setOnSeekBarChangeListener(this)
        findViewById<SeekBar>(R.id.sb_count).setOnSeekBarChangeListener(this)
        findViewById<SeekBar>(R.id.sb_path_time).setOnSeekBarChangeListener(this)
        // Also fires when updateInfo sets isChecked programmatically, which writes back the loop
        // value that was just read. Looping disables the count bar.
        findViewById<CheckBox>(R.id.cb_looper).setOnCheckedChangeListener { buttonView, isChecked ->
            sprite = SceneEntitySetMgr.getCurrentSprite()
            val element = sprite?.stayEffect.getAttachAnim()
            if (element != null) {
                val stayAnim = Gson().fromJson(element?.data, StayAnim::class.java)
                stayAnim.loop = isChecked
                val json = Gson().toJson(stayAnim)
                element.data = json
                findViewById<SeekBar>(R.id.sb_count).apply {
                    isEnabled = !stayAnim.loop
                }
            }
        }
    }

    /**
     * Only moves the value labels; the model is written in onStopTrackingTouch. It also runs when
     * updateInfo sets progress in code.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar == findViewById<SeekBar>(R.id.sb_time)) {
            updateCurrentDurationPostion(progress)
        } else if (seekBar == findViewById<SeekBar>(R.id.sb_count)) {
            updateCurrentCountPostion(progress)
        } else if (seekBar == findViewById<SeekBar>(R.id.sb_path_time)) {
            updateCurrentTimePostion(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar == findViewById<SeekBar>(R.id.sb_time)) {
            // The duration bar starts at 0.2 s in 0.1 s steps: progress 0 gives 0.2 s and progress
            // 13 gives 1.5 s.
            val duration = (seekBar.progress + 2) / 10f
            sprite = SceneEntitySetMgr.getCurrentSprite()
            val element = sprite?.stayEffect.getAttachAnim()
            if (element != null) {
                val stayAnim = Gson().fromJson(element?.data, StayAnim::class.java)
                stayAnim.duration = duration
                val json = Gson().toJson(stayAnim)
                element.data = json
            }
        } else if (seekBar == findViewById<SeekBar>(R.id.sb_count)) {
            // Count is one more than progress, so progress 0 stores a count of 1.
            val times = seekBar.progress + 1
            sprite = SceneEntitySetMgr.getCurrentSprite()
            val element = sprite?.stayEffect.getAttachAnim()
            if (element != null) {
                val stayAnim = Gson().fromJson(element?.data, StayAnim::class.java)
                stayAnim.count = times
                val json = Gson().toJson(stayAnim)
                element.data = json
            }
        } else if (seekBar == findViewById<SeekBar>(R.id.sb_path_time)) {
            // Path time moves in half-second steps, so progress 3 stores 1.5 s.
            val duration = seekBar.progress * 0.5f
            sprite = SceneEntitySetMgr.getCurrentSprite()
            val anim = sprite?.stayEffect?.animationGraphs
            if (!anim.isNullOrEmpty()) {
                // Only the first path graph receives the new duration.
                sprite!!.stayEffect.animationGraphs!![0].apply {
                    this.duration = duration
                }
            }
        }
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    /**
     * Refreshes the controls from the current sprite before the panel is made visible.
     */
    fun show(type: String) {
        state = STATE_SHOW
        updateInfo(type)
        setVisible(true)
    }

    /**
     * The path branch does something only if the sprite has path graphs, and the other branch only
     * if it has attach items. Otherwise the views keep whatever visibility and values they had
     * before.
     */
    private fun updateInfo(type: String) {
        sprite = SceneEntitySetMgr.getCurrentSprite()
        sprite?.let {
            if (type == ValueOf.ElementsAniType.path) {
                val anim = sprite?.stayEffect?.animationGraphs
                if (!anim.isNullOrEmpty()) {
                    val animationGraph = anim[0]
                    findViewById<SeekBar>(R.id.sb_time).setVisible(false)
                    findViewById<SeekBar>(R.id.sb_count).setVisible(false)
                    findViewById<CheckBox>(R.id.cb_looper).setVisible(false)
                    findViewById<TextView>(R.id.tv_time).setVisible(false)
                    findViewById<TextView>(R.id.tv_count).setVisible(false)
                    findViewById<TextView>(R.id.tv_current_duration).setVisible(false)
                    findViewById<TextView>(R.id.tv_count_value).setVisible(false)

                    findViewById<SeekBar>(R.id.sb_path_time).setVisible(true)
                    findViewById<TextView>(R.id.tv_start_time).setVisible(true)
                    findViewById<TextView>(R.id.tv_end_time).setVisible(true)
                    findViewById<TextView>(R.id.tv_current_time).setVisible(true)
                    findViewById<TextView>(R.id.tv_path_tip).setVisible(true)

                    // For example, a sprite starting at 1.0 s with a local end time of 5.0 s and
                    // both an enter and an exit effect leaves 3.0 s for the path.
                    duration = it.localData.endTime - sprite!!.startTime
                    // Enter and exit effects each take half a second of the sprite's time
                    if (it.enterEffect != null && it.enterEffect!!.type != ValueOf.ElementsAniType.none) {
                        duration -= 0.5f
                    }
                    if (it.exitEffect != null && it.exitEffect!!.type != ValueOf.ElementsAniType.none) {
                        duration -= 0.5f
                    }

                    // When the enter and exit effects use up all the time, the bar is disabled and
                    // the tip switches to its other text.
                    findViewById<SeekBar>(R.id.sb_path_time).isEnabled = duration > 0
                    findViewById<TextView>(R.id.tv_path_tip).text = if (duration > 0) "\u6ed1\u52a8\u6ed1\u5757\u8bbe\u7f6e\u8def\u5f84\u52a8\u753b\u65f6\u957f" else "\u589e\u52a0\u505c\u7559\u65f6\u957f\u53ef\u8bbe\u7f6e\u66f4\u957f\u7684\u8def\u5f84\u65f6\u95f4"
                    val decimalFormat = DecimalFormat("0.0")
                    findViewById<TextView>(R.id.tv_end_time).text = "${decimalFormat.format(duration)}s"
                    // This must come after duration is final, because updateSeekbarPathTime
                    // derives the bar's max from that field.
                    updateSeekbarPathTime(animationGraph.duration)
                }
            } else {
                val attach = sprite?.stayEffect?.attachAnim
                if (!attach.isNullOrEmpty()) {
                    findViewById<SeekBar>(R.id.sb_time).setVisible(true)
                    findViewById<SeekBar>(R.id.sb_count).setVisible(true)
                    findViewById<TextView>(R.id.tv_time).setVisible(true)
                    findViewById<TextView>(R.id.tv_current_duration).setVisible(true)
                    findViewById<TextView>(R.id.tv_count_value).setVisible(true)
                    findViewById<TextView>(R.id.tv_count).setVisible(true)
                    findViewById<SeekBar>(R.id.sb_count).setVisible(true)
                    findViewById<CheckBox>(R.id.cb_looper).setVisible(true)
                    findViewById<SeekBar>(R.id.sb_path_time).setVisible(false)
                    findViewById<TextView>(R.id.tv_start_time).setVisible(false)
                    findViewById<TextView>(R.id.tv_end_time).setVisible(false)
                    findViewById<TextView>(R.id.tv_current_time).setVisible(false)
                    findViewById<TextView>(R.id.tv_path_tip).setVisible(false)
                    // Only the first attach item is read; the write handlers edit whatever
                    // getAttachAnim returns.
                    val attachItem = attach.firstOrNull()
                    val stayAnim = Gson().fromJson(attachItem!!.data, StayAnim::class.java)
                    // Inverse of the sb_time mapping: a stored 1.0 s gives progress 8. Rounding
                    // absorbs float error, so 0.7 s gives 5.
                    val progress = ((stayAnim.duration - 0.2f) * 10).roundToInt()
                    findViewById<SeekBar>(R.id.sb_time).progress = progress
                    findViewById<SeekBar>(R.id.sb_count).apply {
                        isEnabled = !stayAnim.loop
                    }

                    updateCurrentDurationPostion(progress)

                    // Inverse of the count mapping: a stored count of 3 gives progress 2.
                    val countProgress = stayAnim.count - 1
                    findViewById<SeekBar>(R.id.sb_count).progress = countProgress
                    findViewById<CheckBox>(R.id.cb_looper).isChecked = stayAnim.loop
                    updateCurrentCountPostion(countProgress)

                }
            }
        }
    }

    private fun updateSeekbarPathTime(time: Float) {
        // Both values are truncated to whole half-second steps: 3.2 s of duration gives max 6, and
        // a stored 1.3 s gives progress 2, which is shown as 1.0s.
        val max = (duration / 0.5f).toInt()
        findViewById<SeekBar>(R.id.sb_path_time).max = max
        val progress = (time / 0.5f).toInt()
        findViewById<SeekBar>(R.id.sb_path_time).progress = progress
        updateCurrentTimePostion(progress)
    }

    private fun updateCurrentDurationPostion(progress: Int) {
        // Shows the same value that onStopTrackingTouch stores, so progress 3 reads 0.5s.
        val durationValue = "${DecimalFormat("0.0").format(((progress + 2)) * 0.1f)}s"
        seekPostion(findViewById(R.id.tv_current_duration), findViewById(R.id.sb_time), findViewById<SeekBar>(R.id.sb_time).max, progress, durationValue)
    }

    /**
     * Places the label's centre over the thumb position as progress out of count across the track
     * between the paddings. When count is zero or less, the label shows 0s at the track start.
     */
    private fun seekPostion(lable: TextView, seekBar: SeekBar, count: Int, progress: Int, lableValue: String) {
        // Place the label again once the seek bar has its real width
        lable.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val params = lable.layoutParams as ConstraintLayout.LayoutParams
                if (count <= 0) {
                    lable.text = "0s"
                    params.leftMargin = seekBar.paddingStart - lable.width / 2
                    lable.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                } else {
                    lable.text = lableValue
                    // Integer division: a 600 px bar with 20 px padding on each side, count 6 and
                    // progress 3 gives 560 / 6 = 93, times 3 is 279, plus 20, minus half the label
                    // width.
                    params.leftMargin = (seekBar.width - seekBar.paddingStart - seekBar.paddingEnd) / count * (progress) + seekBar.paddingStart - lable.width / 2
                    lable.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // Immediate placement uses the current widths, which can still be zero before the first
        // layout pass. The one-shot listener above places the label again afterwards.
        val params = lable.layoutParams as ConstraintLayout.LayoutParams
        if (count <= 0) {
            lable.text = "0s"
            params.leftMargin = seekBar.paddingStart - lable.width / 2
        } else {
            lable.text = lableValue
            params.leftMargin = (seekBar.width - seekBar.paddingStart - seekBar.paddingEnd) / count * (progress) + seekBar.paddingStart - lable.width / 2
        }
    }

    private fun updateCurrentCountPostion(progress: Int) {
        val countValue = (progress + 1).toString()
        findViewById<TextView>(R.id.tv_count_value).text = countValue

        // Divides by max + 1, so each count step takes an equal share of the track and the last
        // step sits one share short of its end.
        seekPostion(findViewById(R.id.tv_count_value), findViewById(R.id.sb_count), findViewById<SeekBar>(R.id.sb_count).max + 1, progress, countValue)
    }

    private fun updateCurrentTimePostion(progress: Int) {
        // With a duration of zero or less the count is not positive, so seekPostion shows 0s at
        // the start of the track.
        val count = (duration / 0.5f).toInt()
        seekPostion(findViewById(R.id.tv_current_time), findViewById(R.id.sb_path_time), count, progress, "${progress * 0.5f}s")
    }

    /**
     * The field is cleared only when a running animator is cancelled.
     */
    private fun cancelAnim() {
        if (animator?.isRunning == true) {
            animator?.cancel()
            animator = null
        }
    }

    /**
     * Changes only the state field; visibility and the animator are left as they are.
     */
    fun hide() {
        if (state != STATE_HIDE) {
            state = STATE_HIDE
        }
    }

    /**
     * Delegates the preview of the stay effect to the editor proxy.
     */
    private fun playAnimation() {
        editorProxy.playElementAnim(RenderType.Stay)
    }
}
