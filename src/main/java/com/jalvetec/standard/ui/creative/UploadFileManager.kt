/*
 * Uploads a local file to the server through callbacks that a caller binds once on the shared
 * singleton. startUpload checks the path and size, then sends small files as a single multipart
 * request and larger ones as a chain of block uploads followed by a merge request. The block chain
 * keeps its progress in mIndex and mFileBlockFile, which every block upload of this instance
 * shares, so it assumes one block upload runs at a time. All requests are added to one
 * CompositeDisposable, which destroyUpload clears.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.business.data.mine.FileMergeBean
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.NewUploadFileRequestBody
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.getSuffix
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadFileManager {

    companion object {
        const val STEP_1 =1 //分片上传
        const val STEP_2 =2  //合并分片
        const val STEP_3 =3 //处理合并结果
        private const val TAG = "UploadFileManager"
        /**
         * 5242880 bytes, sent to the server as the block-size parameter of every block request.
         */
        private const val MAX_FILE_BLOCK_SIZE = 5 * 1024 * 1024
        /**
         * Files of up to 10485760 bytes go up whole: exactly 10 MiB still takes the single path,
         * while 10 MiB plus one byte is split.
         */
        private const val MIN_FILE_NEED_BLOCK_SIZE = 10 * 1024 * 1024
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadFileManager()
        }
    }

    /**
     * Index of the block the chain is about to send; it rises after each accepted block and
     * returns to 0 in doFinally.
     */
    private var mIndex = 0
    private val mCompositeDisposable = CompositeDisposable()
    private var uploadStart : ((Int)-> Unit) = {}
    private var uploadProgress : ((Int,Int,Int,Int)-> Unit) = { _, _, _, _ -> }
    private var uploadSuccess : ((String)-> Unit) = {}
    private var uploadStep : ((Int)-> Unit) = {}
    private var uploadError : ((Throwable)-> Unit) = {}
    /**
     * Holds the split pieces for the upload in progress; a non-empty list makes requestFileBlock
     * reuse it instead of splitting again.
     */
    private var mFileBlockFile = mutableListOf<File>()

    /**
     * Replaces all five callbacks at once; until this runs, the defaults ignore every event.
     */
    fun bindUploadListener(uploadStart: (Int)-> Unit,
                           uploadProgress: (Int,Int,Int,Int)-> Unit,
                           uploadStep: (Int)-> Unit,
                           uploadSuccess: (String)-> Unit,
                           uploadError: (Throwable)-> Unit) {
        this.uploadStart = uploadStart
        this.uploadProgress = uploadProgress
        this.uploadSuccess = uploadSuccess
        this.uploadStep = uploadStep
        this.uploadError = uploadError
    }

    fun startUpload(path:String?) {
        if (path.isNullOrEmpty()) {
            uploadError(IllegalArgumentException("上传文件路径异常"))
            return
        }
        val file = File(path)
        if (!file.exists() || !file.isFile) {
            uploadError(IllegalArgumentException("上传文件异常"))
            return
        }
        // Only reached after the checks pass, so a rejected path reports just an error and no
        // start.
        uploadStart(0)
        if (file.length() <= MIN_FILE_NEED_BLOCK_SIZE) {
            requestUploadFile(file)
        } else {
            requestBlockUploadFile(file)
        }
    }

    private fun requestUploadFile(file: File) {
        val requestBody = RequestBody.create(
            MediaType.parse("application/octet-stream"),
            file
        )
        // Index and count are passed as 0 and 0 here, while the block path passes the real block
        // index and block count.
        val uploadFileBody = NewUploadFileRequestBody(
            requestBody,
            uploadProgress,0,0)
        val part = MultipartBody.Part.createFormData("filename",
            file.name, uploadFileBody)
        mCompositeDisposable.add(RetrofitMgr.commonRetrofit.create(JalveTecApi.FileApi::class.java)
            .requestFileUpload(part)
            .schedule()
            .subscribe({
                uploadSuccess(it.data.filename)
            },{
                uploadError(it)
            }))
    }

    private fun requestBlockUploadFile(file: File) {
        // The date-based prefix keeps the same name for every block and for the merge request,
        // which is how the server can match them.
        val fileName = "${DateTools.formatTimeLimit(System.currentTimeMillis())}/${file.name}"
        val fileType = file.getSuffix()
        // A file without a suffix is rejected before any splitting, so no block files are written
        // for it.
        if (fileType.isEmpty()) {
            uploadError(IllegalArgumentException("文件类型无法确认"))
            return
        }
        // Each block is one pass of the whole chain: requestFileBlock emits the list, the next
        // flatMap sends block mIndex, and the map either lets the chain go on or throws to start
        // another pass.
        mCompositeDisposable.add(requestFileBlock(file)
                .observeOn(Schedulers.io())
                .flatMap {
                    uploadStep(STEP_1)
                    val blockFile = mFileBlockFile[mIndex]
                    val requestBody = RequestBody.create(
                        MediaType.parse("application/octet-stream"),
                        blockFile
                    )
                    val uploadFileBody = NewUploadFileRequestBody(
                        requestBody,
                        uploadProgress, mIndex, mFileBlockFile.size
                    )
                    val part = MultipartBody.Part.createFormData(
                        "filename",
                        fileName,
                        uploadFileBody
                    )
                    RetrofitMgr.commonRetrofit
                        .create(JalveTecApi.FileApi::class.java)
                        .requestUploadFileBlock(
                            part, MAX_FILE_BLOCK_SIZE,
                            mFileBlockFile.size, blockFile.length().toInt(),
                            mIndex, fileType
                        )
                }.map {
                    // With 3 blocks, sending block 0 makes mIndex 1 and sending block 1 makes it
                    // 2; both are below 3, so each throws and the chain repeats. Sending block 2
                    // makes it 3, no exception is thrown, and the chain goes on to the merge.
                    mIndex++
                    if (mIndex < mFileBlockFile.size) {
                        throw FileBlockUploadNotFinishException("文件分片上传未完成")
                    }
                }.retryWhen {
                    // Only the not-finished marker leads to a new subscription after a zero-length
                    // timer; any other error, such as a failed block request, ends the chain and
                    // reaches uploadError.
                    it.flatMap {
                        if (it is FileBlockUploadNotFinishException) {
                            Flowable.timer(0,TimeUnit.MILLISECONDS)
                        } else Flowable.error(it)
                    }
                }.observeOn(Schedulers.io())
                .flatMap {
                    uploadStep(STEP_2)
                    val paramMap = HashMap<String, Any>()
                    paramMap["filename"] = fileName
                    paramMap["chunkNumber"] = mFileBlockFile.size
                    RetrofitMgr.commonRetrofit
                        .create(JalveTecApi.FileApi::class.java)
                        .requestMergeFileBlock(paramMap)
                }.observeOn(Schedulers.io())
                .flatMap { resultData ->
                    uploadStep(STEP_3)
                    // The local block files are deleted only when there is more than one, before
                    // the result code is checked, so they are removed on a failed merge as well.
                    if (mFileBlockFile.size > 1) {
                        mFileBlockFile.forEach {
                            FileTools.delete(it)
                        }
                    }
                    // On code 200 the server result gets the local path, size, name and suffix of
                    // the source file; any other code becomes an error.
                    if (resultData.code == 200) {
                        val fileMergeBean = resultData.data
                        fileMergeBean.localPath = file.absolutePath
                        fileMergeBean.fileSize = file.length()
                        fileMergeBean.fileTitle = file.name
                        fileMergeBean.fileType = fileType
                        Single.create<ResultData<FileMergeBean>> { emitter ->
                            resultData.data = fileMergeBean
                            emitter.onSuccess(resultData)
                        }
                    } else {
                        Single.create<ResultData<FileMergeBean>> {
                            it.onError(Throwable("合并文件出错"))
                        }
                    }
                }.doFinally {
                    mIndex = 0
                    mFileBlockFile.clear()
                }.schedule().subscribe({
                    uploadSuccess(it.data.filename)
                }, {
                    uploadError(it)
                }))

    }

    /**
     * Splits the file into FILE_CACHE_PATH on the first pass only; a null result from cutFile ends
     * the Single with an error.
     */
    private fun requestFileBlock(file: File): Single<ResultData<List<File>>> {
        return Single.create { emitter ->
            if (mFileBlockFile.isEmpty()) {
                val fileBlocksList = FileTools.cutFile(file, StorageConstants.FILE_CACHE_PATH)
                if (fileBlocksList != null) {
                    mFileBlockFile.addAll(fileBlocksList)
                } else {
                    emitter.onError(Throwable("文件分片出错"))
                }
            }
            emitter.onSuccess(ResultData(200, "", mFileBlockFile, 0))
        }
    }
    /**
     * Clearing disposes every running request, yet the container stays usable for later uploads.
     */
    fun destroyUpload() {
        mCompositeDisposable.clear()
    }
    /**
     * Used only as a marker between the block map and retryWhen to say that blocks are left.
     */
    class FileBlockUploadNotFinishException(errorMsg: String) : IllegalStateException(errorMsg)
}
