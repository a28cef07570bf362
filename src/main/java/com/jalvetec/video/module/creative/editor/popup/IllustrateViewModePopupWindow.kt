/*
 * Shows a popup of four preview-mode icons and reports the one the user taps. The constructor
 * inflates the layout, sizes the window to 230 by 54 dp, moves the highlight onto the icon for the
 * initial previewMode and makes this object the click handler for all four icons. A tap maps the
 * icon to its mode number, moves the highlight, passes the number to previewModeListener and
 * closes the popup.
 */
package com.jalvetec.video.module.creative.editor.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.laihuabase.base.BasePopupWindows
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.PopupIllustrateViewModeBinding

// Preview modes: 1 = image+text, 2 = camera+image+text, 3 = full camera+image+text, 4 = full camera
class IllustrateViewModePopupWindow(
    val context: Context,
    var previewMode: Int = 4,
    private val previewModeListener: (previewMode: Int) -> Unit
) : BasePopupWindows(context), View.OnClickListener {

    private val binding: PopupIllustrateViewModeBinding

    init {
        binding = PopupIllustrateViewModeBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        width = 230f.dpInt
        height = 54f.dpInt
        changeSelectedView()
        binding.ivFullCamera.setOnClickListener(this)
        binding.ivCameraImgText.setOnClickListener(this)
        binding.ivFullCameraImgText.setOnClickListener(this)
        binding.ivImgText.setOnClickListener(this)
    }

    /**
     * Pins all four edges of the vSelect highlight to the chosen icon so it overlays that icon
     * exactly; reassigning layoutParams applies the new constraints.
     */
    private fun changeSelectedView() {
        val lp = binding.vSelect.layoutParams as ConstraintLayout.LayoutParams
        lp.leftToLeft = getSelectedViewId()
        lp.rightToRight = getSelectedViewId()
        lp.topToTop = getSelectedViewId()
        lp.bottomToBottom = getSelectedViewId()
        binding.vSelect.layoutParams = lp
    }

    /**
     * Maps previewMode to its icon id, e.g. 3 gives ivFullCameraImgText; any value outside 1 to 4
     * yields 0.
     */
    private fun getSelectedViewId(): Int {
        return when (previewMode) {
            1 -> R.id.ivImgText
            2 -> R.id.ivCameraImgText
            3 -> R.id.ivFullCameraImgText
            4 -> R.id.ivFullCamera
            else -> 0
        }
    }

    /**
     * A view that isn't one of the four icons leaves previewMode unchanged, but the listener still
     * fires with that value and the popup still closes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivFullCamera -> {
                previewMode = 4
            }
            R.id.ivCameraImgText -> {
                previewMode = 2
            }
            R.id.ivFullCameraImgText -> {
                previewMode = 3
            }
            R.id.ivImgText -> {
                previewMode = 1
            }
        }
        changeSelectedView()
        previewModeListener.invoke(previewMode)
        dismiss()
    }
}
