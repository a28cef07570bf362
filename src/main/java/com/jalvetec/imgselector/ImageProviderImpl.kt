/*
 * Implements ImageProvider by turning each request into a PictureSelector builder chain. Each
 * chain picks camera or gallery and image or video, then sets crop, GIF, selection-count and
 * compression options. forRouteResult at the end of each chain hands the outcome to the caller's
 * IMGVIDSelectResult. The class keeps no fields, so calls do not depend on one another.
 * loadVideoLib is the one method that returns media directly, reading it through LocalMediaLoader.
 * newPPT2ImgStartDialog builds the waiting dialog for PPT parsing and wires its button to a cancel
 * path.
 */
package com.jalvetec.imgselector

import android.app.Activity
import android.content.ContentResolver
import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.jalvetec.framework.utils.DataUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.imgselector.tools.PictureFileUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.router.ppt.PPTRoute

class ImageProviderImpl : ImageProvider {
    /**
     * Empty body: this implementation does nothing when initialised.
     */
    override fun init(context: Context) {

    }

    /**
     * 拍照
     */
    override fun goCameraFull(
        activity: Activity, width: Int, height: Int,
        xRatio: Int, yRatio: Int, isShowCrop: Boolean, resultCallBack: IMGVIDSelectResult
    ) {

        // Captures a photo. The crop uses a fixed xRatio:yRatio with free-style cropping off, and
        // the crop screen appears only when isShowCrop is true. The output is compressed at grade
        // 4 to at most 256 KB, with width and height as the size target.
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .freeStyleCropEnabled(false)
            .withAspectRatio(xRatio, yRatio)
            .compress(true)
            .isShowOverlay(true)
            .isShowCrop(isShowCrop)
            .compressGrade(4)
            .compressMaxKB(256)
            .compressWH(width, height)
            .forRouteResult(resultCallBack)
    }

