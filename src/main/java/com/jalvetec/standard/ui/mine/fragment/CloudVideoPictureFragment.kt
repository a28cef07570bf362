/*
 * Shows cloud videos or pictures in a grid of spanCount columns and passes selection results to
 * the shared operation view model. Multi-select reports a count, and single-select reports the
 * chosen item.
 */
package com.jalvetec.standard.ui.mine.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.standard.ui.mine.adapter.BaseCloudMaterialAdapter
import com.jalvetec.standard.ui.mine.adapter.CloudVideoPictureAdapter
import com.jalvetec.standard.ui.mine.vh.CloudVideoPictureViewHolder

class CloudVideoPictureFragment : AbsCloudMaterialFragment<CloudVideoPictureViewHolder>(),BaseCloudMaterialAdapter.OnSelectListener {

    override fun getLayoutManager(): GridLayoutManager =
        GridLayoutManager(context!!, spanCount)

    override fun getAdapter(): CloudVideoPictureAdapter =
        CloudVideoPictureAdapter(context!!, mMediaType, isSingle,this,this)


    override fun onSelected(num: Int) {
        mOperationViewModel?.mSelectedNumObserver?.value = num
    }

    override fun onSingleSelected(bean: MediaMaterial) {
        // Wraps the chosen item in a one-element list for mSelectedDataObserver.
        mOperationViewModel?.mSelectedDataObserver?.value = mutableListOf(bean)
    }

    companion object {
        /**
         * Stores every option in the arguments Bundle under string keys, which Android keeps when
         * the fragment is re-created; the defaults give four columns and multi-select.
         */
        fun getInstance(
            mediaType: Int = 2,
            isSingle: Boolean = false,
            spanCount: Int = 4,
            hasGif: Boolean = true,
            blackMode: Boolean = false
        ): CloudVideoPictureFragment {
            return CloudVideoPictureFragment().apply {
                arguments = Bundle().also {
                    it.putInt("MEDIA_TYPE", mediaType)
                    it.putBoolean("IS_SINGLE", isSingle)
                    it.putInt("SPAN_COUNT", spanCount)
                    it.putBoolean("HAS_GIF", hasGif)
                    it.putBoolean("BLACK_MODE", blackMode)
                }
            }
        }
    }
}
