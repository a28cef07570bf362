/*
 * Turns the scene's recorded sound into subtitles. It trims the WAV when needed, splits it into 1
 * MB slice files, registers an upload task, sends each slice, then polls until the server returns
 * recognized text segments. handleUploadFile chooses whether and how far to trim, then hands the
 * file to uploadFile, which does all network work inside an RxJava Single. On success the segments
 * become a Subtitle that is stored into SceneEntitySetMgr.mTemplateModel and reported to the view.
 * The upload loops and cancelUplpad share state and isCancel.
 */
package com.jalvetec.standard.ui.subtitle

import android.annotation.SuppressLint
import android.graphics.Matrix

import com.jalvetec.business.creative.wav.WavProvider
import com.jalvetec.business.data.SubtitleModel
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.Subtitle
import com.jalvetec.laihuabase.model.SubtitleItemData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.laihuabase.utils.WavCutUtils
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The view only receives the final result or error through the two SubtitleMainView callbacks.
 */
class SubtitleMainPresenter(val view : SubtitleMainView) : BasePresenter() {
    /**
     * Holds the subscription of the latest uploadFile call so cancelUplpad can dispose it; each
     * new upload overwrites it.
     */
    private var disposable : Disposable? = null
    /**
     * Moves from STATE_INIT to STATE_SUBMITING, then to STATE_SUBMIT_SUCCESS or
     * STATE_SUBMIT_ERROR; cancelUplpad puts it back to STATE_INIT.
     */
    var state:Int = STATE_INIT

    companion object {
        const val STATE_INIT = 0//初始态
        const val STATE_SUBMITING = 1//提交中
        const val STATE_SUBMIT_SUCCESS = 2//提交成功
        const val STATE_SUBMIT_ERROR = 3//提交失败
    }


    /**
     * 处理裁剪后上传的音频文件的具体流程
     */
    @SuppressLint("CheckResult")
    fun handleUploadFile(){
        state = STATE_SUBMITING
        // Cleared before every start, because a flag left by an earlier cancel would make the
        // slice and poll loops return at once.
        isCancel = false
        //todo 是否VIP
        val isVIP = VIPMgr.instance.isVIP(AccountUtils.getUserId())
        //todo 场景时长
        val totalTime = SceneEntitySetMgr.totalTime.toInt()
        // Throws if no recorded sound is set; the sound's url is the key for both the cached
        // source path and the temp target path.
        val singleEntityData: Sound = SceneEntitySetMgr.recordSound!!
        val audioSourceName = singleEntityData.url
        val srcFp = CacheMgr.getAudioFilePath(audioSourceName)
        val dstFp = CacheMgr.getAudioTempFilePath(audioSourceName, "wav")
        // Non-VIP users always get seconds 0 to 5 cut out, whatever the audio length, and the cut
        // file is deleted after upload.
        if (!isVIP) {
            cuteAudioAndUpload(srcFp, dstFp, 0, 5, true)
        } else {
            val audioDuration = (WavCutUtils.getTimeLen(File(srcFp))).toInt()
            JalvetecLogger.d("音频长度 $audioDuration ===> 场景长度 $totalTime")
            // VIP audio is trimmed to the scene length only when longer: 40 s audio in a 30 s
            // scene is cut to 0–30; 20 s audio is uploaded uncut with deletion off, so the cached
            // source survives.
            if (audioDuration > totalTime) {
                cuteAudioAndUpload(srcFp, dstFp, 0, totalTime, true)
            }else{
                uploadFile(srcFp, false)
            }
        }
    }


    /**
     * 裁剪音频并上传文件
     */
    @SuppressLint("CheckResult")
    private fun cuteAudioAndUpload(
        srcFp: String,
        dstFp: String,
        startSec: Int,
        endSec: Int,
        delAfterUpload: Boolean
    ) {
        // The cut runs on an IO coroutine, and uploadFile is called from that coroutine only after
        // cut returns.
        GlobalScope.launch(Dispatchers.IO) {
            //todo 裁剪音频后开始上传
            WavProvider().cut(srcFp,dstFp,startSec,endSec)
            uploadFile(dstFp, delAfterUpload)
        }
    }


