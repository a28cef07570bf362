/*
 * Builds a connectable one-second timer that shows the player's load_view on the main thread.
 * Nothing runs until connect is called on the result.
 */
package com.jalvetec.video.module.creative.editor.widget

import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer

import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.ConnectableObservable
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.video.module.creative.editor.R
import java.util.concurrent.TimeUnit

// Shows the loading view once a second has passed after connecting
internal class FullScreenMediaPlayerLoadingDelayPublisher(private val player: FullScreenMediaPlayer) : Function0<ConnectableObservable<Long>> {
    override fun invoke(): ConnectableObservable<Long> =
        Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                player.compositeDisposable.add(it)
                player.loadingDisposable = it
            }
            .doOnNext {
                player.findViewById<View>(R.id.load_view).setVisible(true)
            }
            .publish()
}
