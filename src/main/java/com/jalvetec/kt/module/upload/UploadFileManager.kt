/*
 * Uploads a local file through Retrofit with RxJava, sending files under 10 MB as one multipart
 * request and larger ones in chunks. startUpload checks the path and picks the path by size. The
 * chunked path cuts the file into temporary pieces and uploads them one at a time by resubscribing
 * through retryWhen. It then asks the server to merge the pieces and adds local metadata to the
 * result. The chunk position and piece list live in mIndex and mFileBlockFile, are shared across
 * those resubscriptions and are reset in doFinally; every subscription goes into one
 * CompositeDisposable.
 */
package com.jalvetec.kt.module.upload

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.cls.CLSLogger
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.ext.getSuffix
import com.jalvetec.framework.utils.file.cutFile
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.upload.FileMergeBean
import com.jalvetec.kt.module.router.upload.MultipartUploadAble
import com.jalvetec.laihuabase.http.NewUploadFileRequestBody
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * @Description 文件上传管理器 支持大文件分片上传
 *
 */
class UploadFileManager : MultipartUploadAble {

    /**
     * Holds every upload subscription so destroyUpload can dispose them together; clear() leaves
     * the container usable for later uploads.
     */
    private val mCompositeDisposable = CompositeDisposable()

    companion object {
        private const val TAG = "UploadFileManager"

        /**
         * 判断文件大小: 小于10MB不用切分块
         */
        private const val MIN_FILE_NEED_BLOCK_SIZE = 10 shl 20

        /**
         * 文件切块大小 5MB
         */
        private const val MAX_FILE_BLOCK_SIZE = 5 shl 20

        // Codes passed to uploadStep: 1 before each chunk request, 2 before the merge request, 3
        // once the merge response arrives.
        const val STEP_1 = 1

        const val STEP_2 = 2

        const val STEP_3 = 3
    }

    /**
     * 开始上传
     * @param path 上传路径
     */
    override fun startUpload(
        path: String,
        uploadStart: (cut: Int) -> Unit,
        uploadProgress: (index: Int, step: Int, total: Int, progress: Int) -> Unit,
        uploadStep: (step: Int) -> Unit,
        uploadSuccess: (fileName: String) -> Unit,
        uploadError: (err: Throwable) -> Unit
    ) {
        // An empty path skips all work and only reports an IllegalArgumentException through
        // uploadError.
        if (!path.isNullOrEmpty()) {
            val file = File(path)
            if (file.exists() && file.isFile) {
                // uploadStart is called before either upload path begins, and the value passed to
                // it is always 0.
                uploadStart.invoke(0)
                // The comparison is inclusive: a file of exactly 10,485,760 bytes (10 shl 20) is
                // chunked, while one byte less goes as a single request.
                val bigFile = file.length() >= MIN_FILE_NEED_BLOCK_SIZE
                CLSLogger.writeToLog("开始上传文件" + path + ",是否需要分片" + bigFile)
                if (bigFile) {
                    requestBlockUploadFile(
                        file,
                        uploadStart,
                        uploadProgress,
                        uploadStep,
                        uploadSuccess,
                        uploadError
                    )
                } else {
                    requestUploadFile(
                        file,
                        uploadStart,
                        uploadProgress,
                        uploadStep,
                        uploadSuccess,
                        uploadError
                    )
                }
            } else {
                // Reached when the path is missing or names a directory.
                CLSLogger.writeToLog("上传文件异常")
                uploadError.invoke(IllegalArgumentException("上传文件异常"))
            }
        } else {
            CLSLogger.writeToLog("上传文件路径异常")
            uploadError.invoke(IllegalArgumentException("上传文件路径异常"))
        }
    }

