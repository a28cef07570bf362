/*
 * Runs one render job from start to end on whichever thread executes it, reporting progress
 * through the listener. It may add a title clip, prepares the decorator, sets up and starts the
 * encoder, draws every frame in order, then finishes. A renderFinish result of 0 is reported as
 * success, and any other result is passed on as the failure code. A failed prepare reports -802,
 * and any exception reports -803.
 */
package com.jalvetec.kt.module.creative.render.render

import android.content.Context
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.framework.utils.file.copyRawToFolder
import com.jalvetec.framework.utils.file.deleteFileOrFolder
import com.jalvetec.kt.module.creative.render.R
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.xlog.JalvetecLogger

class RenderRunnable(val context: Context, val render: RenderDecorator,var listener: IRenderListener) : Runnable {

    /**
     * Refreshes both orientation title clips from raw resources, deleting the old file first; a
     * failure on one clip is printed and does not stop the other.
     */
    private fun copyVideoTitle() {
        arrayListOf<Pair<Int, String>>(
                Pair(R.raw.video_title_vertical, ValueOf.RESOURCE_PATH.VIDEO_TITLE_VERTICAL),
                Pair(R.raw.video_title_horizontal, ValueOf.RESOURCE_PATH.VIDEO_TITLE_HORIZONTAL)
        ).forEach {
            try {
                deleteFileOrFolder(it.second)
                copyRawToFolder(context, it.first, it.second)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun run() {
        try {
            listener.onRenderStart()
            println("渲染:onRenderStart")
            //添加片头或片尾视频
            if (!render.renderModel.removeWaterMask) {
                // Only "Vertical" picks the vertical clip; any other optimized value uses the
                // horizontal one.
                val headVideoPath = if (render.renderModel.model.optimized == "Vertical") ValueOf.RESOURCE_PATH.VIDEO_TITLE_VERTICAL else ValueOf.RESOURCE_PATH.VIDEO_TITLE_HORIZONTAL
                copyVideoTitle()
                if (ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) {
                    render.addHeaderVideo(headVideoPath)
                } else {
                    render.addFooterVideo(headVideoPath)
                }
            }
            //开始准备
            println("渲染:prepare start")
            if (!render.prepare()) {
                listener.onRenderFailure(-802)
                return
            }
            println("渲染:prepare end")
            render.renderBefore()
            println("渲染:renderBefore end")

            //设置总帧数以及准备编码器
            val total = render.frameCount
            // The total is assigned before the encoder's prepare and start calls, so it is already
            // set when they run.
            render.render.encode.totalFrame = total
            println("渲染:encode prepare start")
            render.render.encode.prepare()
            println("渲染:encode prepare end")
            Thread.sleep(1000)
            render.render.encode.startEncoder()
            println("渲染:encode startEncoder end")
            //配置参数
            render.renderModel.videoDuration = render.renderDuration
            println("渲染:renderFrame start")
            //渲染每一帧图像
            val start = System.currentTimeMillis()
            // The range excludes total, so exactly total frames are rendered, 0 through total - 1; with
            // total 250 that is 250 calls.
            for (current in 0 until total) {
                //渲染当前帧
                render.renderFrame(current)
            }
            println("渲染:renderFrame end")
            val end = System.currentTimeMillis()
            // The average is guarded against zero frames; 250 frames over 5000 ms logs 20 ms per
            // frame.
            JalvetecLogger.d("编码耗时${end - start}毫秒，编码${total}，平均frame耗时${if (total > 0) (end - start) / total else 0}")
            //结束渲染
            val ret = render.renderFinish()
            println("渲染:renderFinish resultCode=$ret")
            if (ret == 0) {
                listener.onRenderEnd()
            } else {
                listener.onRenderFailure(ret)
            }
        } catch (e: Exception) {
            // renderFinish is still attempted after an exception, and any exception it throws is
            // swallowed so the -803 failure report is still reached.
            try {
                render.renderFinish()
            } catch (ignored: Exception) {
            }
            listener.onRenderFailure(-803)
        }
    }
}
