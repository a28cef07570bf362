/*
 * Bound mutable property reference to the activity's videoPlayer; reading returns its current
 * player and writing replaces it on the same activity.
 */
package com.jalvetec.standard.ui.subtitle

import com.jalvetec.standard.ui.creative.music.videoplayer.IVideoPlayer
import kotlin.jvm.internal.MutablePropertyReference0Impl

@Suppress("UNCHECKED_CAST")
class SubtitleMainActivityDestroyVideoPlayerReference(activity: SubtitleMainActivity) : MutablePropertyReference0Impl(activity, SubtitleMainActivity::class.java, "videoPlayer", "getVideoPlayer()Lcom/jalvetec/standard/ui/creative/music/videoplayer/IVideoPlayer;", 0) {
  override fun get(): Any? {
    return (receiver as SubtitleMainActivity).videoPlayer
  }

  /**
   * Only a non-null IVideoPlayer passes this cast; any other value throws.
   */
  override fun set(value: Any?) {
    (receiver as SubtitleMainActivity).videoPlayer = value as IVideoPlayer
  }
}
