/*
 * Panel of four tiles for adding a dub: local file, recording, cloud and video. Each tile forwards
 * its tap to an AudioSrcSelKit. Results come back through the listener set on this layout, which
 * the setter copies into the kit.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.editor.databinding.LayoutCreativeAudioSettingAddDubBinding
import com.jalvetec.kt.module.creative.editor.inf.music.AudioSelectListener
import com.jalvetec.kt.module.creative.editor.utils.AudioSrcSelKit

class AudioSettingAddDubLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * The binding inflates its layout directly into this ConstraintLayout.
     */
    private val binding: LayoutCreativeAudioSettingAddDubBinding = LayoutCreativeAudioSettingAddDubBinding.inflate(layoutInflater, this)

    /**
     * The cast requires the view's context to be a FragmentActivity. Any other context makes the
     * constructor throw ClassCastException.
     */
    private val audioSelectKit: AudioSrcSelKit = AudioSrcSelKit(context as FragmentActivity)

    private val BUG_OS_MODEL = "ONEPLUS"

    /**
     * Setting the listener here also sets it on the kit, so the kit reports its selections to the
     * same listener. Setting null clears it on both.
     */
    var audioSelectListener: AudioSelectListener? = null
        set(value) {
            field = value
            audioSelectKit.audioSelectListener = value
        }

    private var bindActivity: ComponentActivity? = null

    init {
        if (context is ComponentActivity) {
            bindActivity = context
        }else if(isInEditMode){

        }
        // Only the local and record tiles are resized, to 96f.getDpInt() plus 2. The extra 2 is
        // added after the dp conversion, so it does not scale with density. The cloud and video
        // tiles keep the widths from the layout.
        val localLp = binding.audioDubFromBgLocal.layoutParams as ConstraintLayout.LayoutParams
        localLp.width = 96f.getDpInt() + 2
        binding.audioDubFromBgLocal.layoutParams = localLp

        val recordLp = binding.audioDubFromBgRecord.layoutParams as ConstraintLayout.LayoutParams
        recordLp.width = 96f.getDpInt() + 2
        binding.audioDubFromBgRecord.layoutParams = recordLp
        // Each of the four tiles maps to exactly one kit call, so the action for a tile is changed
        // by changing the method called here.
        binding.audioDubFromBgLocal.setOnClickListener { _ ->
            audioSelectKit.callSelectLocal()
        }
        binding.audioDubFromBgRecord.setOnClickListener {
            audioSelectKit.callCreativeRecord()
        }
        binding.audioDubFromBgCloud.setOnClickListener {
            audioSelectKit.callSelectCloud()
        }
        binding.audioDubFromBgVideo.setOnClickListener {
            audioSelectKit.callSelectVideo()
        }
    }

}