    /* 上传少量文件，不切片 */
    private fun requestUploadFile(
        file: File,
        uploadStart: (cut: Int) -> Unit,
        uploadProgress: (index: Int, step: Int, total: Int, progress: Int) -> Unit,
        uploadStep: (step: Int) -> Unit,
        uploadSuccess: (fileName: String) -> Unit,
        uploadError: (err: Throwable) -> Unit
    ) {
        val requestFile =
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        // Index and total are both 0 because the file goes as a single part.
        val body =
            NewUploadFileRequestBody(requestFile, uploadProgress, 0, 0)
        val part =
            MultipartBody.Part.createFormData("filename", file.name, body)

        val observable = RetrofitMgr.commonRetrofit
            .create(JalveTecApi.FileApi::class.java)
            .requestFileUpload(part).schedule()
        // A server response goes to UploadFileManagerUploadResultHandler and a thrown error to
        // UploadFileManagerUploadErrorLogger; both receive uploadError.
        mCompositeDisposable.add(
            observable.subscribe(UploadFileManagerUploadResultHandler(uploadError, file, uploadSuccess)) {
                UploadFileManagerUploadErrorLogger(
                    uploadError
                )(it)
            }
        )
    }

    /* 上传大文件，临时文件切片 */
    private fun requestBlockUploadFile(
        file: File,
        uploadStart: (cut: Int) -> Unit,
        uploadProgress: (index: Int, step: Int, total: Int, progress: Int) -> Unit,
        uploadStep: (step: Int) -> Unit,
        uploadSuccess: (fileName: String) -> Unit,
        uploadError: (err: Throwable) -> Unit
    ) {
        // The same time-prefixed name is sent as each chunk's form filename and as the merge key,
        // so the server can tie the chunks and the merge request together.
        val str = DateTools.formatTimeLimit(System.currentTimeMillis()) + "/" + file.name
        val fileType = file.getSuffix()
        // A file without a suffix is rejected before any cutting happens.
        if (fileType.isEmpty()) {
            CLSLogger.writeToLog("文件类型无法确认")
            uploadError.invoke(IllegalArgumentException("文件类型无法确认"))
            return
        }
        /* 文件分块 */
        val observable = requestFileBlock(file).observeOn(Schedulers.io()).flatMap { blockRep ->
            uploadStep.invoke(STEP_1)
            //调用上传分片接口
            val parentFile = mFileBlockFile[mIndex]

            // Runs once per chunk: each resubscription gets the same piece list back from
            // requestFileBlock and uploads the piece at the current mIndex.
            val requestFile =
                RequestBody.create(
                    "application/octet-stream".toMediaTypeOrNull(),
                    parentFile
                )

            // Passing the index and piece count lets uploadProgress report progress for each
            // chunk.
            val body =
                NewUploadFileRequestBody(requestFile, uploadProgress, mIndex, mFileBlockFile.size)
            val part =
                MultipartBody.Part.createFormData("filename", str, body)

            JalvetecLogger.d(TAG, "分片index = $mIndex")

            // Sends the fixed block size, the piece count, this piece's real length as an Int, its
            // zero-based index and the suffix.
            RetrofitMgr.commonRetrofit.create(
                JalveTecApi.FileApi::class.java
            ).requestUploadFileBlock(
                part,
                MAX_FILE_BLOCK_SIZE,
                mFileBlockFile.size,
                parentFile.length().toInt(), mIndex, fileType
            )
        }.map { rspBean: ResultData<HashMap<String, Any>> ->
            if (rspBean.isSuccess()) {
                // The index advances only after a successful response. With 3 pieces, index 0→1
                // and 1→2 throw to request the next piece; at 2→3 nothing is thrown and the flow
                // moves on to the merge.
                mIndex++
                if (mIndex < mFileBlockFile.size) {
                    throw FileBlockUploadNotFinishException("文件分片上传未完成")
                }
            } else {
                // A failed chunk response is not retried; it ends the upload with an error.
                throw ApiException(rspBean.code, "API返回失败")
            }
        }.retryWhen {
            // Only the not-finished signal causes an immediate resubscription (a zero-delay
            // timer); any other error, including ApiException, passes through and ends the chain.
            it.flatMap { e ->
                if (e is FileBlockUploadNotFinishException) {
                    Flowable.timer(0, TimeUnit.MILLISECONDS)
                } else {
                    Flowable.error<Long>(e)
                }
            }
        }.observeOn(Schedulers.io()).flatMap {
            // Every piece is on the server at this point, so the merge request sends the shared
            // name and the piece count.
            uploadStep.invoke(STEP_2)
            //切片全部上传完成，调用合并分片接口
            val map: HashMap<String, Any> = HashMap()
            map["filename"] = str
            map["chunkNumber"] = mFileBlockFile.size
            RetrofitMgr.commonRetrofit
                .create(JalveTecApi.FileApi::class.java)
                .requestMergeFileBlock(map)
        }.observeOn(Schedulers.io()).flatMap { rspDate: ResultData<FileMergeBean> ->
            uploadStep.invoke(STEP_3)
            //删除文件分片
            if (mFileBlockFile.size > 1) {
                // Pieces are deleted once the merge answers, whether or not it succeeded; a list
                // with a single entry is left alone.
                for (item in mFileBlockFile) {
                    delete(item)
                }
            }

            var rsp: Single<ResultData<FileMergeBean>>

            // On success the server's bean gets the local path, size, name and suffix; on failure
            // the Single errors with the server's message.
            if (rspDate.isSuccess()) {
                //成功后染回到view层
                val mergeBean = rspDate.data
                mergeBean.localPath = file.absolutePath
                mergeBean.fileSize = file.length()
                mergeBean.fileTitle = file.name
                mergeBean.fileType = fileType

                rsp = Single.create { emitter ->
                    rspDate.data = mergeBean
                    emitter.onSuccess(rspDate)
                }
            } else {
                rsp = Single.create { emitter ->
                    emitter.onError(
                        Throwable(
                            rspDate.msg
                        )
                    )
                }
            }

            rsp
        }.doFinally {
            // Runs after success, error or disposal. Without the reset and clear, the next upload
            // would start at the wrong index and reuse the old pieces, because requestFileBlock
            // only cuts when the list is empty. Deleting here also covers failures that happen
            // before the merge.
            mIndex = 0
            if (mFileBlockFile.size > 1) {
                for (item in mFileBlockFile) {
                    delete(item)
                }
            }
            mFileBlockFile.clear()
        }

        mCompositeDisposable.add(
            observable.schedule().subscribe(
                {
                    // The reported name comes from the merge result, not from the local file.
                    if (it.isSuccess()) {
                        CLSLogger.writeToLog("分片 上传成功 ${file.path} -> ${it.data.filename}")
                        uploadSuccess.invoke(it.data.filename)
                    } else {
                        CLSLogger.writeToLog("上传失败")
                        uploadError.invoke(ApiException(it.code, "上传失败"))
                    }
                },
                {
                    UploadFileManagerBlockUploadErrorForwarder(uploadError)(it)
                }
            )
        )
    }

