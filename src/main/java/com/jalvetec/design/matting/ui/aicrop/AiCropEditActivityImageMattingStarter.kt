/*
 * Suspend step that turns an image path into a displayed bitmap and starts matting. Compression
 * and decoding run on the caller's dispatcher, and only the activity updates are moved onto Main.
 */
package com.jalvetec.design.matting.ui.aicrop

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuacommon.base.AppContext
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Compresses the picked image, then shows it on the main thread and starts online matting.
internal class AiCropEditActivityImageMattingStarter(
    private val imgPath: String,
    private val activity: AiCropEditActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val outFile = Compressor.compress(AppContext, File(imgPath))
        val bitmap = ImageUtils.getImageFromPath(outFile.absolutePath)
        // If decoding fails, the step ends silently, with no sticker reset and no matting request.
        if (bitmap == null) return
        withContext(Dispatchers.Main) {
            activity.mMainBitmap = bitmap
            activity.resetStickerView()
            // Matting receives the compressed file's path, not the original imgPath.
            activity.mattingImgOnline(outFile.absolutePath)
        }
    }
}