    /**
     * 上传文件
     */
    @SuppressLint("CheckResult")
    private fun uploadFile(targetFilePath:String, delAfterUpload: Boolean) {
        // The body makes blocking execute() calls in order; each failing step emits onError and
        // returns, so nothing after it runs.
        disposable = Single.create<ResultData<List<SubtitleModel>>> {
            // An empty path is reported as a failed cut.
            if (targetFilePath.isEmpty()){
                it.onError(Throwable("裁剪音频失败"))
                return@create
            }
            //todo 分片大小 单位字节  1MB
            val size = 1 * 1024 * 1024
            //todo 获取分片的文件列表
            println("file sourceFile = $targetFilePath")
            // Writes the slice files next to the target file; see fileList for the naming and
            // sizes.
            val pathList = fileList(size, targetFilePath)
            for (path in pathList) {
                println("file path = $path")
            }
            //todo 进行分片的参数
            val f = File(targetFilePath)
            val fileSize = f.length()
            val fileName = f.name
            //todo 获取taskId   获取taskId的时候入参需要文件大小和文件名，请在首次调用该接口的时候传参
            val rtData = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.SliceFileApi::class.java).prepare(fileSize,fileName,pathList.size).execute()
            var taskIdData: ResultData<String>? = null
            try {
                taskIdData = rtData.body()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!rtData.isSuccessful) {
                it.onError(Throwable("网络请求失败 code = ${rtData.code()}"))
                return@create
            }
            if (taskIdData == null) {
                it.onError(Throwable("API请求失败"))
                return@create
            }
            if (!taskIdData.isSuccess()) {
                it.onError(Throwable("API请求失败 code = ${taskIdData.code} msg = ${taskIdData.msg}"))
                return@create
            }

            val taskId = taskIdData.data
            println("code 开始上传文件 taskid = $taskId  文件大小size = $fileSize 分片数量 size = ${pathList.size}")
            //todo 开始上传   分片从0开始上传
            var index = 0
            // Slices go up one at a time with a 0-based index plus task id and total count; a 2.5
            // MB file gives indices 0, 1 and 2 with total 3.
            for (path in pathList) {
                // Checked between slices; after a cancel the Single is already disposed, so it
                // returns without emitting.
                if (isCancel) {
                    return@create
                }
                //todo 上传分片
                val textMediaType = "text/plain".toMediaTypeOrNull()
                val body1 = RequestBody.create(textMediaType, "$index")
                val body2 = RequestBody.create(textMediaType, "$taskId")
                val body3 = RequestBody.create(textMediaType, "${pathList.size}")
                val file1 = File(path)
                val fileMediaType = "multipart/form-data".toMediaTypeOrNull()
                val body4 = RequestBody.create(fileMediaType, file1)
                val body = MultipartBody.Part.createFormData("content", file1.name, body4)
                val sliceUpload = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.SliceFileApi::class.java).sliceUpload(body1,body2,body3,body).execute()
                val code = sliceUpload.body()!!.code
                println("code 上传 code = $code index = ${index}")

                if (!sliceUpload.isSuccessful) {
                    it.onError(Throwable("网络请求失败 code = ${sliceUpload.code()}"))
                    return@create
                }
                if (!sliceUpload.body()!!.isSuccess()) {
                    it.onError(Throwable("API请求失败 code = ${sliceUpload.body()!!.code} msg = ${sliceUpload.body()!!.msg}"))
                    return@create
                }
                index += 1
            }

