package com.jalvetec.media.video.decoder.utils

/**
 * 初始化信息
 * */
class VideoInfo {
    var durationMs : Long = 0
    var width : Int = 0 //视频宽
    var height : Int = 0 //视频高
    var rotation : Int = 0 //视频旋转角度
    /**
     * Defaults to 24 fps until a real rate is assigned.
     */
    var fps : Float = 24f //视频帧率
    var filePath : String = "" //视频地址
}
