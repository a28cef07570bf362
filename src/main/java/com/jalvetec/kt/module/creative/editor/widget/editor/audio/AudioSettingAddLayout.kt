/*
 * Panel of four tiles for adding general audio: library, cloud, video and local file. Each tile
 * forwards its tap to an AudioSrcSelKit, whose results reach the listener assigned to this layout.
 * Unlike AudioSettingAddDubLayout, it has a library tile instead of a recording tile and does not
 * change any tile widths.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.editor.databinding.LayoutCreativeAudioSettingAddBinding
import com.jalvetec.kt.module.creative.editor.inf.music.AudioSelectListener
import com.jalvetec.kt.module.creative.editor.utils.AudioSrcSelKit

/**
 *  音频资源，添加页面样式
 *
 **/
class AudioSettingAddLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding: LayoutCreativeAudioSettingAddBinding = LayoutCreativeAudioSettingAddBinding.inflate(layoutInflater, this)

    /**
     * The context must be a FragmentActivity, or this cast throws ClassCastException when the view
     * is constructed.
     */
    private val audioSelectKit: AudioSrcSelKit = AudioSrcSelKit(context as FragmentActivity)

    /**
     * The setter copies the listener into the kit, so selections started from any tile are
     * delivered to it.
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
        // The library tile is the one tile here that has no counterpart in the dub panel.
        binding.creativeAudioFromLib.setOnClickListener {
            audioSelectKit.callSelectLib()
        }
        binding.AudioFromBgCloud.setOnClickListener {
            audioSelectKit.callSelectCloud()
        }
        binding.AudioFromBgVideo.setOnClickListener {
            audioSelectKit.callSelectVideo()
        }
        binding.creativeAudioFromLocal.setOnClickListener {
            audioSelectKit.callSelectLocal()
        }
    }

}
