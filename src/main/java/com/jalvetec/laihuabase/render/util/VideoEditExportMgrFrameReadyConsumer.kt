package com.jalvetec.laihuabase.render.util

import android.graphics.Bitmap
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.media.SpeedControlCallback
import com.jalvetec.laihuabase.video.FasterVideoKit
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.functions.Consumer

internal class VideoEditExportMgrFrameReadyConsumer(private val kit: FasterVideoKit, private val speedController: SpeedControlCallback, private val msg: VideoEditExportMgr, private val speed: Float) : Consumer<Pair<Long, Bitmap?>> {
    override fun accept(pair: Pair<Long, Bitmap?>) {
        var bitmap = pair.second
        if (bitmap != null) {
            msg.notifyFrameReady()
            // Timestamp is in microseconds; e.g. 2,500,000 becomes 2.5 seconds.
            val curTimeInSecond = pair.first / 1000_000f
            // Progress is the fraction of the original duration, e.g. 2.5 / 10 = 0.25.
            var prog = curTimeInSecond / msg.mOriginVideoDuration
            JalvetecLogger.d("当前编码${curTimeInSecond}/${msg.mOriginVideoDuration},progress $prog")
            msg.updateProgress(prog)
            var time = System.currentTimeMillis()
            val videoRotation = kit.getVideoRation().toFloat()
            if (videoRotation != 0f) {
                msg.mRotateMatrix.reset()
                // -(360 - r) equals r - 360, which is the same orientation as rotating by r.
                msg.mRotateMatrix.postRotate(-(360 - videoRotation))
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, msg.mRotateMatrix, true)
            }
            msg.handleBitmap(bitmap!!)
            // Only the rotated copy is recycled here; the decoder's bitmap is left alone.
            if (videoRotation != 0f) {
                ImageUtils.recycle(bitmap)
            }
            val currentTimeMillis = System.currentTimeMillis()
            JalvetecLogger.d("绘制图片到canvas cost time ${currentTimeMillis - time} ms")

            val mIsInDebugModel = msg.mIsInDebugModel
            if (mIsInDebugModel) msg.drawInfoText(pair.first / 1000, currentTimeMillis - time, curTimeInSecond, kit.getFPS())
            msg.notifyEncode()
            // Paces decoding against the encoder's presentation time at the current segment's FPS.
            speedController.preRender(msg.encoder.calcPts(kit.getFPS()))

            // Releases the decoder to produce the next frame after this one is handed off.
            msg.mDecodeKit?.notifySync()
        }
    }
}
