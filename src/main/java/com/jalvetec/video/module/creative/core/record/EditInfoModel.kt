package com.jalvetec.video.module.creative.core.record

data class EditInfoModel(
  //video id
  val videoId: String,
  //video 的输出分辨率
  var width: Int,
  var height: Int,

  val bitRate: Int = (4000 * 1000),
  //是否开启声音
  var enableSound: Boolean = true,
  //是否开启水印
  var enableWaterMark: Boolean = true,
  //硬件编码加速
  var useHardwareAccelerated: Boolean
)
