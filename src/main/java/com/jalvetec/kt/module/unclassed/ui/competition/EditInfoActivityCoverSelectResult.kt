/*
 * Takes the first picked media item's available path as the cover, stores it on the activity and
 * shows it in the cover view. An empty list or a null item or path throws on the non-null
 * assertions. Glide skips its memory and disk caches, so a new file picked at the same path is not
 * shown stale.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectSucResult
import java.io.File

class EditInfoActivityCoverSelectResult(private val activity: EditInfoActivity): IMGVIDSelectSucResult(){
    override fun onSelectResult(localMedias: List<LocalMedia?>?) {
        val localOpusCoverPath = localMedias!![0]!!.availablePath
        activity.localCoverPath = localOpusCoverPath!!
        Glide.with(activity).load(File(localOpusCoverPath)).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.layout.ivCover)
    }
}
