/*
 * Wraps the given activity's mMediaPlayer as a bound, mutable, no-argument property reference, so
 * reads and writes through it go straight to that field.
 */
package com.jalvetec.standard.ui.subtitle

import com.jalvetec.kt.module.subtitle.edit.SubtitleEditActivity
import android.media.MediaPlayer
import kotlin.jvm.internal.MutablePropertyReference0Impl

@Suppress("UNCHECKED_CAST")
class SubtitleEditActivityDestroyMediaPlayerRef(activity: SubtitleEditActivity) : MutablePropertyReference0Impl(activity, SubtitleEditActivity::class.java, "mMediaPlayer", "getMMediaPlayer()Landroid/media/MediaPlayer;", 0) {
  override fun get(): Any? {
    return (receiver as SubtitleEditActivity).mMediaPlayer
  }

  /**
   * The cast throws if value is null or is not a MediaPlayer.
   */
  override fun set(value: Any?) {
    (receiver as SubtitleEditActivity).mMediaPlayer = value as MediaPlayer
  }
}
