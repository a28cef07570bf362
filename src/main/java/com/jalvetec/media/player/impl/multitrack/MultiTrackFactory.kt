/*
 * Supplies the player factory with a MultiTrackMediaPlayerImpl built from the given context and
 * concat model.
 */
package com.jalvetec.media.player.impl.multitrack

import android.content.Context
import com.jalvetec.media.player.MediaSourceConcatModel
import com.jalvetec.media.player.factory.AbstractPlayerFactory

open class MultiTrackFactory : AbstractPlayerFactory<MultiTrackMediaPlayerImpl>() {
    override fun createPlayer(context: Context, concatModel: MediaSourceConcatModel) =
        MultiTrackMediaPlayerImpl(context, concatModel)
}
