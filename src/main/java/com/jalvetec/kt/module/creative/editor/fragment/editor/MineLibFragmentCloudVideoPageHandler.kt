/*
 * Turns one page of cloud video materials into VideoRclItem rows and hands them to the success
 * listener in a single call. Each row gets the fragment's context, editor proxy, composite
 * disposable and the fragment itself, so this must run while the fragment is attached, because
 * requireContext throws otherwise.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.kt.module.creative.editor.loader.VideoRclItem
import com.jalvetec.kt.module.entity.base.Page
import com.jalvetec.kt.module.entity.http.user.VideoMaterial
import com.jalvetec.laihuabase.common.RclItemAbs

internal class MineLibFragmentCloudVideoPageHandler(
    private val sucListener: (Collection<RclItemAbs>) -> Unit,
    private val fragment: MineLibFragment
) : (Page<VideoMaterial>?) -> Unit {
    override fun invoke(page: Page<VideoMaterial>?) {
        // A null page or null data skips the listener entirely, while an empty data list still
        // delivers an empty collection.
        page?.data?.run {
            val temp = mutableListOf<RclItemAbs>()
            forEach {
                val item = VideoRclItem(
                    fragment.requireContext(),
                    fragment.editorProxy,
                    it,
                    fragment.mCompositeDisposable,
                    fragment
                )
                temp.add(item)
            }
            sucListener.invoke(temp)
        }
    }

}
