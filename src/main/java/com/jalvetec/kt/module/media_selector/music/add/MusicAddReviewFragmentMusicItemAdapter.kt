/*
 * Builds MediaMaterial row holders by calling a static inflate on the binding class given to the
 * constructor. Each view is inflated with the parent for layout params but is not attached to it.
 */
package com.jalvetec.kt.module.media_selector.music.add

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding

class MusicAddReviewFragmentMusicItemAdapter(private val bindingClass: Class<*>) : ItemViewBindingRVAdapter<MediaMaterial, ItemVideoAddMusicReviewBinding>() {

    override fun onCreateBindingViewHolder(parent: ViewGroup, viewType: Int): ItemViewBindingRVAdapter.Holder<ItemVideoAddMusicReviewBinding> {
        // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean)
        val binding = bindingClass
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, parent.layoutInflater, parent, false) as ItemVideoAddMusicReviewBinding
        return ItemViewBindingRVAdapter.Holder(binding)
    }
}