            //todo 开始轮询
            while (true) {
                if (isCancel) {
                    return@create
                }
                val executeNet =
                    RetrofitMgr.getCommonRetrofit().create(JalveTecApi.SliceFileApi::class.java)
                        .getResult(taskId)
                        .execute()
                val body = executeNet.body()
                if (body != null) {
                    // The !isCancel guards keep a result from being emitted after the user has
                    // cancelled.
                    if (body.isSuccess() && !isCancel) {
                        it.onSuccess(body)
                        return@create
                    } else if (body.code != 20000 && !isCancel) {
                        it.onError(Throwable("API请求失败 code = ${body.code} msg = ${body.msg}"))
                        return@create
                    }
                }
                println("code 上传 发起轮询失败 code = ${body?.code} msg = ${body?.msg}")
                Thread.sleep(3000)
            }

        }.schedule().subscribe({
            // Each returned segment becomes one SubtitleItemData: its onebest text, with bg and ed
            // turned into start and end values by toSecondByString.
            val size = it.data.size
            val roles = ArrayList<SubtitleItemData>()
            for (i in 0 until size){
                val data = it.data[i]
                val text = data.onebest
                val st = data.toSecondByString(data.bg)
                val ed = data.toSecondByString(data.ed)
                roles.add(SubtitleItemData(st, ed, text))
            }

            val outward =
                Outward(
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    1f,
                    false
                )
            val matri = Matrix()
            // The subtitle takes the current style id and style from SubtitleStyleMgr, so a style
            // chosen before upload is applied.
            val subtitle: Subtitle = Subtitle(
                outward,
                SubtitleStyleMgr.getInstance().cussStyleId,
                SubtitleStyleMgr.getInstance().currStyle,
                roles,
                matri
            )
            //todo 上传完成后会进行场景的数据替换，注意空指针
            //todo 更新字幕到mTemplateModel
            SceneEntitySetMgr.mTemplateModel.subtitle = subtitle
            // The subtitle is assigned to the template first and then passed to prepareSubtitle.
            SceneEntitySetMgr.mTemplateModel.prepareSubtitle(subtitle)
            state = STATE_SUBMIT_SUCCESS
            view.uploadSussecc(it)

            // Deletes only when asked and when the path is under the audio temp cache folder, so
            // an uncut original recording is never removed here.
            if(delAfterUpload && targetFilePath.contains(StorageConstants.AUDIO_TEMP_CACHE_PATH)){
                try {
                    File(targetFilePath).delete()
                    JalvetecLogger.d("上传完成,删除文件:$targetFilePath")
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }else{
                JalvetecLogger.d("上传完成,保留文件:$targetFilePath")
            }
        }, {
            // Any onError from the Single ends here; the view gets the throwable's text.
            state = STATE_SUBMIT_ERROR
            println("code 上传失败 $it")
            view.uploadError(it.toString())
        })
    }

    /**
     * Read by both upload loops; only handleUploadFile (clears) and cancelUplpad (sets) write it.
     */
    private var isCancel = false


    /**
     * 取消上传音频
     */
    fun cancelUplpad() {
        // The flag is set only when a live subscription is disposed; state is reset either way.
        disposable?.apply {
            if (!isDisposed) {
                dispose()
                isCancel = true
            }
        }
        disposable = null
        state = STATE_INIT
    }


    /**
     * 处理分片的文件流程
     */
    @Throws(IOException::class)
    fun fileList(count: Int, sourceFile: String): List<String> {
        // Reads the source in count-byte blocks and writes each read to its own slice file, using
        // len so a short last read is kept whole: 2.5 MB with count 1 MB gives slices 1, 2 and 3,
        // the last holding 0.5 MB.
        val files: MutableList<String> = ArrayList()
        val f = File(sourceFile)
        val fis = FileInputStream(f)
        val buf = ByteArray(count)
        var len: Int
        var id = 1
        while (fis.read(buf).also { len = it } != -1) {
            // Slice file numbering starts at 1, while the upload index starts at 0.
            val sliceFile = getSliceFile(id, f)

            val fos = FileOutputStream(File(sliceFile).also { it.createNewFile() })
            fos.write(buf, 0, len)
            fos.close()
            files.add(sliceFile)
            ++id
        }
        fis.close()
        return files
    }


    /**
     * 获取切片的文件
     */
    private fun getSliceFile(index: Int, source: File): String {
        // Builds parent folder + MD5Tools.convert16 of the absolute path + index + "." + the text
        // after the path's last dot, so /a/rec.wav slice 2 becomes /a/<hash>2.wav.
        val parent = source.parent
        val absolutePath = source.absolutePath
        val path = absolutePath.trim().split("\\.".toRegex())
        val md5 = MD5Tools.convert16(absolutePath)
        return (parent + File.separator + md5
                + index + "." + path[path.size - 1])
    }



    /**
     * Implemented by the screen that calls handleUploadFile; both methods are called from the
     * subscribe callbacks of uploadFile.
     */
    interface SubtitleMainView {
        fun uploadSussecc(t: ResultData<List<SubtitleModel>>)

        fun uploadError(msg: String)

    }

}
