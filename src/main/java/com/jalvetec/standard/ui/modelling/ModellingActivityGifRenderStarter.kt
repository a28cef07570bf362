/*
 * Starts GIF rendering of the current model. It resets the progress dialog to 0 and collects every
 * edited part from mModellingEditData. It pairs those parts with the selected sex type in a
 * ModellingModule. That module goes to a GifRenderRunnable on the shared common executor. Render
 * callbacks never touch the activity directly; each is turned into a message code on
 * activity.handler.
 */
package com.jalvetec.standard.ui.modelling

import android.os.Message
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.laihuabase.render.gif.RenderListener
import com.jalvetec.standard.ui.modelling.data.ModellingModule
import com.jalvetec.standard.ui.modelling.data.ModellingPartData

class ModellingActivityGifRenderStarter(val activity: ModellingActivity) : Runnable {

    override fun run() {
        // The safe call skips the reset when no progress dialog exists.
        activity.processDialog?.process(false, 0)
        val list = ArrayList<ModellingPartData>()
        // Keys are discarded, and parts keep the map's iteration order.
        for ((key, value) in activity.mModellingEditData) {
            list.add(value)
        }
        val module = ModellingModule(activity.mSexType.value, list)
        ExecutorServiceManager.newInstance().getCommonExecutor().execute(GifRenderRunnable(activity, module,
                // handler messages: 0 start, 1 rendering, 2 stop, 3 failure
                object : RenderListener {

                    override fun onStop() {
                        activity.handler.sendEmptyMessage(2)
                    }

                    override fun onFailure() {
                        activity.handler.sendEmptyMessage(3)
                    }

                    override fun onRendering(progress: Float) {
                        val msg = Message.obtain()
                        msg.what = 1
                        // Progress is scaled by 100 and truncated, so 0.456 becomes arg1 45.
                        msg.arg1 = (progress * 100).toInt()
                        activity.handler.sendMessage(msg)
                    }

                    override fun onStart() {
                        activity.handler.sendEmptyMessage(0)
                    }

                }))
    }
}
