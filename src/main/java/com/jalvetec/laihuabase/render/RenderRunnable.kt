/*
 * Runs one complete export on the calling thread and reports start, end or a failure code to the
 * listener. The order of steps matters: the title clip is registered before frames are counted,
 * and the encoder gets the total before it is prepared and started. Every frame is then rendered
 * in sequence before finishing.
 */
package com.jalvetec.laihuabase.render

import com.jalvetec.laihuabase.constants.ValueOf

class RenderRunnable(val render: RenderDecorator, var listener: IRenderListener): Runnable {
    override fun run() {
        listener.onRenderStart()
        if (!render.renderModel.removeWaterMask){
            // "Vertical" selects the vertical title resource; any other orientation value uses the
            // horizontal one.
            val videoTitle = if (render.renderModel.model.optimized == "Vertical")
                ValueOf.RESOURCE_PATH.VIDEO_TITLE_VERTICAL
            else ValueOf.RESOURCE_PATH.VIDEO_TITLE_HORIZONTAL
            if (ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) {
                render.addHeaderVideo(videoTitle)
            }else render.addFooterVideo(videoTitle)
        }
        if(!render.perpare()) {
            listener.onRenderFailure(-802)
            return
        }
        render.renderBefore()
        val totalFrames = render.getFrameCount()
        render.render.encode.totalFrame = totalFrames
        render.render.encode.prepare()
        render.render.encode.startEncoder()
        render.renderModel.videoDuration = render.getRenderDuration()
        for (i in 0 until totalFrames) {
            render.renderFrame(i)
        }
        val ret = render.renderFinish()
        // A zero from renderFinish means success; any other value is passed on as the failure
        // code.
        if (ret == 0) listener.onRenderEnd() else listener.onRenderFailure(ret)
    }
}
