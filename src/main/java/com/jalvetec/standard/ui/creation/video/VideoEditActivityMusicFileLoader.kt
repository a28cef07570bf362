/*
 * Supplies a Single's subscribe step that builds a Sound from the music bean's URL and volume and
 * makes sure a file exists at that sound's local path. It then emits the Sound.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.getPath
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.standard.ui.creative.widgets.time.track.operation.VideoMusicBean
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class VideoEditActivityMusicFileLoader(private val videoMusicBean: VideoMusicBean) : SingleOnSubscribe<Sound> {
    override fun subscribe(emitter: SingleEmitter<Sound>) {
        val soundFile = Sound(url = videoMusicBean.musicUrl, volume = videoMusicBean.volume)
        val path = getPath(soundFile)
        // copy the music into the sound's local path if it is not there yet
        if (!isFileExists(path)) {
            // The copy runs on the subscribing thread.
            FileTools.copyFile(soundFile.url, path)
        }
        // The emitted Sound still carries the bean's URL, not the local path.
        emitter.onSuccess(soundFile)
    }
}
