/*
 * Shows cloud and local media materials in a grid and turns the user's picks into a selection for
 * the shared operation view model. Results from the remote and local view models both go through
 * `addData`, after any refresh or load-more animation is ended. Each change in the selection count
 * and each single pick is written to `mOperationViewModel`. When cropping is enabled and the pick
 * is an image, `onSingleSelected` sends it to UCrop instead, downloading remote files into the
 * cache first. On each resume, data reloads only while an account is logged in.
 */
package com.jalvetec.video.module.creative.editor.fragment

import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.downLoadResource
import com.jalvetec.framework.utils.AttrsUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.BaseCloudMaterialAdapter
import com.jalvetec.video.module.creative.editor.adapter.CloudVideoPictureAdapter
import com.jalvetec.video.module.creative.editor.adapter.vh.CloudVideoPictureViewHolder
import com.jalvetec.video.module.creative.editor.vm.CloudMaterialViewModel
import com.yalantis.ucrop.UCrop
import java.io.File

open class CloudVideoPictureFragment :
    AbsCloudMaterialFragment<MediaMaterial, CloudVideoPictureViewHolder>(),
    BaseCloudMaterialAdapter.OnSelectListener {
    companion object {
        /**
         * Packs every option into the arguments bundle under fixed string keys, so any code
         * reading them must use the same keys; omitted options keep the defaults shown.
         */
        fun getInstance(
            mediaType: Int = 2,
            isSingle: Boolean = false,
            spanCount: Int = 4,
            hasGif: Boolean = true,
            blackMode: Boolean = false,
            enableCrop: Boolean = false
        ): CloudVideoPictureFragment {
            return CloudVideoPictureFragment().apply {
                arguments = Bundle().apply {
                    putInt("MEDIA_TYPE", mediaType)
                    putBoolean("IS_SINGLE", isSingle)
                    putBoolean("ENABLE_CROP", enableCrop)
                    putInt("SPAN_COUNT", spanCount)
                    putBoolean("HAS_GIF", hasGif)
                    putBoolean("BLACK_MODE", blackMode)
                }
            }
        }
    }

    /**
     * The number of grid columns comes from `spanCount`.
     */
    override fun getLayoutManager(): GridLayoutManager =
        GridLayoutManager(requireContext(), spanCount)

    /**
     * This fragment implements `OnSelectListener`, so the adapter reports selections back to
     * `onSelected` and `onSingleSelected`.
     */
    override fun getAdapter(): CloudVideoPictureAdapter = CloudVideoPictureAdapter(requireContext(), mMediaType, isSingle, this, this)

    override fun initObserve() {
        super.initObserve()
        // Both sources end the refresh and load-more indicators before appending, so whichever
        // source answers stops the spinner; the safe calls skip this when the layout is null.
        mViewModel.mMediaMaterialListObserver.observe(this) {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            addData(it)
        }
        mLocalMediaViewModel.mMediaMaterialListObserver.observe(this) {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            addData(it)
        }
    }

    override fun onSelected(num: Int) {
        mOperationViewModel.mSelectedNumObserver.value = num
    }

    /**
     * A null pick is ignored. The crop branch returns early, so a cropped image is never published
     * here as a selection.
     */
    override fun onSingleSelected(bean: MediaMaterial?) {
        bean ?: return
        if (enableCrop && bean.url.isImage()) {
            // The download runs inside `IllustrateMgr.launch`, not directly on this call.
            IllustrateMgr.launch {
                val url = bean.url
                if (url.isLocalPath()) {
                    startCrop(url)
                } else {
                    showLoadingDialog()
                    // The cache destination is derived from the same resolved URL that is
                    // downloaded.
                    val dest = bean.url.getRealUrl().getCachePath()
                    val result =
                        downLoadResource(bean.url.getRealUrl(), dest)
                    // The dialog is hidden before the result is checked, so it also closes when
                    // the download fails.
                    hideLoadingDialog()
                    if (!result) {
                        ToastUtils.show(R.string.illustrate_module_download_file_failed)
                        return@launch
                    }
                    startCrop(dest)
                }
            }
            return
        }
        // Reached when cropping is off or the pick is not an image; the single item is published
        // as a one-element list.
        mOperationViewModel.mSelectedDataObserver.value = mutableListOf(bean)
    }

    /**
     * Picks the crop ratio first. A freedom type with the horizontal template id gives 16:9, and
     * any other freedom template gives 9:16. Otherwise the template's own ratio is used, or 16:9
     * when it returns null.
     */
    fun startCrop(originalPath: String) {
        val ratio = if (IllustrateModelMgr.isFreedomIllustrateType()) {
            if (IllustrateModelMgr.getTemplateId() == "freedom_template_horizontal_id") Pair(16, 9)
            else Pair(9, 16)
        } else {
            IllustrateModelMgr.getTemplateAspectRatio() ?: Pair(16, 9)
        }
        UCrop.Options().apply {
            setToolbarColor(AttrsUtils.getTypeValueColor(requireContext(), com.jalvetec.imgselector.R.attr.picture_crop_toolbar_bg))
            setStatusBarColor(
                AttrsUtils.getTypeValueColor(
                    requireContext(),
                    com.jalvetec.imgselector.R.attr.picture_crop_status_color
                )
            )
            setToolbarWidgetColor(AttrsUtils.getTypeValueColor(requireContext(), com.jalvetec.imgselector.R.attr.picture_crop_title_color))
            setCircleDimmedLayer(false)
            setShowCropFrame(true)
            setShowCropGrid(true)
            setCompressionQuality(70)
            setHideBottomControls(true)
            // With free-style cropping off, the user cannot change the ratio chosen above.
            setFreeStyleCropEnabled(false)
            // the served uCrop 2.2.0 has no overlay, bottom-rotate or crop-button switches (its
            // defaults: no overlay over the bottom bar, which is hidden above)
        }.let {
            // Paths that pass `isImage` become file URIs, and anything else is parsed as a URI
            // string. Each crop writes a new timestamped PNG in the cache directory. The output is
            // limited to the screen size.
            UCrop.of(
                if (originalPath.isImage()) Uri.fromFile(File(originalPath)) else Uri.parse(
                    originalPath
                ),
                Uri.fromFile(File(requireActivity().cacheDir, "${System.currentTimeMillis()}.png"))
            ).withAspectRatio(ratio.first.toFloat(), ratio.second.toFloat())
                .withMaxResultSize(ScreenUtils.getScreenWidth(requireContext()), ScreenUtils.getScreenHeight(requireContext()))
                .withOptions(it)
        }.also {
            // A wider-than-tall ratio such as 16:9 opens the cropper in landscape, and every other
            // ratio opens it in portrait.
            // the served uCrop 2.2.0 opens in the screen's orientation (no startLandscape)
            it.start(requireActivity())
        }
    }

    /**
     * Reloads on every resume, but only for a logged-in account.
     */
    override fun onResume() {
        super.onResume()
        if (AccountUtils.hasLogined())
            loadData()
    }

}