    /**
     * Same options as goCameraFull except that it opens the gallery. Keep the two chains in step
     * when changing either one.
     */
    override fun goSelImageFull(
        activity: Activity, width: Int, height: Int,
        xRatio: Int, yRatio: Int, isShowCrop: Boolean, resultCallBack: IMGVIDSelectResult
    ) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .freeStyleCropEnabled(false)
            .withAspectRatio(xRatio, yRatio)
            .compress(true)
            .isShowOverlay(true)
            .isShowCrop(isShowCrop)
            .compressGrade(4)
            .compressMaxKB(256)
            .compressWH(width, height)
            .forRouteResult(resultCallBack)
    }

    /**
     * Allows GIFs and previews them, compresses at grade 4 to 256 KB, and sets no aspect ratio or
     * size target.
     */
    override fun goSelImageGif(activity: Activity, resultCallBack: IMGVIDSelectResult) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .isGif(true)
            .previewGif(true)
            .compress(true)
            .isShowOverRotate(true)//自定义进行旋转
            .compressGrade(4)
            .compressMaxKB(256)//压缩到256KB
            .forRouteResult(resultCallBack)
    }

    /**
     * Multi-select of up to 9 images, GIFs allowed, with no cropping and a 2048 KB limit.
     */
    override fun goSelImage(activity: Activity, resultCallBack: IMGVIDSelectResult) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .isGif(true)
            .multipleChoose(true)
            .maxSelectNum(9)
            .enableCrop(false)
            .compressMaxKB(2048)//压缩图片到2048kb(2M)
            .forRouteResult(resultCallBack)
    }

    /**
     * Crops to the given ratio with the overlay shown and compresses at grade 4. Unlike
     * goSelImageFull, it sets no KB cap and no size target.
     */
    override fun goSelImageRatio(
        activity: Activity, xRatio: Int, yRatio: Int,
        resultCallBack: IMGVIDSelectResult
    ) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .freeStyleCropEnabled(false)
            .withAspectRatio(xRatio, yRatio)//裁剪宽高比
            .compress(true)
            .isShowOverlay(true)
            .compressGrade(4)
            .forRouteResult(resultCallBack)
    }

    /**
     * Single gallery pick with the overlay hidden and a 1024 KB limit. No ratio is set.
     */
    override fun goSelImage3(activity: Activity, resultCallBack: IMGVIDSelectResult) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .freeStyleCropEnabled(false)
            .isShowOverlay(false)
            .compressMaxKB(1024)
            .forRouteResult(resultCallBack)
    }

    /**
     * Ratio crop with the overlay shown. No compression option is set, so those are left to
     * PictureSelector.
     */
    override fun goSelImageRatio2(
        activity: Activity, xRatio: Int, yRatio: Int,
        resultCallBack: IMGVIDSelectResult
    ) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .freeStyleCropEnabled(false)
            .isShowOverlay(true)
            .withAspectRatio(xRatio, yRatio)
            .forRouteResult(resultCallBack)
    }

    /**
     * Multi-select mode is on, but maxSelectNum(1) caps the pick at one video, with a limit of
     * 20480 KB.
     */
    override fun goSelVideo(activity: Activity, resultCallBack: IMGVIDSelectResult) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .isGif(true)
            .multipleChoose(true)
            .maxSelectNum(1)
            .enableCrop(false)
            .compressMaxKB(20480)//20m
            .forRouteResult(resultCallBack)
    }

    /**
     * Sets only the video type and whether the camera entry shows. Everything else is left to
     * PictureSelector.
     */
    override fun goSelVideo2(
        activity: Activity, isShowCamera: Boolean, resultCallBack: IMGVIDSelectResult
    ) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .isShowCamera(isShowCamera)
            .forRouteResult(resultCallBack)
    }

    /**
     * Delegates to PictureFileUtils, which is given this context.
     */
    override fun deleteCacheDirFile(context: Context) {
        //清理缓存文件夹
        PictureFileUtils.deleteCacheDirFile(context)
    }

    /**
     * types : PictureMimeType.ofVideo 视频
     */
    override fun loadVideoLib(contentResolver: ContentResolver): ResultData<ArrayList<LocalMedia>> {
        // Builds a loader for video only. The last three arguments are passed through as given.
        val mediaLoader = LocalMediaLoader(
            contentResolver,
            PictureMimeType.ofVideo(),
            false,
            0,
            0
        )
        //全部自带文件
        mediaLoader.loadAllMedia()
        // The folder list is read as soon as loadAllMedia returns, so it must be filled by then.
        // The first folder's images are cast to ArrayList.
        val result = DataUtils.getItem(mediaLoader.imageFolders, 0).images as ArrayList<LocalMedia>
        // Code 200 with an empty message. The count is the number of folders, not the number of
        // videos: three folders give 3.
        return ResultData(200, "", result, mediaLoader.imageFolders.size)
    }

    override fun selectImage(
        activity: Activity, width: Int, height: Int,
        xRatio: Int, yRatio: Int, enableCrop: Boolean, gif: Boolean,
        isShowCamera: Boolean, maxSelectNum: Int, resultCallBack: IMGVIDSelectResult
    ) {
        // Multi-select only above one item: maxSelectNum 9 gives true, while 1, 0 or a negative
        // value gives single mode.
        val multipleChoose = maxSelectNum > 1
        // The same enableCrop flag turns cropping on and shows the crop screen. gif controls both
        // whether GIFs can be picked and whether they are previewed.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .isGif(gif)
            .previewGif(gif)
            .isShowCamera(isShowCamera)
            .multipleChoose(multipleChoose)
            .maxSelectNum(maxSelectNum)
            .enableCrop(enableCrop)
            .withAspectRatio(xRatio, yRatio)
            .isShowCrop(enableCrop)
            .compressMaxKB(20480)
            .compressWH(width, height)
            .forRouteResult(resultCallBack)
    }

    override fun selectVideo(
        activity: Activity, isShowCamera: Boolean,
        maxSelectNum: Int, resultCallBack: IMGVIDSelectResult
    ) {
        // Same rule as selectImage: multi-select only when more than one video may be picked.
        val multipleChoose = maxSelectNum > 1
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .isShowCamera(isShowCamera)
            .multipleChoose(multipleChoose)
            .maxSelectNum(maxSelectNum)
            .compressMaxKB(20480)
            .forRouteResult(resultCallBack)
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. Its one button, labelled cancel,
     * is the only way out the code provides.
     */
    override fun newPPT2ImgStartDialog(context: Context): androidx.appcompat.app.AlertDialog {
        return androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(getS(R.string.imgselector_ppt_parsing))
            .setMessage(getS(R.string.imgselector_parsing_need_long_time))
            .setView(R.layout.imgselector_module_dialog_ppt_to_img_translating)
            .setCancelable(false)
            .setPositiveButton(getS(R.string.cancel)
            ) { _, _ ->
                RxBus.getDefault().send(20886)
                // Runs after 20886 is sent on the default RxBus. Looks up the provider at
                // "/kt_ppt/provide", casts it to PPTRoute and asks it to cancel the
                // document-to-image translation for this context.
                val mPPTRoute = ARouterManager.navigation("/kt_ppt/provide") as PPTRoute
                mPPTRoute.cancelDocXImgTranslate(context)
            }
            .create()
    }
}
