package com.jalvetec.laihuabase.render.util

import com.jalvetec.laihuabase.video.FasterVideoKit
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.functions.Consumer

internal class VideoEditExportMgrSegmentDoneConsumer(private val kit: FasterVideoKit, private val msg: VideoEditExportMgr, private val speed: Float) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        JalvetecLogger.d("合并完毕 $b")
        // True means the segment finished merging; false is treated as a cancelled export and
        // nothing advances.
        if (b) {
            msg.mIndex++
            if (msg.mIndex < msg.mDatas.size) {
                JalvetecLogger.d("数据切换啦～ 新视频的FPS为${kit.getFPS()}")
                msg.innerStartEncode(speed)
            } else {
                // Last segment done: clear the running flag, then wake both frame and encode
                // waiters so neither blocks forever.
                msg.mIsRunning = false
                msg.notifyFrameReady()
                msg.notifyEncode()
            }
        } else {
            JalvetecLogger.d("取消导出了")
        }
    }
}
