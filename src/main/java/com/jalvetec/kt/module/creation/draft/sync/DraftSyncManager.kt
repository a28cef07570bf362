/*
 * Uploads a local draft to the server in three stages: collect the local files the draft
 * references, upload each one (reusing results cached by local path), then rewrite the draft JSON
 * and cover so that each uploaded local path becomes the server's filename. The rewritten entity
 * goes to DraftSyncManagerUploadRequester, and its reply goes to
 * DraftSyncManagerUploadResultCheck. The id-based uploadDraft validates and detaches the draft
 * before it delegates to the entity-based one. Progress reaches a callback as a percentage plus
 * the resource count, and mRealUploadSet is the only state kept between calls.
 */
package com.jalvetec.kt.module.creation.draft.sync

import android.os.Handler
import android.os.Looper
import androidx.collection.ArraySet
import com.jalvetec.business.file.uploadFileCommon
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.isFileExists
import com.jalvetec.kt.module.base.ext.isFileExists as isResourceFileExists
import com.jalvetec.kt.module.base.ext.queryDraftFromId
import com.jalvetec.kt.module.creation.draft.exception.DraftException
import com.jalvetec.kt.module.creation.draft.startEdit
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.entity.http.upload.UploadResData
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.roundToInt

class DraftSyncManager {

    /**
     * Maps a local file path to its upload result. Entries are added only after a successful
     * upload and are never cleared here, so later uploads on the same instance skip files already
     * sent.
     */
    private val mRealUploadSet = hashMapOf<String, UploadResData>()

    @Throws(DraftException::class)
    fun <T> uploadDraft(
        draftLocalId: String,
        draftSyncAdapter: DraftSyncAdapter<T>,
        progress: (Int, Int) -> Unit
    ): Single<ResultData<DraftUploadData>> {
        // Each of these checks throws DraftException synchronously, before any Single is built, so
        // callers must catch it rather than wait for onError.
        val draftEntity = queryDraftFromId(draftLocalId)
            ?: throw DraftException("未找到该草稿")
        if (!draftEntity.isLocal()) {
            throw DraftException("该草稿类型不支持上传")
        }
        draftEntity.startEdit() ?: throw DraftException("未知的草稿类型")
        // The upload rewrites this copy's cover and data to the server's paths; detached, the local row keeps its own
        DaoManager.instance.session.draftEntityDao.detach(draftEntity)
        return uploadDraft(draftEntity, draftSyncAdapter, progress)
    }

    fun <T> uploadDraft(
        draftEntity: DraftEntity,
        draftSyncAdapter: DraftSyncAdapter<T>,
        progress: (Int, Int) -> Unit
    ): Single<ResultData<DraftUploadData>> {
        val requestUploadDraftSource = requestUploadDraftSource(draftEntity, draftSyncAdapter, progress)
        // The order matters: the URL rewrite needs the complete upload list, and the requester and
        // the result check both receive the rewritten entity.
        return requestUploadDraftSource.flatMap { urls ->
                convertDraftSourceToUrl(draftEntity, urls)
            }
            .subscribeOn(Schedulers.io())
            .flatMap { dra ->
                DraftSyncManagerUploadRequester(draftSyncAdapter, draftEntity)(dra)
            }
            .observeOn(Schedulers.io())
            .flatMap { dra ->
                DraftSyncManagerUploadResultCheck(draftSyncAdapter, draftEntity)(dra)
            }.schedule()
    }


