/*
 * Exports a canvas surface to a JPEG thumbnail in a background coroutine and passes the saved path
 * to a callback on the main thread. pageChangeCanvasToBitmap first goes through a per-page time
 * gate kept in mRecordPageState, while pageToBitmap always exports. Each page ID maps to one fixed
 * file, so later exports overwrite it.
 */
package com.jalvetec.design.editor.canvas.mutli

import android.graphics.Bitmap
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.framework.utils.saveBitmap
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuacommon.contants.StorageConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CanvasThumbnailHelper {
    companion object {
        private val THUMBNAIL_SAVE_PATH = StorageConstants().THUMBNAIL_RESOURCE_PATH
        private const val THUMBNAIL_FILE_FORMAT = ".jpeg"
        private const val THUMBNAIL_COMPRESS_QUALITY = 85
        private const val THUMBNAIL_CREATE_TIME_INTERVAL = 1500
    }

    /**
     * Last export time per page ID, used only by the time gate.
     */
    private val mRecordPageState = HashMap<String, Long>()

    private fun updateCanvasStateToMap(pageID: String, time: Long) {
        // Clearing first drops every other page's time, so returning to another page counts as a
        // first visit and exports at once.
        mRecordPageState.clear()
        mRecordPageState[pageID] = time
    }

    private fun isCanvasToBitmap(pageID: String, nowTime: Long): Boolean {
        val lastRecordTime = mRecordPageState[pageID]
        return if (lastRecordTime == null) {
            mRecordPageState[pageID] = nowTime
            true
        } else {
            // Strictly more than 1500 ms must pass: last 1000 and now 2400 gives 1400, which is
            // refused without updating the time, while now 2600 passes.
            if ((nowTime - lastRecordTime) > THUMBNAIL_CREATE_TIME_INTERVAL) {
                updateCanvasStateToMap(pageID, nowTime)
                true
            } else false
        }
    }

    private fun buildThumbnailFilePath(pageID: String)
            = "${THUMBNAIL_SAVE_PATH}/${MD5Tools.convert16(pageID)}$THUMBNAIL_FILE_FORMAT"

    fun canvasToBitmap(canvasSurface: CanvasSurface, pageID: String, callback:(String)->Unit) {
        // If the bitmap is null or an exception is thrown, the job ends without calling the
        // callback.
        GlobalScope.launch {
            val path = buildThumbnailFilePath(pageID)
            try {
                val bitmap = canvasSurface.exportToBitmap()
                if (bitmap != null) {
                    bitmap.saveBitmap(path, Bitmap.CompressFormat.JPEG, THUMBNAIL_COMPRESS_QUALITY)
                    // The callback runs on the main thread after the file is written.
                    withContext(Dispatchers.Main){
                        callback.invoke(path)
                    }
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun pageChangeCanvasToBitmap(canvasSurface: CanvasSurface, pageID: String, callback:(String)->Unit) {
        val nowTime = System.currentTimeMillis()
        if (isCanvasToBitmap(pageID, nowTime)) {
            canvasToBitmap(canvasSurface, pageID) { callback(it) }
        }
    }

    fun pageToBitmap(canvasSurface: CanvasSurface, pageID: String, callback:(String)->Unit) {
        canvasToBitmap(canvasSurface, pageID) { callback(it) }
    }
}
