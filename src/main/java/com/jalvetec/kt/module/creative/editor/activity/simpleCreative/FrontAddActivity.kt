/*
 * Lets the user pick gallery images and videos to put in place of the unlocked image, video and
 * photo-frame sprites of the template held in SceneEntitySetMgr.mTemplateModel, then opens
 * SimpleCreativeActivity. The number of slots of each kind is read lazily, decides whether each
 * section is shown, and caps how many items the picker allows. Picker results are stored in
 * imageList and videoList in onActivityResult and shown in two five-column grids. Pressing Next
 * runs replaceImage, then replaceVideo, then checkFillContentAvailable on a computation thread;
 * each walks scenes and sprites in order and hands out picks one at a time. The editor opens
 * whether the replacement succeeds or fails, and this screen then finishes.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.isVideo
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityFrontAddBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemImageBinding
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.replaceMatrix
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.operations.sensor.trackEventStartEdit
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.MobclickAgent

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class FrontAddActivity : BaseBindActivity<BasePresenter, ActivityFrontAddBinding>(), View.OnClickListener {

    /**
     * Request codes passed to the picker so onActivityResult can tell an image pick from a video
     * pick.
     */
    companion object {
        private const val REQUEST_ADD_PIC = 1
        private const val REQUEST_ADD_VIDEO = 2
    }

    /**
     * Both adapters are null until init builds them, so onActivityResult reaches them through safe
     * calls.
     */
    private var mImgAdapter: ItemBindAdapter<LocalMedia>? = null
    private var mVideoAdapter: ItemBindAdapter<LocalMedia>? = null
    /**
     * Computed once on first use, in init. The value then serves as the picker's maximum
     * selection.
     */
    private val needReplaceVideoCount: Int by lazy(FrontAddActivityVideoCountReader)
    private val needReplaceImageCount: Int by lazy(FrontAddActivityImageCountReader)
    /**
     * The current selection for each kind. It is passed to the picker as preselected media and
     * read by the Next handler, so it must hold the full selection, not only the latest additions.
     */
    private val videoList = ArrayList<LocalMedia>()
    private val imageList = ArrayList<LocalMedia>()
    /**
     * Sections with a count of zero are hidden. The count strings take the slot count as their
     * format argument.
     */
    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(R.id.topbar).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        layout.btnFrontAddNext.setOnClickListener(this)
        layout.ivFrontAddBack.setOnClickListener(this)
        layout.btnAddPic.setOnClickListener(this)
        layout.btnAddVideo.setOnClickListener(this)
        layout.llVideo.setVisible(needReplaceVideoCount>0)
        layout.llImage.setVisible(needReplaceImageCount>0)
        layout.tvVideoCount.text = getString(R.string.tip_need_replace_video_count, needReplaceVideoCount)
        layout.tvImageCount.text = getString(R.string.tip_need_replace_image_count, needReplaceImageCount)
        layout.btnFrontAddNext.round(5f, ViewUtils.getColor(BaseR.color.red_d20000))
        layout.imageRecyclerview.apply {
            // Both grids use five columns with a 6dp divider and share the ItemImageBinding item
            // layout. Only the binder that fills each cell differs.
            layoutManager = GridLayoutManager(this@FrontAddActivity, 5)
            addItemDecoration(DividerGridItemDecoration(getDpInt(6f)))
            mImgAdapter = itemBindingAdapterBuilder {
                val builder = ItemAdapterBuilder<LocalMedia, ItemImageBinding>()
                builder.itemDataBuild = FrontAddActivityImageItemBinder(this@FrontAddActivity)
                builder.bindingClass = ItemImageBinding::class.java
                items.add(builder)
            }
        }
        layout.videoRecyclerview.apply {
            layoutManager = GridLayoutManager(this@FrontAddActivity, 5)
            addItemDecoration(DividerGridItemDecoration(getDpInt(6f)))
            mVideoAdapter = itemBindingAdapterBuilder {
                val builder = ItemAdapterBuilder<LocalMedia, ItemImageBinding>()
                builder.itemDataBuild = FrontAddActivityVideoItemBinder(this@FrontAddActivity)
                builder.bindingClass = ItemImageBinding::class.java
                items.add(builder)
            }
        }
    }

    /**
     * A null view is ignored. Every other click is dispatched by view id.
     */
    override fun onClick(v: View?) {
        v ?: return
        if (v.id == R.id.iv_front_add_back) {
            onBackPressed()
        } else if (v.id == R.id.btn_front_add_next) {
            // Replacement rewrites sprites in the shared template model and may copy files and
            // open video demuxers, so it runs off the main thread. Images go first, and the
            // photo-frame video check runs last, after video replacement.
            Completable.create {
                replaceImage(imageList)
                val result = replaceVideo(videoList)
                checkFillContentAvailable()
                // Only a video failure fails the Completable. Image replacement reports nothing,
                // and a shortfall is just skipped.
                if (result) it.onComplete() else it.onError(RuntimeException("视频替换失败"))
            }.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Runs on the subscribing thread, which is the main thread because onClick
                        // starts the chain. doFinally hides the dialog on both success and error.
                        showLoadingDialog("资源替换中")
                    }.doFinally {
                        hideLoadingDialog()
                    }.subscribe({
                        // Both outcomes open the editor. An error only adds a toast, so sprites
                        // that were already replaced stay replaced.
                        enterCreative()
                    }, {
                        ToastUtils.show(it.localizedMessage)
                        enterCreative()
                    })
        } else if (v.id == R.id.btn_add_pic) {
            // The current imageList is preselected, so the result replaces the whole list instead
            // of adding to it. The limit is the number of replaceable image slots, and images are
            // compressed with a 1024 KB cap.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(false)
                    .compress(true)
                    .compressMaxKB(1024)
                    .selectionMode(3)
                    .selectionMedia(imageList)
                    .maxSelectNum(needReplaceImageCount)
                    .enableCrop(false)
                    .forResult(REQUEST_ADD_PIC)
        } else if (v.id == R.id.btn_add_video) {
            // Same setup as the image picker, capped at the number of replaceable video slots and
            // passing 60 as videoMaxSecond.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .previewVideo(false)
                    .selectionMode(3)
                    .selectionMedia(videoList)
                    .maxSelectNum(needReplaceVideoCount)
                    .enableCrop(false)
                    .videoMaxSecond(60)
                    .forResult(REQUEST_ADD_VIDEO)
        }
    }

    /**
     * Logs the start-edit event, opens the editor, and finishes this activity so Back does not
     * return to the picker screen.
     */
    private fun enterCreative() {
        trackEventStartEdit("模板创作", "动画轻创作")
        val intent = Intent(this, SimpleCreativeActivity::class.java)
        if (this !is Activity && Build.VERSION.SDK_INT >= 28) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Turns off RxBus for this screen and sets the isSteep flag on top of the base configuration.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            applyRxBus = false
            isSteep = true
        }
    }

    /**
     * A cancelled pick, or a result the picker returns as null, leaves both lists and grids
     * unchanged.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val source = PictureSelector.obtainMultipleResult(data) ?: return
            when (requestCode) {
                REQUEST_ADD_PIC -> {
                    // The picker was preselected with the old list, so the returned list is the
                    // full new selection and the old entries are dropped.
                    imageList.clear()
                    imageList.addAll(source)
                    mImgAdapter?.setItemData(source, true)
                }
                REQUEST_ADD_VIDEO -> {
                    videoList.clear()
                    videoList.addAll(source)
                    mVideoAdapter?.setItemData(source, true)
                }
            }
        }
    }

    /**
     * Assigns videos to replaceable sprites in scene order, then in sprite order within each
     * scene. For example, with three replaceable sprites and two videos, the first two sprites get
     * the videos and the third keeps its original content.
     */
    private fun replaceVideo(localMedias: List<LocalMedia>): Boolean {
        var index = 0
        var allSuccess = true
        // The return inside these inline forEach lambdas leaves replaceVideo itself. That stops
        // both loops once every pick has been used.
        SceneEntitySetMgr.mTemplateModel.scenes.forEach { scene ->
            scene.sprites.filter {
                replaceableVideo(it)
            }.forEach {
                if (index >= localMedias.size) return allSuccess
                val result = replaceVideo(localMedias[index++], it, scene)
                // A failed video does not stop the loop. Later sprites still get later videos, and
                // the overall result becomes false.
                if (!result) {
                    allSuccess = false
                }
            }
        }
        return allSuccess
    }

    /**
     * Same sequential assignment as replaceVideo, but for image slots. Failures are not reported.
     */
    private fun replaceImage(localMedias: List<LocalMedia>) {
        var index = 0
        SceneEntitySetMgr.mTemplateModel.scenes.forEach { scene ->
            scene.sprites.filter {
                replaceableImg(it)
            }.forEach {
                //从头对导入的图片顺序替换
                if (index >= localMedias.size) return
                replaceImage(localMedias, index++, it)
            }
        }
    }

    /**
     * 如果相框中有视频资源缓存导入失败，丢弃这些资源
     */
    private fun checkFillContentAvailable() {
        // Looks only at unlocked photo frames whose fill is a video. A cached fill file that
        // exists but has no usable track is dropped and reported. A fill whose cache file is
        // missing is left alone.
        SceneEntitySetMgr.mTemplateModel.scenes.forEach { scene ->
            scene.sprites.filter {
                !it.isLock && it is PhotoFrameSprite && it.fillContent.isVideo()
            }.forEach {
                // The filter returns a plain Sprite list, so the type is checked again to
                // smart-cast to PhotoFrameSprite.
                if (it is PhotoFrameSprite) {
                    val fillContent = it.fillContent
                    if (fillContent != null) {
                        val url = CacheMgr.getResourceCachePath(fillContent.url)
                        if (url.isFileExists() && !VideoDemuxer.checkTrackAvailable(url)) {
                            it.fillContent = null
                            MobclickAgent.reportError(this@FrontAddActivity,
                                    "fillContent get video track failed,url ${fillContent.url}")
                        }
                    }
                }
            }
        }
    }

    /**
     * The key is the picked file's own path, so the cache copy is made only once per source file
     * and reused on later picks.
     */
    private fun replaceVideo(localMedia: LocalMedia, sprite: Sprite, scene: Scene): Boolean {
        //替换视频资源
        val realPath = localMedia.path
        val key = realPath
        val url = CacheMgr.getResourceCachePath(key)
        val file = File(url)
        if (!file.exists()) {
            copyFile(realPath, url)
        }
        //获取视频轨道宽高，无法获取成功时忽略此文件
        if (!VideoDemuxer.checkTrackAvailable(url)) {
            // Here the new video failed. For a photo frame, this url shadows the outer one and
            // points at the frame's current fill. That fill is cleared only if its cached file
            // also exists without a usable track.
            if (sprite is PhotoFrameSprite && sprite.fillContent.isVideo()) {
                val fillContent = sprite.fillContent
                val url = CacheMgr.getResourceCachePath(fillContent?.url)
                if (url.isFileExists() && !VideoDemuxer.checkTrackAvailable(url)) {
                    sprite.fillContent = null
                    MobclickAgent.reportError(this@FrontAddActivity,
                            "fillContent get video track failed,url ${fillContent?.url}")
                }
            }
            // The sprite keeps its previous content, and the caller marks the batch as not fully
            // successful.
            return false
        }

        val videoDemuxer = VideoDemuxer.create(url)
        var videoWidth = videoDemuxer.realWidth
        var videoHeight = videoDemuxer.realHeight
        // A size of zero or less is reported and replaced by 100 x 100, so replaceMatrix still
        // gets positive dimensions.
        if (videoWidth <= 0 || videoHeight <= 0) {
            JalvetecLogger.e("get Video size error!")
            MobclickAgent.reportError(this@FrontAddActivity, "get Video size error! UID: ${AccountUtils.userId}")
            videoHeight = 100
            videoWidth = 100
        }
        // The demuxer's duration is divided by 1,000,000 before use. The value only matters for
        // photo frames, where it drives the scene-duration update.
        val duration = videoDemuxer.duration / 1000000
        // Released right after reading size and duration. No later step needs the demuxer.
        videoDemuxer.release()
        // A video sprite gets its matrix refit to the new size and points at the cached copy. A
        // photo frame with a video fill gets only its fill url changed, plus a flag so the frame
        // info is recomputed.
        if (sprite is VideoSprite) {
            sprite.localData.replaceMatrix(videoWidth, videoHeight)
            sprite.url = url
        } else if (sprite is PhotoFrameSprite && sprite.fillContent.isVideo()) {
            sprite.fillContent?.apply {
                sprite.localData.isUpdatePhotoFrameInfo = true
                sprite.fillContent?.url = url
            }
            // Only the photo-frame branch recalculates the scene duration from the new video. A
            // plain VideoSprite leaves the scene duration as it was.
            SceneEntitySetMgr.calculateSceneDurationByVideoDuration(sprite, duration, scene)
        }
        return true
    }

    /**
     * Copies the image into the resource cache, keyed by its path, like the video path. The sprite
     * itself is then pointed at the original path, not at the cached copy.
     */
    private fun replaceImage(localMedias: List<LocalMedia>, index: Int, sprite: Sprite) {
        val media = localMedias[index]
        val realPath = media.path
        val key = realPath
        val url = CacheMgr.getResourceCachePath(key)
        val file = File(url)
        if (!file.exists()) {
            copyFile(realPath, url)
        }
        // Picker dimensions are used when both are positive. Otherwise the file's header is
        // decoded. If that also gives a non-positive size, the sprite is left unchanged, although
        // the cache copy has already been made.
        var videoWidth = media.width
        var videoHeight = media.height
        if (videoWidth <= 0 || videoHeight <= 0) {
            val size = getImageSize(realPath)
            videoWidth = size[0]
            videoHeight = size[1]
            if (videoWidth <= 0 || videoHeight <= 0) return
        }
        // An ImageSprite gets its matrix refit and its url set. A photo frame qualifies only if it
        // has a non-video fill, and then only the fill url changes.
        if (sprite is ImageSprite) {
            sprite.localData.replaceMatrix(videoWidth, videoHeight)
            sprite.url = realPath
        } else if (sprite is PhotoFrameSprite && sprite.fillContent != null && !sprite.fillContent.isVideo()) {
            sprite.fillContent?.apply {
                sprite.localData.isUpdatePhotoFrameInfo = true
                sprite.fillContent?.url = realPath
            }
        }
    }

    /**
     * Locked sprites are never replaced. A photo frame counts as an image slot only if it has a
     * fill and that fill is not a video, so an empty frame is never replaced by an image.
     */
    private fun replaceableImg(it: Sprite): Boolean {
        return if (it.isLock) false
        else when (it) {
            is ImageSprite -> true
            is PhotoFrameSprite -> {
                if (it.fillContent == null) false
                else !it.fillContent.isVideo()
            }
            else -> false
        }
    }

    /**
     * A photo frame counts as a video slot when its fill is a video. Together with replaceableImg,
     * this sorts each unlocked frame into at most one of the two slot lists.
     */
    private fun replaceableVideo(it: Sprite): Boolean {
        return if (it.isLock) false
        else when (it) {
            is VideoSprite -> true
            is PhotoFrameSprite -> it.fillContent.isVideo()
            else -> false
        }
    }

    /**
     * With inJustDecodeBounds set, only the header is read and no bitmap is allocated. If decoding
     * fails, BitmapFactory leaves outWidth and outHeight at -1, and the caller treats that as an
     * unknown size.
     */
    private fun getImageSize(path: String): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(File(path).absolutePath, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }
}
