/*
 * Lets the user pick gallery images and videos to fill the replaceable slots of the template held
 * in SceneEntitySetMgr, then opens SimpleCreativeActivity. The add buttons open PictureSelector,
 * with the number of picks capped at the slot count. Results come back through onActivityResult,
 * which copies them into imageList or videoList and shows them in a grid. On "next", a Completable
 * on the computation thread fills image slots, then video slots, in scene order from those lists
 * and clears unplayable video fills. Back on the main thread it starts the editor and finishes
 * this screen.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kotlin.view.rect
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.model.isVideo
import com.jalvetec.laihuabase.model.replaceMatrix
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.ViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.analytics.MobclickAgent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_front_add.*
import kotlinx.android.synthetic.main.item_image.*

class FrontAddActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    // Request codes passed to forResult; onActivityResult matches them to decide whether a gallery
    // result fills the image list or the video list.
    val REQUEST_ADD_PIC = 1
    val REQUEST_ADD_VIDEO = 2

    override fun getResId(): Int = R.layout.activity_front_add

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.applyRxBus = false
        activityConfig.steep = true    //true 支持沉浸式状态栏
    }

    // Each section is shown only when the template has at least one slot of that kind; reading the
    // two counts here triggers their lazy initialization.
    override fun init(savedInstanceState: Bundle?) {

        btn_front_add_next.setOnClickListener(this)
        iv_front_add_back.setOnClickListener(this)
        btn_add_pic.setOnClickListener(this)
        btn_add_video.setOnClickListener(this)

        ll_video.setVisible(needRelpaceVideoCount>0)
        ll_image.setVisible(needRelpaceImageCount>0)
        tv_video_count.text = getString(R.string.tip_need_replace_video_count,needRelpaceVideoCount)
        tv_image_count.text = getString(R.string.tip_need_replace_image_count,needRelpaceImageCount)


        btn_front_add_next.round(5f,ViewUtils.getColor(R.color.red_d20000))
    }

    // Selections in pick order; that order decides which template slot each item fills. Each list
    // is also passed back to the selector as preselected media, so reopening the gallery keeps
    // earlier picks.
    private val videoList = arrayListOf<LocalMedia>()
    private val imageList = arrayListOf<LocalMedia>()

    override fun onClick(v: View?){
        when (v?.id) {
            R.id.btn_front_add_next -> {
               // Images are replaced before videos, and the fill check runs last; replaceImage
               // reports nothing, so only the video result picks the success or error path. The
               // work mutates the shared template model off the main thread.
               Completable.create {
                   replaceImage(imageList)
                   val replaceVideoSuccess = replaceVideo(videoList)
                   checkFillContentAvailable()
                   if (replaceVideoSuccess){
                       it.onComplete()
                   }else{
                       it.onError(RuntimeException("视频替换失败"))
                   }


               }.subscribeOn(Schedulers.computation())
                       .observeOn(AndroidSchedulers.mainThread())
                       .doOnSubscribe {showLoadingDialog("资源替换中")}
                       .doFinally{hideLoadingDialog()}
                       .subscribe({
                           enterCreative()
                       }, {
                           ToastUtils.show(it.localizedMessage)
                           enterCreative()
                       })
            }
            R.id.iv_front_add_back -> {
                onBackPressed()
            }
            // maxSelectNum caps picks at the number of image slots, and selected images are
            // compressed toward a 1024 KB limit.
            R.id.btn_add_pic -> {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .previewImage(false)
                        .compress(true)
                        .compressMaxKB(1024)
                        .selectionMode(3)
                        .selectionMedia(imageList)
                        .maxSelectNum(needRelpaceImageCount)
                        .enableCrop(false)
                        .forResult(REQUEST_ADD_PIC)
            }

            // Videos are limited by count to the video slots and by length to 60 seconds through
            // videoMaxSecond.
            R.id.btn_add_video -> {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .previewVideo(false)
                        .selectionMode(3)
                        .selectionMedia(videoList)
                        .maxSelectNum(needRelpaceVideoCount)
                        .enableCrop(false)
                        .videoMaxSecond(60)
                        .forResult(REQUEST_ADD_VIDEO)
            }
            else -> {

            }

        }
        // Tracking runs after every click, including ids that fall into the empty else branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    private fun enterCreative(){
        startActivity(Intent(this,SimpleCreativeActivity::class.java))
        // Finishing removes this screen from the back stack, so leaving the editor does not return
        // here.
        finish()
    }

    // Only RESULT_OK is handled; a cancelled picker or a null result list leaves the previous
    // selection unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 图片、视频选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data) ?: return
            when(requestCode){
                REQUEST_ADD_PIC -> {
                    loadRecycler(image_recyclerview,this,selectList,imageList)
                }
                REQUEST_ADD_VIDEO ->{
                    loadRecycler(video_recyclerview,this,selectList,videoList)
                }
            }
        }
    }

    // Refills the given list in place rather than replacing it, because the adapter created on the
    // first call keeps a reference to that same list. The first call builds a 5-column grid with 6
    // dp dividers; later calls pass the list to setData and refresh.
    private fun loadRecycler(recyclerView: RecyclerView, content:Context, localMedias: List<LocalMedia>, list: ArrayList<LocalMedia>){
        list.clear()
        list.addAll(localMedias)
        val adapter = recyclerView.adapter
        if (adapter == null){
            val simpleAdapter = SimpleAdapter(list,R.layout.item_image){ _, _ ->
                itemView.rect(0,(1 * Utils.getApplication().resources.displayMetrics.density).roundToInt(),Color.parseColor("#323232"))
                showImage(this,list)
            }
            recyclerView.layoutManager = GridLayoutManager(content,5)
            recyclerView.addItemDecoration(DividerGridItemDecoration(dip2px(6f)))
            recyclerView.adapter = simpleAdapter
        }else{
            (adapter as SimpleAdapter<LocalMedia>).setData(list)
            adapter.notifyDataSetChanged()
        }
        // Spacer views around a section are shown only while it has a selection; comparing list
        // with imageList decides whether the image or the video spacers change.
        if (list.isNotEmpty()){
            if (imageList == list){
                bottom_image_space.setVisible(true)
                top_image_space.setVisible(true)
            }else{
                bottom_video_space.setVisible(true)
                top_video_space.setVisible(true)
            }
        }else{
            if (imageList === list){
                bottom_image_space.setVisible(false)
                top_image_space.setVisible(false)
            }else{
                bottom_video_space.setVisible(false)
                top_video_space.setVisible(false)
            }
        }
    }

    // Looks the item up by the holder's adapterPosition, so the list must still match what the
    // adapter shows. The file is then loaded as a center-cropped ARGB_8888 bitmap, with a
    // placeholder while it loads.
    private fun showImage(holder: ViewHolder<LocalMedia>,list: ArrayList<LocalMedia>) {
        val pos = holder.adapterPosition
        val it = list[pos]
        val options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        options.centerCrop()
        options.format(DecodeFormat.PREFER_ARGB_8888)
        options.placeholder(R.drawable.image_placeholder)
        Glide.with(holder.image.context)
                .asBitmap()
                .load(it.path)
                .apply(options)
                .into(holder.image)

    }

    // Collects each scene's replaceable VideoSprite slots and photo frames with a video fill, then
    // assigns media across scenes in order. Example: 3 media, scene A with 2 slots and scene B
    // with 2 slots gives A items 0 and 1, B's first slot item 2, and B's second slot stays
    // unchanged. A failed item sets the result to false, but the remaining items are still tried.
    private fun replaceVideo(loaclMedias: List<LocalMedia>): Boolean{
        var i = 0
        var success = true
        for (scene in SceneEntitySetMgr.mTemplateModel.scenes) {
            val sprites = scene.sprites

            val list = arrayListOf<Sprite>()
            for (sprite in sprites) {
                if (sprite.canReplace && (sprite is PhotoFrameSprite && sprite.fillContent.isVideo() || sprite is VideoSprite)) {
                    list.add(sprite)
                }
            }

            for (it in list) {
                // Returning here when the media run out stops the walk, leaving later slots with
                // their template content.
                if (i >= loaclMedias.size) return success
                if (!replaceVideo(loaclMedias[i],it,scene)){
                    success = false
                }
                i++
            }
        }
        return success
    }

    // Same ordered walk as replaceVideo, for ImageSprite slots and photo frames whose fill is
    // present and not a video; it has no result.
    private fun replaceImage(loaclMedias: List<LocalMedia>){
        var i = 0
        for (scene in SceneEntitySetMgr.mTemplateModel.scenes) {
            val sprites = scene.sprites

            val list = arrayListOf<Sprite>()
            for (sprite in sprites) {
                // 静态图片
                if (sprite.canReplace && (sprite is PhotoFrameSprite && null != sprite.fillContent && !sprite.fillContent.isVideo() || sprite is ImageSprite)) {
                    list.add(sprite)
                }
            }

            for (it in list) {
                if (i >= loaclMedias.size) return
                replaceImage(loaclMedias,i,it)
                i++
            }
        }
    }

    /**
     * 检查视频填充内容的轨道是否可用，不可用则清空填充内容
     */
    private fun checkFillContentAvailable(){
        for (scene in SceneEntitySetMgr.mTemplateModel.scenes) {
            for (scene in SceneEntitySetMgr.mTemplateModel.scenes) {
                val sprites = scene.sprites
                val videoSprites = arrayListOf<Sprite>()
                for (sprite in sprites) {
                    if (sprite.canReplace && sprite is PhotoFrameSprite) {
                        if (sprite.fillContent.isVideo()){
                            videoSprites.add(sprite)
                        }
                    }
                }
                for (videoSprite in videoSprites){
                    if (videoSprite is PhotoFrameSprite){
                        val fillContent = videoSprite.fillContent
                        if (fillContent != null){
                            // Only fills whose cached file exists are probed, so a fill with no
                            // local file is kept; an unreadable one is cleared and reported to
                            // analytics.
                            val filePath = CacheMgr.getFileLocalFilePath(fillContent.url)
                            if (filePath.isFileExists() && !VideoDemuxer.checkTrackAvailable(filePath)) {
                                videoSprite.fillContent = null
                                val error = "fillContent get video track failed,url ${fillContent.url}"
                                MobclickAgent.reportError(this, error)
                            }
                        }
                    }
                }
            }
        }
    }

    // If the chosen file has no usable track, the slot is not given the new media and false is
    // returned. A photo frame's current video fill is still cleared, but only if its cached file
    // exists and is also unreadable.
    private fun replaceVideo(localMedia: LocalMedia, sprite: Sprite, scene: Scene): Boolean {

        val path = localMedia.path
        if (!VideoDemuxer.checkTrackAvailable(path)) {
            if (sprite is PhotoFrameSprite){
                if (sprite.fillContent.isVideo()){
                    val fillContent = sprite.fillContent
                    val filePath = CacheMgr.getFileLocalFilePath(fillContent?.url)
                    if (filePath.isFileExists() && !VideoDemuxer.checkTrackAvailable(filePath)) {
                        sprite.fillContent = null
                        val error = "fillContent get video track failed,url ${fillContent?.url}"
                        MobclickAgent.reportError(this, error)
                    }
                }
            }
            return false
        }
        // 解析视频尺寸和时长
        val vd = VideoDemuxer.create(path)
        var videoWidth = vd.realWidth
        var videoHeight = vd.realHeight
        // Falls back to 100×100 when the size reads as zero or negative, so replaceMatrix still
        // receives positive dimensions.
        if (videoWidth <= 0 || videoHeight <= 0) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e("get Video size error!")
            val error = "get Video size error! UID: " + AccountUtils.getUserId()
            MobclickAgent.reportError(this, error)
            videoWidth = 100
            videoHeight = 100
        }
        // Integer division truncates, e.g. 12_500_000 gives 12; this value drives the scene
        // duration recalculation for photo frames.
        val videoDuration = vd.duration / 1_000_000
        // The demuxer is released once size and duration are read, before the model is changed.
        vd.release()

        // A VideoSprite gets its matrix recomputed for the new size. A photo frame keeps its
        // frame: only the fill url changes, updatePhotoFrameInfo is flagged, and the scene
        // duration is recalculated, so the frame branch does not use the video size.
        if (sprite is VideoSprite) {
            sprite.localData.replaceMatrix(videoWidth, videoHeight)
            sprite.url = path
        } else if (sprite is PhotoFrameSprite) {
            if (sprite.fillContent.isVideo()) {
                sprite.fillContent?.let {
                    sprite.localData.updatePhotoFrameInfo = true
                    it.url = path
                }
                SceneEntitySetMgr.calculateSceneDurationByVideoDuration(sprite, videoDuration, scene)
            }
        }
        return true
    }

    private fun replaceImage(loaclMedias: List<LocalMedia>,index: Int,sprite: Sprite){

        val localMedia = loaclMedias[index]
        val path = localMedia.path
        //如果不在缓存里，也要copy过去
        val targetPath = CacheMgr.getFileLocalFilePath(path)
        val targetFile = File(targetPath)
        if (!targetFile.exists()) {
            FileTools.copyFile(path, targetPath)
        }
        //取多媒体的size
        var imageWidth: Int = localMedia.width
        var imageHeight: Int = localMedia.height
        // The selector's size is used when both sides are positive; otherwise the file header is
        // read.
        if (imageWidth <=0 || imageHeight <=0){
            val imageSize = getImageSize(path)
            imageWidth = imageSize[0]
            imageHeight = imageSize[1]
        }

        // Mirrors the video case: an ImageSprite's matrix is rebuilt for the image size, while a
        // photo frame only has its fill url swapped and updatePhotoFrameInfo flagged.
        if (sprite is ImageSprite) {
            sprite.localData.replaceMatrix(imageWidth, imageHeight)
            sprite.url = path
        } else if (sprite is PhotoFrameSprite) {
            if (sprite.fillContent != null && !sprite.fillContent.isVideo()) {
                sprite.fillContent?.let {
                    sprite.localData.updatePhotoFrameInfo = true
                    it.url = path
                }
            }
        }
    }

    // inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight without allocating
    // pixels; if decoding fails, both stay at -1.
    private fun getImageSize(path: String): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true // 只读边,不读内容
        BitmapFactory.decodeFile(File(path).absolutePath, options)

        return intArrayOf(options.outWidth, options.outHeight)
    }


    // Slot counts are computed once, on first read, by the initializer passed to lazy. They set
    // section visibility, the count labels and each picker's maximum selection.
    private val needRelpaceVideoCount: Int by lazy(FrontAddActivityVideoCountProvider)
    private val needRelpaceImageCount: Int by lazy(FrontAddActivityImageCountProvider)
}
