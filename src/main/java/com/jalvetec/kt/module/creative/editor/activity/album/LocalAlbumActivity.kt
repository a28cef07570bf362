/*
 * Lets the user pick local images or a video, then returns the choice to the caller as an activity
 * result. Picks arrive through the view model's addMediaObserver as type 6 for images and type 7
 * for video. Images are walked one at a time by compressIndex: mediaSizeFilter, needCompressImg
 * and compressImg each advance the index once and call back into mediaSizeFilter, and the
 * asynchronous compression picks the chain up again on the main thread. When every image is done,
 * items flagged for upload go to the upload service if the user is logged in; otherwise the login
 * page opens. A video skips compression.
 */
package com.jalvetec.kt.module.creative.editor.activity.album

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.imgselector.compress.Luban
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.creative.editor.databinding.ActivityLocalAlbumBinding
import com.jalvetec.kt.module.creative.editor.fragment.album.LocalAlbumFragment
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.readBitmapWidthHeight
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.max

@RequiresPermissions(
    permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        "SDK_INT:33:android.permission.READ_MEDIA_VIDEO", "SDK_INT:33:android.permission.READ_MEDIA_IMAGES"],
    denyContent = "你需要授予图片和视频访问权限, 否则无法选择文件"
)
class LocalAlbumActivity : BaseAlbumActivity() {

    /**
     * Plain public field so the autowired injector can assign it from the intent; it is read only
     * when videoFragment is first created.
     */
    @JvmField
    var cutVideo: Boolean = true

    @JvmField
    var maxVideoSize: Long = 0L

    override val picFragment: LocalAlbumFragment by lazy {
        LocalAlbumFragment.getInstance(
            6, 9, false, 0
        )
    }

    /**
     * Lazy, so cutVideo and maxVideoSize are read once on first access; changing them after that
     * does not affect this fragment.
     */
    override val videoFragment: LocalAlbumFragment by lazy {
        LocalAlbumFragment.getInstance(7, 1, cutVideo, maxVideoSize)
    }

    /**
     * Current image selection, shared by the observer, the compression chain and returnMultiData.
     */
    private var data = arrayListOf<LocalMedia>()
    /**
     * Rebuilt each time an upload is started, so items from an earlier pick are never sent again.
     */
    private var uploadData = arrayListOf<UploadCloudData>()
    private var selectUpload = false
    var startActivityLaunchLogin: ActivityResultLauncher<Intent>? = null

