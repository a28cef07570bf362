/*
 * Suspend block that passes a suggested image's resolved URL and photo id to the fragment's
 * listener and updates the selection from the listener's answer.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import com.jalvetec.kt.module.entity.http.talkingphoto.UserImageBean
import com.jalvetec.laihuabase.utils.realUrl
import kotlinx.coroutines.CoroutineScope

internal class TPAddFragmentSuggestImageSelector(val bean: UserImageBean, val fragment: TPAddFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = bean.url.realUrl()
        val photoId = bean.photoId
        // With no listener set, the block returns before touching any selection flag.
        val callback = fragment.listener ?: return
        val shownSuccess = callback.onSuggestImageSelect(url, photoId)
        if (shownSuccess) {
            // Clearing every flag before setting this bean's keeps one selected suggestion; a
            // false answer leaves the list untouched.
            fragment.mSuggestData.forEach {
                it.isSelect = false
            }
            bean.isSelect = true
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
