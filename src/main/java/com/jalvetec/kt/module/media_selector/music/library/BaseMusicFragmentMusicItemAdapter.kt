/*
 * Recycler adapter for MediaMaterial rows. It builds each row by calling the static
 * inflate(LayoutInflater, ViewGroup, Boolean) method of the binding class given at construction.
 */
package com.jalvetec.kt.module.media_selector.music.library

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding

class BaseMusicFragmentMusicItemAdapter(private val bindingClass: Class<*>) : ItemViewBindingRVAdapter<MediaMaterial, ItemMusicBinding>() {
    /**
     * Found by reflection on first use and then reused. A class without that exact signature fails
     * when the first holder is created.
     */
    private val inflateFun by lazy {
        bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
    }

    override fun onCreateBindingViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewBindingRVAdapter.Holder<ItemMusicBinding> {
        // A null receiver suits a static method. Passing false leaves attaching the view to
        // RecyclerView.
        val binding = inflateFun.invoke(
            null,
            parent.layoutInflater,
            parent,
            false
        ) as ItemMusicBinding
        return ItemViewBindingRVAdapter.Holder(binding)
    }
}
