/*
 * Opens the multi-canvas manager screen for a result, passing the current canvas list, the
 * selected position and the canvas size as intent extras.
 */
package com.jalvetec.design.editor.ui.act

import android.content.Intent
import android.os.Parcelable
import com.jalvetec.design.editor.ui.multicanvas.MultiCanvasManagerActivity

internal class DesignCanvasActivityCanvasManagerOpener(
    private val activity: DesignCanvasActivity
) : () -> Unit {
    override fun invoke() {
        val callback: Intent.() -> Unit = {
            val list = activity.mMultiCanvasManage.multiCanvasToBundleList()
            putParcelableArrayListExtra("canvas_list_data", list as ArrayList<out Parcelable>)
            putExtra("selected_position", activity.mMultiCanvasManage.getSelectPosition())
            putExtra("canvas_height", activity.canvasSurface.canvasHeight)
            putExtra("canvas_width", activity.canvasSurface.canvasWidth)
        }
        // The extras are applied by running the receiver lambda on the new intent before it is
        // launched.
        val intent = Intent(activity, MultiCanvasManagerActivity::class.java)
        callback.invoke(intent)
        // Request code 10010 identifies this launch when the result returns to the activity.
        activity.startActivityForResult(intent, 10010, null)
    }
}