    private fun convertDraftSourceToUrl(
        entity: DraftEntity,
        urls: List<UploadResData>
    ): Single<DraftEntity> {
        return Single.create { emitter ->
            try {
                AssertUtils.expectOnThread()
                // The JSON is read again from templateJsonPath, so the data set during resource
                // collection is replaced by this file's contents.
                var draftJson = getStringFromFile(entity.templateJsonPath)
                    ?: throw IllegalArgumentException("读取草稿Json失败，返回空")
                JalvetecLogger.d("上传了${urls.size}个资源")
                urls.forEach {
                    // A returned url that contains the local storage root fails the whole Single,
                    // so no local path is written into the uploaded draft.
                    if (it.url.contains(StorageConstants.MAIN_PATH)) {
                        throw IllegalArgumentException("远程服务器返回的Url中带有本地路径，中断上传")
                    }
                    JalvetecLogger.d("替换本地资源${it.file} -> ${it.url}")
                    // This is a plain text replace: every occurrence of the local path in the JSON
                    // becomes the url, e.g. "/a/b.png" -> "x.png".
                    draftJson = draftJson.replace(it.file, it.url)
                    entity.thumbnailUrl?.apply {
                        if (this.contains(it.file)) {
                            entity.thumbnailUrl = this.replace(it.file, it.url)
                            JalvetecLogger.d("草稿封面为${entity.thumbnailUrl}")
                        }
                    }
                }
                entity.data = draftJson
                emitter.onSuccess(entity)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    private fun <T> requestUploadDraftSource(
        draftEntity: DraftEntity,
        draftSyncAdapter: DraftSyncAdapter<T>,
        progress: (Int, Int) -> Unit
    ): Single<List<UploadResData>> {

        // These per-call counters are captured by the lambdas below, and mResourceSize is fixed
        // before the first path is emitted.
        var mResourceSize = 0
        var mUploadCount = 0

        // The !! relies on startEdit returning non-null, which the id-based overload checks first.
        return draftEntity.startEdit()!!
            .getJsonData()
            .map { json ->
                draftEntity.data = json
                draftSyncAdapter.jsonToObj(json) ?: throw DraftException("json转换成对象失败")
            }
            .map { type ->
                val filePathSet: ArraySet<String> = ArraySet()
                draftEntity.thumbnailUrl.apply {
                    if (isValid() && isFileExists(this)) {
                        filePathSet.add(this!!)
                    }
                }
                filePathSet.addAll(draftSyncAdapter.getDraftResources(type))
                try {
                    // Missing files are dropped rather than failing the upload. The toast is
                    // posted through the main looper so it does not depend on the thread this map
                    // runs on.
                    val removed = filePathSet.removeAll {
                        val isExists = it.isResourceFileExists()
                        if (!isExists) {
                            JalvetecLogger.w("警告,本地含有不存在的文件,无法上传 $it")
                        }
                        //如果没有这个文件,少上传一个素材
                        !isExists
                    }
                    if (removed) {
                        Handler(Looper.getMainLooper()).post {
                            toastS("请注意:部分文件已丢失")
                        }
                    }
                } catch (e: Exception) {
                    // A failure while filtering is only logged, and the set as it was left is
                    // still uploaded.
                    e.printStackTrace()
                }
                // An empty set counts as 1 so the progress division below never divides by zero.
                // In that case fromIterable emits only completion, which reports 0 with size 1,
                // and toList yields an empty list.
                mResourceSize = if (filePathSet.isEmpty()) 1 else filePathSet.size
                filePathSet
            }
            .flatMapObservable { urls -> Observable.fromIterable(urls) }
            .doOnEach {
                // doOnEach sees every notification, including completion, and counts only the
                // uploads finished so far: with 4 files and 1 done, progress is 25.
                val progressNum = (mUploadCount.toFloat() / mResourceSize * 100).roundToInt()
                progress(progressNum, mResourceSize)
            }
            .flatMapSingle { filePath ->
                val realUrl = mRealUploadSet[filePath]
                JalvetecLogger.d("文件${filePath}是否已经上传${realUrl?.url}")
                if (realUrl != null) {
                    // A cached result is reused without uploading and still counts toward
                    // progress.
                    Single.create<UploadResData> { emitter -> emitter.onSuccess(realUrl) }
                } else {
                    uploadFileCommon(File(filePath)).flatMap { fileRes ->
                        Single.create<UploadResData> { emitter ->
                            JalvetecLogger.d("上传资源返回${fileRes.code} -> ${fileRes.data}")
                            val resData = fileRes.data
                            if (fileRes.isSuccess() && resData != null) {
                                // file keeps the local path and url takes the server filename,
                                // which is the pair convertDraftSourceToUrl uses for replacement.
                                val res = UploadResData(filePath, resData.filename)
                                mRealUploadSet[filePath] = res
                                emitter.onSuccess(res)
                            } else {
                                // One failed upload errors the flatMapSingle and so the whole
                                // list, while results already cached stay cached.
                                emitter.onError(ApiException(fileRes.code, "上传文件失败,code ${fileRes.code}:$filePath"))
                            }
                        }
                    }
                }.doOnSuccess {
                    mUploadCount++
                }
            }
            .toList()
    }

}
