/*
 * Shows and edits the volume of the current scene sound. Dragging the slider only updates the
 * percentage label. When the touch ends, the value is written to the sound and that sound is
 * played at the new volume. updateInfo copies the stored volume into the label and the slider, so
 * it should run whenever the current sound changes. onReleaseMediaPlay stops the playback that the
 * slider started.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutEditAudioVolumeBinding
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.xlog.JalvetecLogger

//编辑器 配音 音量调节ui
class EditAudioVolumeView:FrameLayout,BindEditorProxyAble,UpdateSpriteUiAble {
    private val binding = LayoutEditAudioVolumeBinding.inflate(layoutInflater,this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    init {
        binding.editStyleVolumeBar.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener{
            override fun onStartTrackingTouch(progress: Int) {

            }

            // This runs while dragging, so the sound's volume stays unchanged until
            // onStopTrackingTouch.
            override fun onProgressChanged(progress: Int) {
                binding.apply {
                    editNormalStyleTvVolumeValue.text = "$progress%"
                }
            }

            override fun onStopTrackingTouch(progress: Int) {
                // Saves the slider value on the sound and then plays its url with the volume
                // scaled down by 100, so a progress of 75 is passed as 0.75.
                SceneEntitySetMgr.getCurrentSceneSound()?.run {
                    this.volume  = progress
                    MusicManager.toggleMusic(MediaMaterial(url,url,""),volume/100f)
                } ?: also{
                    JalvetecLogger.e("操作失败")
                }
            }
        })
    }


    override var editorProxy: EditorProxy?=null

    /**
     * Does nothing when there is no current scene sound, so the label and slider keep their
     * previous values.
     */
    override fun updateInfo() {
        SceneEntitySetMgr.getCurrentSceneSound()?.let {
            binding.apply {
                editNormalStyleTvVolumeValue.text = it.volume.toString()+"%"
                editStyleVolumeBar.setProgress(it.volume)
            }

        }

    }


    /**
     * Playback is paused first and then released.
     */
    fun onReleaseMediaPlay(){
        MusicManager.pause()
        MusicManager.release()
    }

}
