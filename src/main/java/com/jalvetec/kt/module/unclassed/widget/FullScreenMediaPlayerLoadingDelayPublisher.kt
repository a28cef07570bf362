/*
 * Creates a one-second delayed signal that makes the player's loading view visible, so loads
 * shorter than that never show it. Because the signal is published, it starts only when connected.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.view.View
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.unclassed.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.ConnectableObservable
import java.util.concurrent.TimeUnit

internal class FullScreenMediaPlayerLoadingDelayPublisher(
  private val player: FullScreenMediaPlayer
): () -> ConnectableObservable<Long> {
  override fun invoke(): ConnectableObservable<Long> {
    return Observable.timer(1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe { disposable ->
        player.compositeDisposable.add(disposable)
        player.loadingDisposable = disposable
      }
      .doOnNext {
        player.findViewById<View>(R.id.load_view).setVisible(true)
      }
      .publish()
  }
}
