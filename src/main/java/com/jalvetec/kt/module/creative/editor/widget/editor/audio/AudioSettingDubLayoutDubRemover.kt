/*
 * Removes the scene's dub record, then refreshes the layout and notifies its listeners with the
 * removed sound.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound

internal class AudioSettingDubLayoutDubRemover(
    private val layout: AudioSettingDubLayout,
    private val sound: Sound
) : () -> Unit {
    override fun invoke() {
        // Runs first so the refresh and both callbacks see the record already gone.
        SceneEntitySetMgr.removeRecord(true)
        layout.updateInfo()
        layout.actionListener?.onAudioRemove(sound)
        layout.onMusicChange?.invoke()
    }
}