    /* 分块文件 */
    private fun requestFileBlock(file: File): Single<ResultData<List<File>>> {
        // Cuts only when the list is empty, so resubscriptions from retryWhen reuse the pieces
        // already written.
        return Single.create { emitter ->
            if (mFileBlockFile.isNullOrEmpty()) {
                // Pieces are written under the cache directory from StorageConstants.
                val listFiles = cutFile(file, StorageConstants.FILE_CACHE_PATH)
                if (listFiles != null) {
                    mFileBlockFile.addAll(listFiles)
                } else {
                    CLSLogger.writeToLog("文件分片出错")
                    emitter.onError(Throwable("文件分片出错"))
                }
            }
            emitter.onSuccess(ResultData(200, "", mFileBlockFile, 0))
        }
    }

    /**
     * Zero-based index of the next piece to send. It and the piece list are instance state shared
     * by any chunked upload running on this manager.
     */
    internal var mIndex = 0
    internal var mFileBlockFile: MutableList<File> = ArrayList()

    fun destroyUpload() {
        // Disposes every pending upload, which also triggers the chunk cleanup in doFinally.
        mCompositeDisposable.clear()
    }

    /**
     * 分块文件未上传完成异常
     */
    class FileBlockUploadNotFinishException(errorMsg: String) :
        IllegalStateException(errorMsg)
}
