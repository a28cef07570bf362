/*
 * Lists local album media in a four-column selectable grid and reports each selection change to an
 * activity-scoped SimpleCreativeAlbumSelectedViewModel through its selectedVideoMedia field.
 * Select and cancel callbacks post Pair(true, bean) and Pair(false, bean). The observer applies
 * only the false entries back to the adapter. A single pick of type 7 is checked against the
 * duration limit and then copied to cache.
 */
package com.jalvetec.kt.module.creative.editor.activity.simple.fragment

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.simple.vm.SimpleCreativeAlbumSelectedViewModel
import com.jalvetec.kt.module.creative.editor.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.creative.editor.adapter.LocalAlbumAdapter
import com.jalvetec.kt.module.creative.editor.adapter.holder.LocalAlbumViewHolder
import com.jalvetec.kt.module.creative.editor.fragment.album.AbsLocalAlbumFragment
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.standard.vm.Injection

class LocalVideoFragment: AbsLocalAlbumFragment<LocalAlbumViewHolder>(), BaseCloudMaterialAdapter.OnMultiSelectListener {
    private lateinit var mVideoSelectedViewModel: SimpleCreativeAlbumSelectedViewModel

    companion object{
        /**
         * The media type and the selection limit are stored as fragment arguments so they survive
         * recreation; omitting both stores 6 and 9.
         */
        fun getInstance(mediaType: Int = 6, maxSize: Int = 9): LocalVideoFragment {
            val fragment = LocalVideoFragment()
            val bundle = Bundle()
            bundle.putInt("MEDIA_TYPE", mediaType)
            bundle.putInt("MAX_SELECTED_NUM", maxSize)
            fragment.arguments = bundle
            return fragment
        }
        // longest accepted video in seconds (40 minutes)
        private const val MAX_VIDEO_DURATION = 40*60
    }

    override fun getLayoutManager() = GridLayoutManager(requireContext(), 4)

    /**
     * The listener passed here is this fragment, so the adapter's selection events arrive in the
     * callbacks below.
     */
    override fun getAdapter() = LocalAlbumAdapter(requireContext(), mMediaType, maxSize, this).also {
            it.enterSelectorMode()
        }

    private var startActivityLaunchImgPreview: ActivityResultLauncher<Intent>? = null

    override fun initView() {
        super.initView()
        // Registration has to happen before the fragment is started. The adapter is updated only
        // when the result carries a preview_result_data extra.
        startActivityLaunchImgPreview = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            it?.data?.getParcelableExtra<MediaMaterial>("preview_result_data")?.let { media ->
                (mAdapter as LocalAlbumAdapter).changeNeedUploadStatue(media)
            }
        }
        // Obtained from the activity's store, so any fragment of that activity asking for this
        // class gets the same object.
        mVideoSelectedViewModel = ViewModelProvider(requireActivity(), Injection.provideJalvetecViewModelFactory(null)).get(SimpleCreativeAlbumSelectedViewModel::class.java)
    }

    override fun initObserve() {
        super.initObserve()
        // A Pair with first set to true leaves the adapter alone. A false one deselects that
        // media, also when onCancel in this fragment posted it.
        mVideoSelectedViewModel.selectedVideoMedia.observe(this) {
            if (!it.first) {
                (mAdapter as LocalAlbumAdapter).cancelSelectedNoListener(it.second)
            }
        }
    }

    override fun onSelected(type: Int, bean: MediaMaterial) {
        mVideoSelectedViewModel.selectedVideoMedia.value = Pair(true, bean)
    }

    override fun onNumChange(type: Int, number: Int) {

    }

    override fun onCancel(type: Int, bean: MediaMaterial) {
        mVideoSelectedViewModel.selectedVideoMedia.value = Pair(false, bean)
    }

    /**
     * Types other than 7 pass straight through. Because canAddVideo returns true, only the
     * duration check can stop a video here: 2400 seconds is allowed, 2401 is refused with a toast,
     * and copyVideoToCache is skipped.
     */
    override fun onSingleSelected(type: Int, bean: MediaMaterial) {
        // 7 is the video media type
        if(type == 7){
            if(!canAddVideo()){
                ToastUtils.show(R.string.hint_scene_limit_one_video)
                return
            }else if(bean.duration > MAX_VIDEO_DURATION){
                toastS("视频时长不能超过40分钟")
                return
            }
            mSelectedViewModel.copyVideoToCache(requireContext(), bean)
        }
    }

    private fun canAddVideo(): Boolean{
        return true
    }
}
