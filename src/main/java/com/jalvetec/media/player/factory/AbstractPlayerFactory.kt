/*
 * Generic factory contract: each subclass builds one concrete IMultiMediaPlayer type from a
 * context and a MediaSourceConcatModel.
 */
package com.jalvetec.media.player.factory

import android.content.Context
import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.MediaSourceConcatModel

abstract class AbstractPlayerFactory<T :IMultiMediaPlayer> {
    abstract fun createPlayer(context:Context, concatModel: MediaSourceConcatModel): T
}
