package com.jalvetec.design.template.ui

import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.CacheManager

// Hands the cached file path of the downloaded JSON to the callback
class TemplateUseDialogJsonDownloadCallback internal constructor(
    private val jsonUrl: String,
    private val callback: (String) -> Unit
) : DownloadCallback {
    override fun onComplete(allSuccess: Boolean) {
        // The callback fires only when the cache has a path for jsonUrl; otherwise nothing
        // happens, and allSuccess is never checked.
        CacheManager.getFilePath(jsonUrl)?.let { 
            callback(it)
        }
    }
    
    /**
     * Progress and errors are ignored, so a failed download never reaches the callback.
     */
    override fun onLoading(count: Int, current: Int) {
    }
    
    override fun onError(error: String) {
    }
}
