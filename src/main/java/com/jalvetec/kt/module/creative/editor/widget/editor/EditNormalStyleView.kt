/*
 * A scrolling editor panel with volume, rotation and alpha sliders, two mirror toggles and a
 * loop/count control for self-animation. It sends every user change to whichever of two presenters
 * is current. The presenters call back through the EditStyleView methods to push values and
 * visibility into the views. changeMode picks the background or element presenter, while
 * updateInfo, undo and redo each ask the current presenter to refresh. The loop flag and the
 * repeat count are observable properties whose observers keep the buttons' selected and enabled
 * states in step.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.widget.NestedScrollView
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutEditNormalStyleBinding
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeListener
import com.jalvetec.kt.module.creative.editor.widget.editor.style.BgStylePresenter
import com.jalvetec.kt.module.creative.editor.widget.editor.style.EditStylePresenter
import com.jalvetec.kt.module.creative.editor.widget.editor.style.EditStyleView
import com.jalvetec.kt.module.creative.editor.widget.editor.style.NormalStylePresenter
import com.jalvetec.kt.module.creative.editor.widget.editor.style.SettingPlaneViewListener
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.xlog.JalvetecLogger
import kotlin.properties.Delegates

class EditNormalStyleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : NestedScrollView(context, attributeSet, defStyle), BindEditorProxyAble, RevokeListener, UpdateSpriteUiAble,
    EditStyleView, SettingPlaneViewListener, View.OnClickListener {
    /**
     * Both presenters are built up front with this view as their target, so switching modes only
     * swaps the reference; the element presenter is current until changeMode says otherwise.
     */
    private val presenterNormal = NormalStylePresenter(this)
    private val presenterBg = BgStylePresenter(this)
    private var currentPresenter: EditStylePresenter = presenterNormal

    /**
     * Forwarded to both presenters, not just the current one, so a presenter picked later by
     * changeMode already holds the proxy.
     */
    override var editorProxy: EditorProxy? = null
        set(value) {
            field = value
            presenterNormal.editorProxy = value
            presenterBg.editorProxy = editorProxy
        }

    /**
     * Initialised as a property before the init block runs, so the listeners below can use it; the
     * layout is inflated into this view as parent.
     */
    internal val binding = LayoutEditNormalStyleBinding.inflate(layoutInflater, this)

    init {
        binding.run {
            // The volume bar gets a one-entry list (50), and the rotate bar below gets nine angles
            // from -180 to 180 in 45-degree steps.
            editStyleVolumeBar.setAdsList(mutableListOf(50), 0, false)
            editStyleVolumeBar.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
                override fun onProgressChanged(progress: Int) {
                    // The percentage text follows the drag live, but the presenter is told only
                    // once, when the finger lifts.
                    editNormalStyleTvVolumeValue.text = """$progress%"""
                }

                override fun onStopTrackingTouch(progress: Int) {
                    currentPresenter.onVolumeChangeTo(progress)
                }

                override fun onStartTrackingTouch(progress: Int) {}
            })
            // Rotation reports to the presenter at all three stages: touch start, every progress
            // change and touch end.
            editStyleRotateBar.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
                override fun onStartTrackingTouch(progress: Int) {
                    currentPresenter.onRotateChange(progress)
                }

                override fun onProgressChanged(progress: Int) {
                    editNormalStyleTvRotateValue.text = """$progress°"""
                    currentPresenter.onRotateChangeStart(progress)
                }

                override fun onStopTrackingTouch(progress: Int) {
                    currentPresenter.onRotateChangeEnd(progress)
                }
            })
            editStyleRotateBar.setAdsList(mutableListOf(-180, -135, -90, -45, 0, 45, 90, 135, 180), 5, false)
            editStyleAlphaBar.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
                override fun onProgressChanged(progress: Int) {
                    editNormalStyleTvAlphaValue.text = """$progress%"""
                    // Unlike volume, alpha is pushed to the presenter on every progress change as
                    // well as at start and end.
                    currentPresenter.onAlphaChange(progress)
                }

                override fun onStartTrackingTouch(progress: Int) {
                    currentPresenter.onAlphaChangeStart(progress)
                }

                override fun onStopTrackingTouch(progress: Int) {
                    currentPresenter.onAlphaChangeEnd(progress)
                }
            })
            editNormalMirrorH.setOnClickListener {
                //也要变为选中状态
                binding.editNormalMirrorH.isSelected = !binding.editNormalMirrorH.isSelected
                currentPresenter.onMirrorChangeH(binding.editNormalMirrorH.isSelected)
            }
            editNormalMirrorW.setOnClickListener {
                //也要变为选中状态
                binding.editNormalMirrorW.isSelected = !binding.editNormalMirrorW.isSelected
                currentPresenter.onMirrorChangeV(binding.editNormalMirrorW.isSelected)
            }
            // Gives the spacer a right margin equal to the rotate bar's getStartX value; this is
            // skipped if its layout params carry no margins.
            editNormalStyleBarSpace1.layoutParams.let {
                if (it is MarginLayoutParams) {
                    it.rightMargin = editStyleRotateBar.getStartX()
                    binding.editNormalStyleBarSpace1.requestLayout()
                }
            }
            // The icon and the label of each loop/count choice share one handler, so tapping
            // either one has the same effect.
            ivLooper.setOnClickListener(this@EditNormalStyleView)
            tvLooper.setOnClickListener(this@EditNormalStyleView)
            ivCount.setOnClickListener(this@EditNormalStyleView)
            tvCount.setOnClickListener(this@EditNormalStyleView)
            ivAnimSub.setOnClickListener(this@EditNormalStyleView)
            ivAnimAdd.setOnClickListener(this@EditNormalStyleView)
        }
    }
    override fun updateInfo() {
        currentPresenter.updateInfo()
    }
    /**
     * Undo and redo do not touch the views themselves; the current presenter re-reads the state
     * and pushes it back.
     */
    override fun onRevoke() {
        currentPresenter.updateInfo()
    }
    override fun onRedo() {
        currentPresenter.updateInfo()
    }
    override fun showVolumeVisible(visible: Boolean) {
        if (visible) {
            binding.editNormalStyleTvVolume.visibility = View.VISIBLE
            binding.editStyleVolumeBar.visibility = View.VISIBLE
            binding.editNormalStyleTvVolumeValue.visibility = View.VISIBLE
        } else {
            binding.editNormalStyleTvVolume.visibility = View.GONE
            binding.editStyleVolumeBar.visibility = View.GONE
            binding.editNormalStyleTvVolumeValue.visibility = View.GONE
        }
        // Hiding or showing a row changes which row is topmost, so the top margins must be worked
        // out again.
        onBarOrderUpdate()
    }

    override fun showRotateVisible(visible: Boolean) {
        if (visible) {
            binding.editNormalStyleTvRotate.visibility = View.VISIBLE
            binding.editStyleRotateBar.visibility = View.VISIBLE
            binding.editNormalStyleTvRotateValue.visibility = View.VISIBLE
        } else {
            binding.editNormalStyleTvRotate.visibility = View.GONE
            binding.editStyleRotateBar.visibility = View.GONE
            binding.editNormalStyleTvRotateValue.visibility = View.GONE
        }
        onBarOrderUpdate()
    }
    private fun setMarginTop(view: View, @DimenRes id: Int) {
        view.layoutParams.let {
            if (it is MarginLayoutParams) {
                it.topMargin = view.resources.getDimensionPixelOffset(id)
                view.requestLayout()
            }
        }
    }
    /**
     * The first visible label in the fixed order volume, rotate, alpha gets margin_top_1, and
     * every other label, hidden or not, gets margin_top_2. For example, with volume hidden, rotate
     * gets top_1 while volume and alpha get top_2.
     */
    private fun onBarOrderUpdate() {
        val barArray = arrayOf(
            binding.editNormalStyleTvVolume,
            binding.editNormalStyleTvRotate,
            binding.editStyleTvAlpha
        )
        var isFirst = true
        for (bar in barArray) {
            if (bar.visibility == View.VISIBLE && isFirst) {
                setMarginTop(bar, R.dimen.layout_edit_normal_style_tv_margin_top_1)
                isFirst = false
            } else {
                setMarginTop(bar, R.dimen.layout_edit_normal_style_tv_margin_top_2)
            }
        }
    }
    override fun setAlphaValue(alpha: Float) {
        // toInt truncates instead of rounding, so 0.456f becomes 45.
        val value = (alpha * 100).toInt()
        binding.editStyleAlphaBar.setProgress(value)
        binding.editNormalStyleTvAlphaValue.text = """$value%"""
    }
    override fun setRotate(rotate: Int) {
        binding.editStyleRotateBar.setProgress(rotate)
        binding.editNormalStyleTvRotateValue.text = "$rotate°"
        JalvetecLogger.d("Element Rotate = $rotate ")
    }

    override fun setMirrorH(enable: Boolean) {
        binding.editNormalMirrorH.isSelected = enable
    }

    override fun setMirrorV(enable: Boolean) {
        binding.editNormalMirrorW.isSelected = enable
    }

    override fun setVolume(volume: Int) {
        binding.editStyleVolumeBar.setProgress(volume)
        binding.editNormalStyleTvVolumeValue.text = """$volume%"""
    }

    enum class StyleMode {
        BACKGROUND,
        ELEMENT
    }

    /**
     * Both rows are made visible again before the swap. This call does not refresh any values; the
     * new presenter is used only on the next updateInfo, page event or user input.
     */
    fun changeMode(styleMode: StyleMode) {
        resetView()
        currentPresenter = when (styleMode) {
            StyleMode.BACKGROUND -> presenterBg
            StyleMode.ELEMENT -> presenterNormal
        }
    }

    private fun resetView() {
        showVolumeVisible(true)
        showRotateVisible(true)
    }

    override fun onPageOpen() {
        currentPresenter.onPageOpen()
    }

    override fun onPageClose() {
        currentPresenter.onPageClose()
    }

    override fun showSelfCycleVisible(visible: Boolean) {
        if(visible){
            binding.gpSelfAnim.visibility = View.VISIBLE
            // Sets the volume label's margin directly; a later onBarOrderUpdate will replace it
            // with its own choice.
            setMarginTop(binding.editNormalStyleTvVolume, R.dimen.layout_edit_normal_style_tv_margin_top_2)
        }else{
            binding.gpSelfAnim.visibility = View.GONE
            setMarginTop(binding.editNormalStyleTvVolume, R.dimen.layout_edit_normal_style_tv_margin_top_1)
        }
    }

    override fun setSelfCycleValue(isLoop: Boolean, number: Int) {
        // The loop flag is set first so that the repeat-count observer sees the new mode when it
        // decides whether to apply the add and subtract limits. Negative counts become 0, but
        // values above 10 are not clamped here; for example, (false, 3) leaves both buttons
        // enabled.
        isLooper = isLoop
        selfRepeatCount = if(number<0) 0 else number
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivLooper, R.id.tvLooper -> {
                isLooper = true;
                currentPresenter.onSelfLoop(isLooper)
            }
            R.id.ivCount, R.id.tvCount -> {
                isLooper = false;
                currentPresenter.onSelfLoop(isLooper)
            }
            // The count is capped at 10, and the presenter is told even when the cap leaves it
            // unchanged. For example, 10 plus 1 gives 11, which becomes 10, and 10 is reported.
            R.id.ivAnimAdd -> {
                val count = selfRepeatCount + 1
                selfRepeatCount = if (count >= 10) 10 else count
                currentPresenter.onSelfRepeatCount(selfRepeatCount)
            }
            R.id.ivAnimSub -> {
                // The count has a floor of 0; subtracting from 0 gives -1, which becomes 0, and 0
                // is still reported.
                val count = selfRepeatCount - 1
                selfRepeatCount = if (count >= 0) count else 0
                currentPresenter.onSelfRepeatCount(selfRepeatCount)
            }
        }
    }

    /**
     * The observer runs only on assignment, so the initial true is not reflected in the views
     * until something assigns the property. In loop mode both step buttons are disabled; switching
     * to count mode enables both, whatever the current count.
     */
    private var isLooper : Boolean by Delegates.observable(true){ _, _, newValue ->
        binding.ivLooper.isSelected = newValue
        binding.ivCount.isSelected = !newValue
        binding.ivAnimAdd.isEnabled = !newValue
        binding.ivAnimSub.isEnabled = !newValue
    }

    /**
     * The step-button limits (add below 10, subtract at 1 or more) are applied only in count mode;
     * in loop mode the buttons stay as the loop observer left them.
     */
    private var selfRepeatCount : Int by Delegates.observable(0){ _, _, newValue ->
        binding.tvAnimRepeatCount.text = "${newValue}次"
        if(!isLooper){
            binding.ivAnimAdd.isEnabled = newValue < 10
            binding.ivAnimSub.isEnabled = newValue >= 1
        }
    }
}
