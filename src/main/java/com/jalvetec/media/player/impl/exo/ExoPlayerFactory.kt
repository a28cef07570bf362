/*
 * Builds an ExoMultiMediaPlayerImpl for a given context and concatenation model. The class is
 * open, so subclasses may override createPlayer to return another instance.
 */
package com.jalvetec.media.player.impl.exo

import android.content.Context
import com.jalvetec.media.player.MediaSourceConcatModel
import com.jalvetec.media.player.factory.AbstractPlayerFactory

open class ExoPlayerFactory:AbstractPlayerFactory<ExoMultiMediaPlayerImpl>() {
    override fun createPlayer(
        context: Context,
        concatModel: MediaSourceConcatModel
    ): ExoMultiMediaPlayerImpl {
        return ExoMultiMediaPlayerImpl(context, concatModel)
    }
}
