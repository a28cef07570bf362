/*
 * Launched on Dispatchers.IO by saveImage, it writes the rendered bitmap to the gallery under a
 * generated file name as PNG or JPEG. Only when MediaUtils returns a path does it fill the idPhoto
 * tracking record with the format and the activity's current beauty values, send the event, show a
 * toast and call success, which dismisses the save dialog; a null path does nothing.
 */
package com.jalvetec.design.matting.ui.activity

import android.graphics.Bitmap

import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.StringUtils

import kotlinx.coroutines.CoroutineScope

class IdPhotoEditActivityGallerySaver(
    private val bitmap: Bitmap,
    private val isPng: Boolean,
    private val success: () -> Unit,
    private val activity: IdPhotoEditActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fileName = StringUtils.createFileName(null)
        val path = MediaUtils.saveBitmap2Gallery(
            bitmap,
            fileName,
            if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        )
        if (path != null) {
            val sensors = SensorsTrackUtils.idPhoto
            sensors.fileType = if (isPng) "PNG" else "JPG"
            sensors.beautyNumber = activity.mSkinWhiteProgress
            sensors.refineNumber = activity.mSkinGrindProgress
            sensors.isMatting = false
            SensorsTrackUtils.laipicAppDesignIDPhoto()
            toastS("保存相册成功")
            success()
        }
    }
}
