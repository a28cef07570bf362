/*
 * Shows a dialog for moving the selected canvas element to the top or bottom of the layer stack,
 * or one step up or down. `newFragment` packs the element's `LayerStatus` into the arguments, and
 * `initView` reads it back into `mLayerStatus`. `initView` then sets the button states and wires
 * the clicks. Each move click first posts a `LayerOperateAction` to the shared canvas view model.
 * It then updates the local status and re-runs `setLayerEnable`, so moves that are no longer
 * possible get disabled. Confirm and cancel both only dismiss, and neither sends any reverting
 * action.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.jalvetec.design.editor.canvas.render.data.LayerStatus
import com.jalvetec.design.editor.databinding.DDialogFragmentLayerSettingsBinding
import com.jalvetec.design.editor.ui.enums.LayerOperateAction
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getColor
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuapublic.R
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class LayerSettingsDialogFragment: BaseTranslucentDialogFragment<DDialogFragmentLayerSettingsBinding>() {
    companion object {
        const val LAYER_SETTINGS_DIALOG_FRAGMENT = "LayerSettingsDialogFragment"
        /**
         * With a null status no arguments are set, so `initView` falls back to `LayerStatus(0,
         * 1)`.
         */
        fun newFragment(layerStatus: LayerStatus?): DialogFragment {
            val dialog = LayerSettingsDialogFragment()
            layerStatus?.also {
                val bundle = Bundle().apply {
                    // This key must match the one `initView` reads with `getParcelable`.
                    putParcelable("RenderLayerStatus", it)
                }
                dialog.arguments = bundle
            }
            return dialog
        }
    }
    /**
     * Assigned only in `initView`, so the click handlers and `setLayerEnable` depend on `initView`
     * having run first.
     */
    private lateinit var mLayerStatus: LayerStatus

    /**
     * Resolved on first use through Koin's `getSharedViewModel`, which scopes the view model to
     * the host activity, so the event reaches the canvas screen's observers rather than a private
     * instance.
     */
    private val canvasVm by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<DesignCanvasViewModel>() }

    override fun initView() {
        binding.toolbarLayout.textTopbar.text = getString(R.string.layer_settings_title)
        mLayerStatus = arguments?.getParcelable("RenderLayerStatus") ?: LayerStatus(0, 1)
        setLayerEnable()
        setOnClick()
    }

    private fun setOnClick() {
        binding.toolbarLayout.ivTopbarOk.setOnClickListener {
            dismiss()
        }
        binding.toolbarLayout.ivCancel.setOnClickListener {
            dismiss()
        }
        binding.tvMoveTop.setOnClickListener {
            // The action goes to the view model's observers, while the change to `mLayerStatus`
            // only drives this dialog's button states, so both must be kept in step for every
            // move.
            canvasVm.operateSelectedElementLayerEvent.value = LayerOperateAction.LAYER_TOP
            mLayerStatus.toTopLayer()
            setLayerEnable()
        }
        binding.tvMoveUp.setOnClickListener {
            canvasVm.operateSelectedElementLayerEvent.value = LayerOperateAction.LAYER_UP
            mLayerStatus.increaseLayer()
            setLayerEnable()
        }
        binding.tvMoveDown.setOnClickListener {
            canvasVm.operateSelectedElementLayerEvent.value = LayerOperateAction.LAYER_DOWN
            mLayerStatus.decreaseLayer()
            setLayerEnable()
        }
        binding.tvMoveBottom.setOnClickListener {
            canvasVm.operateSelectedElementLayerEvent.value = LayerOperateAction.LAYER_BOTTOM
            mLayerStatus.toBottomLayer()
            setLayerEnable()
        }
    }

    private fun setLayerEnable() {
        // Top and bottom are checked separately, so a status where both flags are true disables
        // all four move buttons.
        when (mLayerStatus.isTopLayer) {
            true -> {
                binding.tvMoveTop.isEnabled = false
                binding.tvMoveUp.isEnabled = false
                // The icon sits in the top drawable slot above the label, and the icon and text
                // colour are switched along with `isEnabled` so that a disabled button also looks
                // greyed.
                binding.tvMoveTop.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_top_disable),
                    null,
                    null
                )
                binding.tvMoveTop.setTextColor(getColor(R.color.tv_settings_title_disable_color))
                binding.tvMoveUp.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_up_disable),
                    null,
                    null
                )
                binding.tvMoveUp.setTextColor(getColor(R.color.tv_settings_title_disable_color))
            }

            false -> {
                binding.tvMoveTop.isEnabled = true
                binding.tvMoveUp.isEnabled = true
                binding.tvMoveTop.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_top_enable),
                    null,
                    null
                )
                binding.tvMoveTop.setTextColor(getColor(R.color.tv_settings_title_color))
                binding.tvMoveUp.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_up_enable),
                    null,
                    null
                )
                binding.tvMoveUp.setTextColor(getColor(R.color.tv_settings_title_color))
            }
        }

        //置底置下
        when (mLayerStatus.isBottomLayer) {
            true -> {
                // `tvMoveBottom` and `tvMoveDown` are disabled together here, just as top and up
                // are paired above, because neither move can lower a layer already at the bottom.
                binding.tvMoveBottom.isEnabled = false
                binding.tvMoveDown.isEnabled = false
                binding.tvMoveBottom.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_bottom_disable),
                    null,
                    null
                )
                binding.tvMoveBottom.setTextColor(getColor(R.color.tv_settings_title_disable_color))
                binding.tvMoveDown.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_down_disable),
                    null,
                    null
                )
                binding.tvMoveDown.setTextColor(getColor(R.color.tv_settings_title_disable_color))
            }

            false -> {
                binding.tvMoveBottom.isEnabled = true
                binding.tvMoveDown.isEnabled = true
                binding.tvMoveBottom.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_bottom_enable),
                    null,
                    null
                )
                binding.tvMoveBottom.setTextColor(getColor(R.color.tv_settings_title_color))
                binding.tvMoveDown.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResDrawable(R.mipmap.d_ic_layer_move_down_enable),
                    null,
                    null
                )
                binding.tvMoveDown.setTextColor(getColor(R.color.tv_settings_title_color))
            }
        }
    }

    /**
     * The `inflater` argument is not used; inflation goes through the fragment's own
     * `layoutInflater` property.
     */
    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentLayerSettingsBinding {
        return DDialogFragmentLayerSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Fixed at false for this dialog; what the flag controls is decided by
     * `BaseTranslucentDialogFragment`.
     */
    override fun isPassEvent(): Boolean {
        return false
    }
}
