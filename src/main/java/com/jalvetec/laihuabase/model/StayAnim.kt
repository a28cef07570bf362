package com.jalvetec.laihuabase.model

data class StayAnim(
    //时间 秒
    var duration:Float,
    //重复次数
    var count:Int = 2,
    //是否循环
    var loop:Boolean = true,
    // 是否逆时针旋转
    var ccw:Boolean = false
)
