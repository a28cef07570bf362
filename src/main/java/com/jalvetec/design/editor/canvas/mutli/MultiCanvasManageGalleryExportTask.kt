/*
 * Exports chosen pages as images in list order, switching to the main dispatcher for each progress
 * update and for the final callback.
 */
package com.jalvetec.design.editor.canvas.mutli

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves each requested page to the gallery, reporting progress and the saved paths on the main thread.
 */
internal class MultiCanvasManageGalleryExportTask(
    private val pageList: List<Int>,
    private val manage: MultiCanvasManage,
    private val isPngType: Boolean,
    private val progress: (Float) -> Unit,
    private val success: (outPutPath: List<String>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val outfilePathList = ArrayList<String>()
        pageList.forEachIndexed { index, pageIndex ->
            if (pageIndex < manage.mMultiCanvasDataList.size) {
                val canvasSurfaceView = manage.indexCanvasSurfaceView(pageIndex)
                val viewBitmap = canvasSurfaceView?.exportToBitmap()
                if (viewBitmap != null) {
                    val outPutPath = MultiCanvasUtils.bitmapToGallery(viewBitmap, isPngType)
                    outfilePathList.add(outPutPath)
                    withContext(Dispatchers.Main) {
                        // The fraction uses the list position before this page counts, so with 4
                        // pages the third save reports 2/4 = 0.5.
                        progress((index / (pageList.size * 1.0f)))
                    }
                }
            }
        }
        // Reached even if nothing was saved, so success may receive an empty list.
        withContext(Dispatchers.Main) {
            progress(1f)
            success(outfilePathList)
        }
    }
}