    override fun initView() {
        super.initView()
        layout.localAlbumVp.setBackgroundColor(Color.WHITE)
        // A successful login result marks selectUpload only when AccountUtils also reports a
        // logged-in account.
        startActivityLaunchLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                JalvetecLogger.i("登录成功")
                if (AccountUtils.hasLogined()) {
                    selectUpload = true
                }
            }
        }
    }

    override fun initObserve() {
        mViewModel.addMediaObserver.observe(this) { (mediaType, result) ->
            when (mediaType) {
                6 -> {
                    // data is refilled on every image selection, and the compression chain walks
                    // it by index. compressIndex is reset so that each selection starts from the
                    // first item.
                    data.clear()
                    compressIndex = 0
                    result.mapTo(data) { material ->
                        LocalMedia(
                            material.url,
                            0L,
                            PictureMimeType.ofImage(),
                            material.pictureType,
                            material.width,
                            material.height,
                            material.needUpload
                        )
                    }
                    // The dialog stays up until mediaSizeFilter has walked past the last item and
                    // dismisses it.
                    showLoadingDialog()
                    mediaSizeFilter()
                }

                7 -> {
                    // Only the first picked video is used; an empty result does nothing.
                    if (result.isNotEmpty()) {
                        val material = result.first()
                        // The duration is multiplied by 1000 and truncated, so 2.5 becomes 2500.
                        val selLocalMedia = LocalMedia(
                            material.url,
                            (material.duration * 1000).toLong(),
                            PictureMimeType.ofVideo(),
                            material.pictureType,
                            material.width,
                            material.height,
                            material.needUpload
                        )
                        if (material.needUpload) {
                            uploadData.clear()
                            uploadData.add(
                                UploadCloudData(
                                    url = if (selLocalMedia.isCompressed) selLocalMedia.compressPath else selLocalMedia.path,
                                    duration = selLocalMedia.duration,
                                    width = selLocalMedia.width,
                                    height = selLocalMedia.height,
                                    uri = selLocalMedia.uri
                                )
                            )
                            // When not logged in, login() opens the login page and no result is
                            // returned from this branch.
                            if (AccountUtils.hasLogined()) {
                                (ARouterManager.navigation("/kt_upload/upload") as UploadRoute).startMultiFileUploadService(
                                    this@LocalAlbumActivity,
                                    uploadData
                                )
                                returnData(selLocalMedia)
                            } else {
                                login()
                            }
                        } else {
                            returnData(selLocalMedia)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands back a single video with file type 2 and closes the activity.
     */
    private fun returnData(selLocalMedia: LocalMedia) {
        val intent = Intent()
        intent.putExtra("album_result_data", selLocalMedia)
        intent.putExtra("album_result_file_type", 2)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Hands back the whole image list, including any compressed paths, with file type 1.
     */
    private fun returnMultiData() {
        val intent = Intent()
        intent.putExtra("album_result_multi_data", data)
        intent.putExtra("album_result_file_type", 1)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun login() {
        AccountRouter.buildLoginPage()
            .navigation()
    }

    /**
     * Index of the next item in data to process; every step of the chain increments it exactly
     * once before calling mediaSizeFilter again.
     */
    var compressIndex = 0

    /**
     * With empty data, lastIndex is -1, so 0 > -1 ends the chain at once and an empty list is
     * returned.
     */
    fun mediaSizeFilter() {
        if (compressIndex > data.lastIndex) {
            dismissLoadingDialog()
            uploadData.clear()
            //需要上传的文件
            for (media in data) {
                if (media.isNeedUpload) {
                    uploadData.add(
                        UploadCloudData(
                            url = if (media.isCompressed) media.compressPath else media.path,
                            duration = media.duration,
                            width = media.width,
                            height = media.height,
                            uri = media.uri
                        )
                    )
                }
            }
            //上传后返回选中数据
            if (uploadData.isNotEmpty()) {
                if (AccountUtils.hasLogined()) {
                    (ARouterManager.navigation("/kt_upload/upload") as UploadRoute).startMultiFileUploadService(
                        this@LocalAlbumActivity,
                        uploadData
                    )
                    returnMultiData()
                } else {
                    login()
                }
            } else {
                returnMultiData()
            }
            return
        }
        val media = data[compressIndex]
        // The suffix check ignores case, so both "a.gif" and "a.GIF" are skipped.
        if (media.path.endsWith(".gif", true)) {
            //gif图片不压缩
            compressIndex += 1
            mediaSizeFilter()
            return
        }
        needCompressImg(media)
    }

    /**
     * 判断图片是否需要压缩
     */
    private fun needCompressImg(localMedia: LocalMedia) {
        val imgFile = File(localMedia.path)
        // A missing path or a directory is skipped unchanged, and the item stays in the returned
        // list.
        if (!imgFile.exists() || !imgFile.isFile) {
            compressIndex += 1
            mediaSizeFilter()
            return
        }
        val uri = imgFile.toUri()
        val targetSize = imgFile.length()
        val (imgWidth, imgHeight) = readBitmapWidthHeight(uri, this)
        val screenWidth: Int = ScreenUtils.getScreenWidth(this)
        val screenHeight: Int = ScreenUtils.getScreenHeight(this)
        val targetMaxSize: Int = 5 * FkConstants.MB
        // An image is compressed when either dimension exceeds the screen or the file is larger
        // than 5 MB.
        if (imgWidth > screenWidth || imgHeight > screenHeight || targetSize > targetMaxSize) {
            // Largest of the two ratios, floored at 1. For example, 2160x3840 on a 1080x1920
            // screen gives a scale of 2, so the target is 1080x1920. A 6 MB 800x600 image gives a
            // scale of 1, so it keeps its size and is compressed only for bytes.
            val scale = max(
                imgWidth * 1.0f / screenWidth,
                imgHeight * 1.0f / screenHeight
            ).coerceAtLeast(1f)
            val width = (imgWidth * 1.0f / scale).toInt()
            val height = (imgHeight * 1.0f / scale).toInt()
            // The scaled size is written into localMedia before compressing and is used as Luban's
            // maximum bounds. It stays even if compression fails.
            localMedia.width = width
            localMedia.height = height
            // The larger limit is passed only for files already over the 5 MB threshold.
            val maxSize = if (targetSize > targetMaxSize) {
                5120
            } else {
                1024
            }
            compressImg(imgFile, localMedia, maxSize)
        } else {
            compressIndex += 1
            mediaSizeFilter()
        }
    }

    private fun compressImg(imgFile: File, localMedia: LocalMedia, maxSize: Int = 1024) {
        // Compression runs on the io scheduler, and results come back on the main thread, where
        // compressIndex and data are also changed.
        val disposable = Luban.compress(this, imgFile)
            .putGear(3)
            .setMaxHeight(localMedia.height)
            .setMaxWidth(localMedia.width)
            .setMaxSize(maxSize)
            .asObservable()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResourceObserver<File>() {
                override fun onNext(file: File) {
                    // The compressed file is recorded so that upload and the result use
                    // compressPath.
                    localMedia.isCompressed = true
                    localMedia.compressPath = file.absolutePath
                    compressIndex += 1
                    mediaSizeFilter()
                }

                // A failed item stays uncompressed but still counts, so one failure does not stall
                // the rest of the chain.
                override fun onError(e: Throwable) {
                    compressIndex += 1
                    mediaSizeFilter()
                }

                override fun onComplete() {
                    JalvetecLogger.d("onComplete")
                }
            })
        mViewModel.addDisposable(disposable)
    }

}
