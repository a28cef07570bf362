/*
 * Builds a one-second timer that does nothing until connect() is called. When it is connected, the
 * subscription is stored in the player's compositeDisposable and loadingDisposable, and after the
 * second passes the loading view is shown on the main thread.
 */
package com.jalvetec.standard.ui.common.widget

import android.view.View
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.ConnectableObservable
import java.util.concurrent.TimeUnit

// Shows the loading indicator once a second has passed
internal class FullScreenMediaPlayerLoadingDelayPublisher(
    private val player: FullScreenMediaPlayer
) : () -> ConnectableObservable<Long> {
    /**
     * publish() delays the timer until connect(). Disposing loadingDisposable before the second
     * has passed therefore keeps the loading view hidden.
     */
    override fun invoke(): ConnectableObservable<Long> {
        return Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                player.compositeDisposable.add(it)
                player.loadingDisposable = it
            }
            .doOnNext {
                player.findViewById<View>(R.id.iv_full_screen_loading).setVisible(true)
            }
            .publish()
    }
}
