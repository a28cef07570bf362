/*
 * Shows local media in a four-column grid for picking images (type 6) or a single video (type 7),
 * and hands picks to the shared selected-media view model. In image mode the adapter's
 * multi-select callbacks feed a bottom tray that slides in on the first pick and slides out when
 * emptied, while the grid's bottom padding follows the slide. The tray can open an image preview
 * screen, whose result updates that item's upload status in the adapter. In video mode a pick is
 * checked against the scene, duration and size limits, then either added at once or copied to
 * cache, and the cache-path observer opens a cutting page whose output is added instead.
 */
package com.jalvetec.kt.module.creative.editor.fragment.album

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getFileSize
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.album.ImgPreviewActivity
import com.jalvetec.kt.module.creative.editor.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.creative.editor.adapter.LocalAlbumAdapter
import com.jalvetec.kt.module.creative.editor.adapter.holder.LocalAlbumViewHolder
import com.jalvetec.kt.module.creative.editor.widget.editor.image.AlbumSelectedLayout
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.xlog.LogUtils
import kotlin.math.abs

/*
    本地图库Fragment
    媒体类型: 6 图片, 7 视频
 */
class LocalAlbumFragment: AbsLocalAlbumFragment<LocalAlbumViewHolder>(),
    BaseCloudMaterialAdapter.OnMultiSelectListener {

    /**
     * Built on first access; only image mode adds it to the layout, and onSelected and onCancel
     * touch it only for type 6.
     */
    internal val albumSelectedLayout by lazy {
        AlbumSelectedLayout(requireContext())
    }
    /**
     * Stays null until initView registers it, so the safe-call launch does nothing before then.
     */
    private var startActivityLaunchImgPreview : ActivityResultLauncher<Intent>? = null
    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(requireContext(), 4)
    }

    override fun getAdapter(): LocalAlbumAdapter {
        // Passing this fragment as the listener routes the adapter's selection events to the
        // callbacks below.
        return LocalAlbumAdapter(requireContext(), mMediaType, maxSize, this).apply {
            enterSelectorMode()
        }
    }

    /*
     *  初始化view，图片模式下添加底部已选栏
     * */
    override fun initView() {
        super.initView()
        // The returned intent carries the previewed item under the same key used when launching,
        // and the adapter updates that item's upload status.
        startActivityLaunchImgPreview = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            it?.data?.getParcelableExtra<MediaMaterial>("preview_result_data")?.let { media ->
                (mAdapter as LocalAlbumAdapter).changeNeedUploadStatue(media)
            }
        }
        if (mMediaType == 6) {
            albumSelectedLayout.setOnImgPreviewListener { img , view ->
                val intent = Intent(context, ImgPreviewActivity::class.java)
                intent.putExtra("preview_result_data", img)
                startActivityLaunchImgPreview?.launch(
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, view, "albumPreview")
                )
            }
            albumSelectedLayout.setOnCancelSelectedListener {
                (mAdapter as LocalAlbumAdapter).cancelSelected(it)
            }
            albumSelectedLayout.setOnAddMediaListener {
                mSelectedViewModel.addMediaList(requireActivity(), mMediaType, it)
            }
            // The tray is MARGIN_BOTTOM tall and, since 0 is the parent id, is pinned to the
            // bottom of the root.
            val params =  ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, MARGIN_BOTTOM).apply {
                bottomToBottom = 0
            }
            albumSelectedLayout.layoutParams = params
            layout.clRoot.addView(albumSelectedLayout)
            // It starts hidden; the animator's start listener makes it visible.
            albumSelectedLayout.visibility = View.INVISIBLE
        }
    }

    override fun initObserve() {
        super.initObserve()
        //处理取消选中
        mSelectedViewModel.cancelMediaObserver.observe(this){ it ->
            it?.let {
                // Only image cancellations are passed back to the grid.
                if (it.first == 6) {
                    (mAdapter as LocalAlbumAdapter).removeDataNotify(it.second)
                }
            }
        }
        var cachePathLiveData = mSelectedViewModel.cacheVideoPathObserver
        // In video mode each non-null cached path opens the cutting page, and a returned output
        // path becomes a new media item.
        cachePathLiveData.observe(this){ path ->
            if (mMediaType != 7 || path == null) {
                return@observe
            }
            VideoEditorRouter
                .buildVideoCutePage(path, 20000L)
                .navigationForResult(requireActivity()) { resultCode, result ->
                    if(result != null){
                        val outPath = result.getStringExtra("AUDIO_PATH")
                        if(outPath != null){
                            val duration = result.getFloatExtra("KEY_VIDEO_DURATION", 0f)
                            val needUpload = result.getBooleanExtra("KEY_NEED_UPLOAD", false)
                            // The id is the output path's hash code, so the same output path
                            // always gives the same id.
                            val mediaMaterial = MediaMaterial(outPath.hashCode().toString(), outPath, null, duration = duration, needUpload = needUpload)
                            mSelectedViewModel.addMediaList(requireActivity(), mMediaType, arrayListOf(mediaMaterial))
                        }
                    }
                }
        }
    }

    override fun onSelected(type: Int, bean: MediaMaterial) {
        if (type == 6) {
            if (albumSelectedLayout.visibility != View.VISIBLE) {
                // Reverse runs translationY from MARGIN_BOTTOM back to its start value, 0, so the
                // tray slides up into view.
                translateAnimation.reverse()
            }
            albumSelectedLayout.insertDataNotify(bean)
        }
    }

    override fun onCancel(type: Int, bean: MediaMaterial) {
        if (type == 6) {
            // When removing this item makes the call return 0, start slides the tray down by
            // MARGIN_BOTTOM and out of view.
            if (albumSelectedLayout.removeDataNotify(bean) == 0) {
                translateAnimation.start()
            }
        }
    }

    override fun onSingleSelected(type: Int, bean: MediaMaterial) {
        if (type == 7) {
            if (!canAddVideo()){
                ToastUtils.show(R.string.hint_scene_limit_one_video)
                return
            }
            // The limit is 40 * 60 = 2400, which matches the 40-minute message, so duration is
            // compared here as seconds.
            if(bean.duration >  MAX_VIDEO_DURATION){
                toastS("视频时长不能超过40分钟")
                return
            }
            LogUtils.d("选择的视频大小:${bean.size}")
            // A maxVideoSize of 0 or less turns the size check off.
            if( maxVideoSize > 0 && bean.size > maxVideoSize ){
                toastS("文件大小超过${maxVideoSize.getFileSize()}")
                return
            }
            if(cutVideo){
                mSelectedViewModel.copyVideoToCache(requireContext(), bean)
            }else{
                mSelectedViewModel.addMediaList(requireActivity(), mMediaType, arrayListOf(bean))
            }
        }
    }

    /**当前场景已有视频时不能再添加*/
    private fun canAddVideo(): Boolean {
        // True when there is no current scene, it has no sprites, or none of its sprites is a
        // VideoSprite.
        return SceneEntitySetMgr.mCurrScene?.sprites?.filterIsInstance<VideoSprite>()?.firstOrNull() == null
    }

    override fun onNumChange(type: Int, number: Int) {}

    /*
     * 底部已选栏的平移动画
     * */
    private var animValue = MARGIN_BOTTOM.toFloat()
    private val translateAnimation by lazy {
        val animation = ObjectAnimator.ofFloat(albumSelectedLayout, "translationY", MARGIN_BOTTOM.toFloat()).apply {
            duration = 300
            addUpdateListener {
                animValue = it.animatedValue as Float
                // Padding is |MARGIN_BOTTOM - animValue|. At animValue 0 (tray shown) the padding
                // equals MARGIN_BOTTOM, so the last grid row clears the tray. At MARGIN_BOTTOM
                // (tray hidden) the padding is 0.
                layout.rcv.setPadding(0, 0, 0, abs(MARGIN_BOTTOM - animValue.toInt()))
            }
            doOnStart {
                // Turning off clipToPadding lets grid items draw into the padded area behind the
                // tray while it is shown.
                if (albumSelectedLayout.visibility == View.VISIBLE) return@doOnStart
                albumSelectedLayout.visibility = View.VISIBLE
                layout.rcv.clipToPadding = false
            }
            doOnEnd {
                // Only a slide that ends fully out at MARGIN_BOTTOM hides the tray. A reverse run
                // ends at 0 and leaves it visible.
                if (animValue == MARGIN_BOTTOM.toFloat()) {
                    albumSelectedLayout.visibility = View.INVISIBLE
                    layout.rcv.clipToPadding = true
                }
            }
        }
        animation
    }

/*
*   创建实例
* */
    companion object{
        private const val MAX_VIDEO_DURATION = 40 * 60
        internal val MARGIN_BOTTOM = 188f.getDpInt()
        /**
         * Media type and max count default to images and 9; cutVideo and maxVideoSize must always
         * be given.
         */
        fun getInstance(mediaType: Int = 6, maxSize: Int = 9, cutVideo: Boolean, maxVideoSize: Long): LocalAlbumFragment {
            val args = Bundle()
            args.putInt("MEDIA_TYPE", mediaType)
            args.putInt("MAX_SELECTED_NUM", maxSize)
            args.putBoolean("CUT_VIDEO", cutVideo)
            args.putLong("MAX_VIDEO_SIZE", maxVideoSize)
            val fragment = LocalAlbumFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
