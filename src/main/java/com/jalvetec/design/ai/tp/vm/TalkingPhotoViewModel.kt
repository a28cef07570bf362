/*
 * ViewModel behind a talking-photo export: it keeps the chosen image as a path plus an optional
 * server photo id, and checks local images for a forward-facing face. On export it uploads the
 * audio, then reuses the stored photo id or uploads a rotated copy of the image and associates it.
 * It then requests creation and posts success or the error message to exportResult.
 * saveImageSelect must run before export, because an empty selection makes the association step
 * throw.
 */
package com.jalvetec.design.ai.tp.vm

import androidx.lifecycle.ViewModel
import com.jalvetec.business.file.uploadFileUseCoroutines
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.design.ai.tp.utils.FaceDetectorHelper
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.ui.dialog.ExportDialog
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.talkingphoto.AssociateImageBean
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuacommon.event.MultiLiveEvent
import com.jalvetec.laihuapublic.utils.DateUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TalkingPhotoViewModel : ViewModel() {

    private val faceDetectorHelper = FaceDetectorHelper()
    private var cachedExportRight: ResultData<Any>? = null

    // 上次选择图片文件的大小，用于根据文件大小判断是否是之前使用过的图片
    private var lastImageSize = 0L

    // 是否要采用ai推荐的照片
    var setSuggestImageTrack = false
    /**
     * The setter copies every assignment into setSuggestImageTrack, but assigning
     * setSuggestImageTrack directly leaves this flag unchanged.
     */
    var useSuggestImage = false
        set(value) {
            field = value
            setSuggestImageTrack = value
        }

    /**
     * First is the image path or URL; second is the photo id returned by association, and a null
     * or blank id makes getAssociateImageId upload again.
     */
    private var mUserImage: Pair<String?, String?> = Pair(null, null)

    /**
     * A path with no existing file, such as a remote URL, is returned unchanged; a failed upload
     * gives null, which callers turn into an exception.
     */
    private suspend fun uploadFile(path: String): String? {
        val file = File(path)
        if (!file.exists()) {
            return path
        }
        val data = uploadFileUseCoroutines(file)
        return if (data.isSuccess()) {
            data.data.filename.realUrl()
        } else {
            null
        }
    }

    /**
     * Non-local images pass without detection, and any detector error maps to false instead of
     * propagating.
     */
    fun detectFace(path: String): Single<Boolean> {
        if (!path.isLocalPath()) {
            return Single.just(true)
        }
        return faceDetectorHelper.detectFace(path).map(faceDetectorHelper::isFaceForward)
            .onErrorReturnItem(false)
    }


    /**
     * Example: the previous file was 1024 bytes and a 2048-byte file is selected with id "p1", so
     * the id is dropped. A second 2048-byte selection keeps its id. Non-local URLs keep the given
     * id and leave lastImageSize alone. Because lastImageSize starts at 0, a first empty file
     * would keep its id.
     */
    fun saveImageSelect(url: String, id: String?) {
        var selectId: String? = id
        if (url.isLocalPath()) {
            val file = File(url)
            val fileSize = file.length()
            // 新选中的图片和之前选中的图片大小不同，就认为是不同的图片
            if (fileSize != lastImageSize) {
                selectId = null
            }
            JalvetecLogger.d("当前文件尺寸 $fileSize,上一次文件大小 $lastImageSize")
            lastImageSize = fileSize
        }
        mUserImage = Pair(url, selectId)
    }

    fun isSelectImage(): Boolean {
        val filePath = mUserImage.first
        return !filePath.isNullOrBlank()
    }

    var exportRightsObservable = MultiLiveEvent<Pair<ConfirmDialogType, ExportDialog.MessageBean>>()

    suspend fun checkRights(
        audioUrl: String?,
        audioSource: AudioAiSource?,
        debugModel: Boolean
    ) {
        // checkRightsWork gets this ViewModel and runs on the IO dispatcher, so the caller's
        // thread is not blocked.
        withContext(Dispatchers.IO) {
            checkRightsWork(audioUrl, audioSource, this@TalkingPhotoViewModel, debugModel)
        }
    }

    private suspend fun checkFreeDuration(): Boolean {
        val data = RetrofitMgr.commonRetrofit.create(JalveTecApi.TalkingPhoto::class.java)
            .checkFreeDuration()
        return data.data != null
    }

    /**
     * Returns the stored id at once when present. Otherwise it uploads and associates the image,
     * then stores the new id through saveImageSelect, so repeated exports of the same selection
     * skip the upload.
     */
    private suspend fun getAssociateImageId(): String? {
        return withContext(Dispatchers.IO) {
            val (filePath, selectId) = mUserImage
            JalvetecLogger.d("是否需要关联照片 $selectId")
            val err = IllegalArgumentException("关联图片失败")
            // 之前已经选中过的图片就不再上传了
            if (!selectId.isNullOrBlank()) {
                return@withContext selectId
            }
            val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.TalkingPhoto::class.java)
            if (filePath.isNullOrBlank()) {
                throw java.lang.IllegalArgumentException("图片文件不存在")
            }
            // A fixed cache file name means each call overwrites the previous rotated copy.
            val rotatedFile = File(CacheMgr.getCacheFilePath("talking_photo_rotated.jpeg"))
            ImageUtils.rotateImage(File(filePath), rotatedFile)
            // 上传user photo
            val userPhotoUrl = uploadFile(rotatedFile.absolutePath ?: throw err)
            // deleteOnExit only schedules removal when the JVM exits, so the copy stays in the
            // cache until then.
            rotatedFile.deleteOnExit()
            if (userPhotoUrl.isNullOrBlank()) {
                throw IllegalArgumentException("上传图片失败")
            }
            //关联图片
            val associateResult = api.associateSuggestImage(userPhotoUrl)
            if (associateResult.isSuccess().not()) {
                throw IllegalArgumentException(associateResult.msg)
            }
            val photoId = associateResult.data.photoId
            saveImageSelect(filePath, photoId)
            return@withContext photoId
        }
    }

    var exportResult = MultiLiveEvent<Pair<Boolean, String>>()

    /**
     * 数字人生成
     */
    suspend fun export(audioFile: String) {
        JalvetecLogger.d("使用${audioFile}和${mUserImage}导出作品")
        // Any exception thrown inside, including those from getAssociateImageId, is caught here
        // and becomes a failure message below.
        val result = runCatching {
            val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.TalkingPhoto::class.java)
            //上传音频文件
            val audioUrl = uploadFile(audioFile) ?: throw IllegalArgumentException("上传音频失败")
            val associateId = getAssociateImageId() ?: throw IllegalArgumentException("关联图片失败")
            // The work name carries the current month, day, hour and minute, so two exports within
            // the same minute get the same name.
            val name = "照片数字人-${DateUtils.getCurrentTimeStr("MM-dd HH:mm")}"
            // 创建照片数字人
            val result = api.createTalkingPhoto(audioUrl, associateId, name)
            JalvetecLogger.d("创建照片数字人结果 $result")
            if (result.isSuccess().not()) {
                throw IllegalArgumentException(result.msg)
            }
        }
        if (result.isSuccess) {
            exportResult.value = Pair(true, "导出成功")
        }
        result.exceptionOrNull()?.let {
            exportResult.value = Pair(false, it.localizedMessage ?: "未知错误")
        }
    }

    /**
     * Returns false when there is no account info or when the lookup throws.
     */
    fun isDigitalVIP() = try {
        AccountRouter.accountMgr.getAccountInfo()?.isVipDigital() ?: false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
