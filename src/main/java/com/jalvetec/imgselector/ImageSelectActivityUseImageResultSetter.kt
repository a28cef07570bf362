/*
 * Copies the selected image into the cache under a loading dialog. It then returns the copied path
 * to the caller as the "image_select_result" extra with RESULT_OK and finishes the activity.
 */
package com.jalvetec.imgselector

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

class ImageSelectActivityUseImageResultSetter(private val activity: ImageSelectActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            showLoadingDialog()
            val filePath = copyToCache(
                selectData?.uri
            )
            dismissLoadingDialog()
            val intent = Intent()
            // The extra is set even when the copy gives null, so the caller still gets RESULT_OK.
            intent.putExtra("image_select_result", filePath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
