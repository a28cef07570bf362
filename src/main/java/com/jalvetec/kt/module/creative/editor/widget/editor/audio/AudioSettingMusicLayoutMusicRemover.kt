/*
 * Removes the scene's music, refreshes the layout, then notifies the action listener with the
 * removed Sound and fires onMusicChange.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound

/**
 * 移除音乐
 */
internal class AudioSettingMusicLayoutMusicRemover(private val layout: AudioSettingMusicLayout, private val sound: Sound) : () -> Unit {
    override fun invoke() {
        SceneEntitySetMgr.removeMusic()
        // Refresh runs after removal so the layout shows the cleared state.
        layout.updateInfo()
        layout.actionListener?.onAudioRemove(sound)
        layout.onMusicChange?.invoke()
    }
}
