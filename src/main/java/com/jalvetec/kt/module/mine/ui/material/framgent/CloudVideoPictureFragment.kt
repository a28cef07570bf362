/*
 * Shows cloud videos or pictures in a grid, with four columns by default and settings passed
 * through fragment arguments. Selections are forwarded to the shared operation view model: a count
 * in multi-select mode, or a one-item list in single-select mode.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.CloudVideoPictureAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh.CloudVideoPictureViewHolder

class CloudVideoPictureFragment: AbsCloudMediaFragment<CloudVideoPictureViewHolder>(), BaseCloudMaterialAdapter.OnSelectListener {

    companion object {
        /**
         * The defaults are media type 2, multi-select, four columns, GIFs included and normal
         * color mode.
         */
        fun getInstance(type: Int = 2, single: Boolean = false, spanCount: Int = 4, hasGif: Boolean = true,blackMode: Boolean = false) = CloudVideoPictureFragment().apply {
            arguments = Bundle().apply {
                putInt("MEDIA_TYPE", type)
                putBoolean("IS_SINGLE", single)
                putInt("SPAN_COUNT", spanCount)
                putBoolean("HAS_GIF",hasGif)
                putBoolean("BLACK_MODE",blackMode)
            }
        }
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(requireContext(), spanCount)
    }

    override fun getAdapter(): CloudVideoPictureAdapter {
        return CloudVideoPictureAdapter(requireContext(), mMediaType, isSingle, this,this)
    }

    override fun onSelected(num: Int) {
        mOperationViewModel.mSelectedNumObserver.value = num
    }

    override fun onSingleSelected(bean: MediaMaterial) {
        // The single item is wrapped in a list, the same type the document fragment posts.
        mOperationViewModel.mSelectedDataObserver.value = mutableListOf(bean)
    }
}
