package com.jalvetec.kt.module.router.media_selector

import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia

/**
 * One callback for every picker; resultOk false means cancelled or failed, and the list may then
 * be null.
 */
interface IMGVIDSelectResult {
    /**
     * Called when picture or video selection is complete
     *
     * @param localMedias  data local media
     */
    fun onSelectResult(resultOk:Boolean, localMedias: List<LocalMedia>?)
}
