package com.jalvetec.video.module.creative.core.record

abstract class MediaInfo(
    var path: String = "",
    //原始文件的时长
    var originalDurationMs: Long = -1,
    var volume: Float = 1f,
    var speed: Float = 1f,
    //预览区间 开始
    var playStartTime: Long = 0,
    //预览区间 结束
    var playEndTime: Long = 0
) {
  /**
   * An end of 0 means no preview range has been set, so equal or unset bounds are not a cut,
   * nor is a range over the whole file.
   */
  fun hasCut() = playStartTime != playEndTime && playEndTime != 0L &&
      !(playStartTime == 0L && playEndTime == originalDurationMs)
  abstract fun copy():Any

  //获取预览区间的时长
  open val durationMs: Long
    get() {
      // Not scaled by speed; for example, 2000 to 5000 gives 3000 ms.
      return playEndTime - playStartTime
    }

}
