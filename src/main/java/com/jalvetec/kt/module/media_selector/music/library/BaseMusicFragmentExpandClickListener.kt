/*
 * Turns a click on a music row's expand control into a call to fragment.doExpandClick, passing the
 * item, its index and its binding, all fixed when the listener is built.
 */
package com.jalvetec.kt.module.media_selector.music.library

import android.view.View
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding

internal class BaseMusicFragmentExpandClickListener(
    private val fragment: BaseMusicFragment,
    private val item: MediaMaterial,
    private val index: Int,
    private val binding: ItemMusicBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.doExpandClick(item, index, binding)
    }
}
