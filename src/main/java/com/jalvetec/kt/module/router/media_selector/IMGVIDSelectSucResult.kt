package com.jalvetec.kt.module.router.media_selector

import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia

abstract class IMGVIDSelectSucResult : IMGVIDSelectResult {
    /**
     * Called when picture or video selection is complete
     *
     * @param localMedias  data local media
     */
    override fun onSelectResult(resultOk: Boolean, localMedias: List<LocalMedia>?) {
        // Cancelled or empty-null results are dropped here, so subclasses only ever see a
        // successful, non-null list.
        if (resultOk && localMedias != null) {
            onSelectResult(localMedias)
        }
    }

    /**
     * Called when picture or video selection is complete
     *
     * @param localMedias data local media
     */
    abstract fun onSelectResult(localMedias: List<LocalMedia?>?)
}
