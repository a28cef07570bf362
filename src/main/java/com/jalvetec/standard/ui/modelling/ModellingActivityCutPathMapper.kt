/*
 * Mapper that ignores its input string and works on cutPath instead. It decodes that image and
 * passes it through convertTransparentTo with white. The result is saved under the image cache
 * path with a name from CacheMgr.getFileLocalId, and that file path is returned. It runs on
 * whichever thread applies it, which the log line records.
 */
package com.jalvetec.standard.ui.modelling

import android.graphics.BitmapFactory
import android.graphics.Color
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.convertTransparentTo
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.xlog.JalvetecLogger

class ModellingActivityCutPathMapper(
    private val cutPath: String,
    private val activity: ModellingActivity
) : io.reactivex.functions.Function<String, String> {

    override fun apply(it: String): String {
        JalvetecLogger.t(activity.TAG)
        JalvetecLogger.d("cut path map thread ${Thread.currentThread().name} : ")
        val sourceBitmap = BitmapFactory.decodeFile(cutPath)
        val targetBitmap = sourceBitmap.convertTransparentTo(Color.WHITE)
        val file = "${StorageConstants.IMAGE_CACHE_PATH}/" + CacheMgr.getFileLocalId(cutPath, "png")
        FileTools.saveToFile(targetBitmap, file)
        return file
    }
}
