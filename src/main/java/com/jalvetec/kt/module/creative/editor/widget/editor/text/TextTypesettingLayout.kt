/*
 * A scrollable panel that edits the alignment, orientation, letter spacing and line spacing of
 * whichever sprite SceneEntitySetMgr reports as current, fetched afresh on every event. The radio
 * groups and two sliders, wired in init, write straight into that sprite and then ask editorProxy
 * to redraw it; only the alignment change passes through a revoke helper. updateInfo runs the
 * other way, reading the sprite back into the controls, and detaches the radio listeners while it
 * does so. onRevoke and onRedo call updateInfo. Every handler does nothing unless the current
 * sprite is a TextSprite.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetItemEditTextTypesettingBinding
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeListener
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeType
import com.jalvetec.kt.module.creative.editor.utils.revoke.addTextFontSettingRevoke
import com.jalvetec.kt.module.entity.local.creative.tempalte.TextAlign
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.xlog.JalvetecLogger
import java.util.Locale

class TextTypesettingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), UpdateSpriteUiAble, RevokeListener, BindEditorProxyAble {

    private val binding = WidgetItemEditTextTypesettingBinding.inflate(getLayoutInflater(), this)
    /**
     * While this is null, edits still reach the sprite, but no redraw or undo-bar check is
     * requested, because every call goes through the safe-call operator.
     */
    override var editorProxy: EditorProxy? = null

    private val textSpace = binding.widgetTextTypesettingSpace
    private val lineSpace = binding.widgetTextTypesettingLineSpace
    private val textSpaceValue = binding.widgetTextTypesettingTextSpaceValue
    private val lineSpaceValue = binding.widgetTextTypesettingLineSpaceValue

    private val radioGroup = binding.widgetTextTypesettingStyleAlignGroup
    private val radioGroupOrientation = binding.widgetTextTypesettingRadioOrientation

    /**
     * Maps each alignment button id to the string stored in font.textAlign. The listener looks up
     * forward by id, and updateInfo searches by value to find the button to check.
     */
    private val alignMap = hashMapOf(
        R.id.widget_text_typesetting_style_align_left to TextAlign.LEFT.valueStr,
        R.id.widget_text_typesetting_style_align_center to TextAlign.CENTER.valueStr,
        R.id.widget_text_typesetting_style_align_right to TextAlign.RIGHT.valueStr
    )

    init {
        radioGroup.setOnCheckedListener { _, checkViewId ->
            SceneEntitySetMgr.getCurrentSprite()?.let {
                if (it is TextSprite) {
                    val textAlign = alignMap[checkViewId]
                    // Comparing first means that selecting the alignment the sprite already has
                    // adds no revoke entry and causes no redraw.
                    if (textAlign != it.font.textAlign) {
                        // The assignment and redraw run inside the block passed to
                        // addTextFontSettingRevoke under TEXT_ALIGN_SETTING, so the change is made
                        // through that helper rather than directly.
                        addTextFontSettingRevoke(it, RevokeType.TEXT_ALIGN_SETTING) {
                            it.font.textAlign = alignMap[checkViewId].orEmpty()
                            editorProxy?.updateElement(it, textSpriteReMeasure = false)
                        }
                        editorProxy?.checkRevokeEditorBar()
                    }
                }
            }
        }
        radioGroupOrientation.setOnCheckedListener { _, checkViewId ->
            SceneEntitySetMgr.getCurrentSprite()?.let { sprite ->
                if (sprite is TextSprite) {
                    // An id matching neither button leaves the orientation as it was, but the
                    // element is still updated and the icons refreshed.
                    if (checkViewId == R.id.widget_text_typesetting_iv_horizontal) {
                        sprite.setTypesetting(false)
                    } else if (checkViewId == R.id.widget_text_typesetting_iv_vertical) {
                        sprite.setTypesetting(true)
                    }
                    // Orientation changes the layout axis, so the element is updated with
                    // textSpriteReMeasure = true, unlike the alignment change.
                    editorProxy?.updateElement(sprite, textSpriteReMeasure = true)
                    // The same three alignment buttons and alignMap values serve both axes. Only
                    // their icons change, to top, center and bottom when the text is vertical.
                    updateAlignIcon()
                }
            }
        }
        textSpace.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                SceneEntitySetMgr.getCurrentSprite()?.let {
                    if (it is TextSprite) {
                        // Remaps the slider's own progress range onto letter spacing from 0 to 50.
                        // updateInfo applies the reverse mapping when it fills the slider.
                        val space = progress.mapValue(textSpace.progressMin()..textSpace.progressMax(), 0..50)
                        // The old spacing is kept so that, after the set, the value read back from
                        // the sprite decides whether to remeasure. Repeated callbacks that land on
                        // the same spacing cost no redraw.
                        val offset = it.textSpace()
                        it.setTextSpace(space)
                        textSpaceValue.text = "${it.textSpace()}"
                        if (offset != it.textSpace()) {
                            editorProxy?.updateElement(it, textSpriteReMeasure = true)
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(progress: Int) {
            }

            override fun onStopTrackingTouch(progress: Int) {
            }
        })
        lineSpace.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                SceneEntitySetMgr.getCurrentSprite()?.let {
                    if (it is TextSprite) {
                        // Uses the float overload of mapValue to map progress onto a line spacing
                        // between 1 and 10, so fractional values are possible.
                        val space = progress.toFloat().mapValue(
                            lineSpace.progressMin().toFloat(), lineSpace.progressMax().toFloat(), 1f, 10f
                        )
                        val offset = it.lineSpace()
                        it.setLineSpace(space)
                        // currentProgress feeds only the log line below.
                        val currentProgress = lineSpace.convertPercent(progress)
                        // Locale.CHINA makes the decimal separator a dot whatever the device
                        // locale, and %.1f rounds half up, for example 1.25 shows as "1.3".
                        lineSpaceValue.text = String.format(Locale.CHINA, "%.1f", it.lineSpace())
                        JalvetecLogger.i("行间距百分比:$currentProgress , 行间距:${it.lineSpace()}")
                        if (offset != it.lineSpace()) {
                            editorProxy?.updateElement(it, textSpriteReMeasure = true)
                        } else {
                            // This return leaves only onProgressChanged, and nothing follows it,
                            // so the unchanged case simply skips the redraw.
                            return
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(progress: Int) {
            }

            override fun onStopTrackingTouch(progress: Int) {
            }
        })
    }

    override fun updateInfo() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            if (it is TextSprite) {
                // mapKeys is used here only to walk the entries. If no entry matches the font's
                // alignment, the group keeps its previous selection.
                alignMap.mapKeys { item ->
                    if (item.value == it.font.textAlign) {
                        // Detach the listener so the programmatic check does not trigger it
                        val listener = radioGroup.getOnCheckedListener()
                        radioGroup.setOnCheckedListener(null)
                        radioGroup.setCheckViewId(item.key)
                        radioGroup.setOnCheckedListener(listener)
                    }
                }
                updateAlignIcon()
                // The orientation group is detached the same way, so syncing it does not call
                // setTypesetting or updateElement on the sprite.
                val orientationListener = radioGroupOrientation.getOnCheckedListener()
                radioGroupOrientation.setOnCheckedListener(null)
                if (it.isVertical){
                    radioGroupOrientation.setCheckViewId(R.id.widget_text_typesetting_iv_vertical)
                }else{
                    radioGroupOrientation.setCheckViewId(R.id.widget_text_typesetting_iv_horizontal)
                }
                radioGroupOrientation.setOnCheckedListener(orientationListener)
                textSpaceValue.text = "${it.textSpace()}"
                lineSpaceValue.text = String.format(Locale.CHINA, "%.1f", it.lineSpace())

                // These apply the inverse of the listener mappings. On the line slider, toInt
                // truncates the float position, so a mapped 37.9 becomes 37.
                textSpace.setProgress(
                    it.textSpace().mapValue(0..50, textSpace.progressMin()..textSpace.progressMax())
                )
                lineSpace.setProgress(
                    it.lineSpace().mapValue(
                        1f, 10f, lineSpace.progressMin().toFloat(), lineSpace.progressMax().toFloat()
                    ).toInt()
                )
            }
        }
    }

    /**
     * Picks the icon set from isVertical. The radio listener calls it after an orientation change,
     * and updateInfo calls it after a revoke, redo or refresh.
     */
    private fun updateAlignIcon() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            if (it is TextSprite) {
                if (it.isVertical){
                    binding.widgetTextTypesettingStyleAlignLeft.setImageResource(R.drawable.ic_align_top_align_2)
                    binding.widgetTextTypesettingStyleAlignCenter.setImageResource(R.drawable.ic_align_center_align_2)
                    binding.widgetTextTypesettingStyleAlignRight.setImageResource(R.drawable.ic_align_bottom_align_2)
                }else{
                    binding.widgetTextTypesettingStyleAlignLeft.setImageResource(R.drawable.ic_align_left_align_2)
                    binding.widgetTextTypesettingStyleAlignCenter.setImageResource(R.drawable.ic_align_mid_align_2)
                    binding.widgetTextTypesettingStyleAlignRight.setImageResource(R.drawable.ic_align_right_align_2)
                }
            }
        }
    }

    /**
     * After an undo, the controls are re-read from the sprite's restored state so that they match
     * what the canvas shows.
     */
    override fun onRevoke() {
        updateInfo()
    }

    /**
     * Redo resynchronises the controls in the same way as onRevoke.
     */
    override fun onRedo() {
        updateInfo()
    }
}
