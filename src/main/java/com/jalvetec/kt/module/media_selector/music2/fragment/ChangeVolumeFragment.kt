/*
 * Bottom-sheet dialog with a volume slider and a confirm button that dismisses it. Volume is kept
 * as a 0 to 1 fraction: it is mapped onto the seek bar's min to max range when the view is
 * created, and each progress change is mapped back to 0 to 1 and passed to the listener.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.media_selector.databinding.DialogFragmentChangeVolumeBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment
import com.jalvetec.laihuabase.widget.VolumeSeekBar

/**
 * Instances come from getInstance, which sets the sheet options and the
 * starting volume.
 */
class ChangeVolumeFragment constructor() : BaseBottomSheetDialogFragment<DialogFragmentChangeVolumeBinding>() {

    /**
     * Receives the volume as a 0 to 1 fraction; when null, changes are not reported.
     */
    private var volumeListener: ((progress: Float) -> Unit)? = null

    /**
     * Starting fraction, replaced by getInstance's defaultProgress.
     */
    private var currentProgress = 0.5f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        layout.volumeConfirm.onClick {
            dismissAllowingStateLoss()
        }
        //更新滑块位置
        val currentRealProgress = currentProgress.mapValue(
            0f,
            1f,
            layout.volumeProgress.minProgress().toFloat(),
            layout.volumeProgress.maxProgress().toFloat()
        ).toInt()
        // The fraction is scaled from 0..1 to the bar's min..max and truncated to Int, so 0.5 on a
        // 0 to 100 bar gives 50.
        layout.volumeProgress.progress = currentRealProgress
        layout.volumeProgress.setOnSeekBarChangeListener(object : VolumeSeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                seekBar: VolumeSeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // This is the reverse mapping from the bar range back to 0..1. fromUser is not
                // checked, so programmatic progress changes are reported as well.
                val miapProgress = progress.toFloat().mapValue(layout.volumeProgress.minProgress().toFloat(),layout.volumeProgress.maxProgress().toFloat(),0f,1f)
                volumeListener?.invoke(miapProgress)
            }

            // Tracking start and stop are ignored; only onProgressChanged reports volume.
            override fun onStartTrackingTouch(seekBar: VolumeSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: VolumeSeekBar) {

            }

        })

        return view
    }


    companion object {
        /**
         * Opens the sheet expanded with wrap-content height and with dragging and back-close
         * turned off. It then stores the starting fraction and the listener on the new instance.
         */
        fun getInstance(
            defaultProgress: Float,
            volumeChangeListener: ((Float) -> Unit)? = null
        ): ChangeVolumeFragment {
            val fragment = ChangeVolumeFragment()
            fragment.peekHeight = -1
            fragment.expandHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            fragment.allowBackClose = false
            fragment.isDraggable = false
            fragment.skipCollapsed = false
            fragment.initState = BottomSheetBehavior.STATE_EXPANDED
            fragment.currentProgress = defaultProgress
            fragment.volumeListener = volumeChangeListener
            return fragment
        }
    }

}
