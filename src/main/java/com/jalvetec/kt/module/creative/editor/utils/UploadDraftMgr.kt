/*
 * Uploads an editor draft by scanning a template JSON for quoted strings that name existing local
 * files. Each such file, plus a stored draft's cover, is uploaded, and the JSON is rewritten with
 * the recorded uploaded values before it goes to the server or back to the caller. Callers bind
 * callbacks with bindEvent or bindEvnet, then call uploadDraft or uploadDraftResource. Work runs
 * on the io scheduler, and every subscription goes into one CompositeDisposable whose non-empty
 * size acts as the busy flag that rejects a second upload until it is cleared.
 */
package com.jalvetec.kt.module.creative.editor.utils

import androidx.collection.ArraySet
import com.jalvetec.business.file.uploadFile
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class UploadDraftMgr {
    /**
     * Holds every in-flight subscription and is created on first access; the upload entry points
     * treat a non-zero size as an upload in progress.
     */
    internal val compositeDisposable: CompositeDisposable by lazy(UploadDraftMgrDisposablesFactory)
    /**
     * Total of the progress scale; the final server call reports MAX out of MAX.
     */
    private val MAX = 100

    /**
     * Callbacks keep the named defaults until a bind call replaces them; failed is set by both
     * bind methods, so whichever runs last wins.
     */
    private var resourceSuccess: (String) -> Unit = UploadDraftMgrDefaultResourceSuccessCallback
    private var start: () -> Unit = UploadDraftMgrDefaultStartCallback
    private var progress: (Int, Int) -> Unit = UploadDraftMgrDefaultProgressCallback
    private var succeed: (DraftUploadData) -> Unit = UploadDraftMgrDefaultSucceedCallback
    private var failed: (Throwable) -> Unit = UploadDraftMgrDefaultFailedCallback


    /**
     * Sets the callbacks used by uploadDraft, with end becoming succeed, and returns this for
     * chaining.
     */
    fun bindEvent(
        start: () -> Unit = {},
        progress: (Int, Int) -> Unit = { _, _ -> },
        end: (DraftUploadData) -> Unit = {},
        failed: (Throwable) -> Unit = {}
    ): UploadDraftMgr {
        this.start = start
        this.progress = progress
        this.succeed = end
        this.failed = failed
        return this
    }

    /**
     * Sets the callbacks used by uploadDraftResource, which reports the rewritten JSON string
     * instead of a server response.
     */
    fun bindEvnet(
        end: (String) -> Unit = {},
        failed: (Throwable) -> Unit = UploadDraftMgrResourceErrorIgnorer
    ): UploadDraftMgr {
        this.resourceSuccess = end
        this.failed = failed
        return this
    }

    /**
     * 上传草稿，上传完相应资源后，将模板json上传至服务器
     */
    fun uploadDraft(
        draftEntity: DraftEntity?,
        isHidden: Boolean = false
    ): UploadDraftMgr {
        // A non-empty disposable set means an earlier upload has not cleared it yet, so this call
        // only shows a toast.
        if (compositeDisposable.size() != 0) {
            toastS(R.string.kt_mine_mine_draft_already_uploaded)
            return this
        }
        // A null draft returns before start fires, so no callback runs.
        draftEntity ?: return this

        start()

        Observable
            .fromCallable {
                // Blank file content, or JSON that parseJsonTemplateModel cannot parse, fails the
                // stream before any file upload; the parsed model is only checked, and the raw
                // string is what handleModel rewrites.
                val json = getStringFromFile(draftEntity.templateJsonPath)
                if (json.isNullOrBlank())
                    throw Throwable("Json string is null")
                parseJsonTemplateModel(json) ?: throw Throwable("解析草稿失败")
                handleModel(json, draftEntity)
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                compositeDisposable.add(it)
            }
            .subscribe({
                // Runs on the io thread that finished handleModel; the file upload disposables
                // stay in the set until the server call clears it.
                uploadDraftJson(draftEntity, it, isHidden)
            }, {
                // Routes the error through a one-item stream observed on the main thread, so
                // failure handling runs there instead of on the io thread.
                Observable.just(failed)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(UploadDraftMgrDraftFailureReporter(it, this))
                    .doOnSubscribe(UploadDraftMgrDraftDisposableTracker(this))
                    .subscribe()
            })
        return this
    }

    fun uploadDraftResource(jsonStr: String): UploadDraftMgr {
        if (compositeDisposable.size() != 0) {
            toastS(R.string.kt_mine_mine_draft_already_uploaded)
            return this
        }
        start()

        Observable
            .fromCallable {
                // No draft is given, so no cover is added and only paths inside the JSON are
                // uploaded.
                handleModel(jsonStr, null)
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                compositeDisposable.add(it)
            }
            .subscribe({
                // Emptying the set lets the next upload be accepted.
                compositeDisposable.clear()
                resourceSuccess(it)
            }, {
                Observable.just(failed)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(UploadDraftMgrResourceFailureReporter(it, this))
                    .doOnSubscribe(UploadDraftMgrResourceDisposableTracker(this))
                    .subscribe()
            })
            .run {
                // Also keeps the outer subscription, unless it has already finished, so clear()
                // can cancel it.
                if (!isDisposed) compositeDisposable.add(this)
            }
        return this
    }

    private fun handleModel(json: String, draftEntity: DraftEntity?): String {

        val uploadMap = HashMap<String, String>()
        val uploadUrl = json
        val waitUrl = getWaitUploadSet(uploadUrl, draftEntity)
        // With nothing local to upload, the JSON goes on unchanged and no progress is reported.
        if (waitUrl.isEmpty()) return uploadUrl

        // Each file gets an equal slice of the scale; integer division drops the rest, so 3 files
        // get 33 each and the slices end at 99.
        val averageTotal = MAX / waitUrl.size
        JalvetecLogger.d("averageTotal: $averageTotal")
        JalvetecLogger.d("waitUrl: $waitUrl")

        for ((index, value) in waitUrl.withIndex()) {
            if (!value.isFileExists()) {
                JalvetecLogger.e("上传草稿，文件${value}不存在")
                val error = AssertionError("上传草稿，文件${value}不存在")
                CrashReport.postCatchedException(error)
                throw error
            }
            val disposable = uploadFile(
                File(value),
                UploadDraftMgrFileNameRecorder(uploadMap, value),
                { current, _ ->
                    JalvetecLogger.d(" progress threa: ${Thread.currentThread().name} ")
                    // Maps a per-file value out of MAX into that file's slice: with 3 files, the
                    // file at index 1 at current 50 reports 50*33/100 + 33 = 49.
                    progress((current * averageTotal / MAX + index * averageTotal), MAX)
                }
            )
            compositeDisposable.add(disposable)
        }
        JalvetecLogger.d("uploadMap: $uploadMap")
        // This is checked right after the loop, so any path with no recorded entry by then fails
        // the whole draft.
        if (uploadMap.keys.size < waitUrl.size) {
            throw Exception("there has local file upload failed")
        }
        var dest = json
        for ((key, value) in uploadMap) {
            // Plain substring replacement of every occurrence of each local path with its recorded
            // value.
            dest = dest.replace(key, value)
        }
        draftEntity?.thumbnailUrl?.let {
            // The cover is always in the upload set when its file exists, so its uploaded value is
            // looked up here. A cover path with no entry in the map is kept as it is.
            draftEntity.thumbnailUrl = uploadMap[it] ?: it
        }
        return dest
    }

    private fun getWaitUploadSet(model: String, draftEntity: DraftEntity?): ArraySet<String> {
        val resultSet = ArraySet<String>()
        //草稿封面单独处理(本地有图片就必须上传)
        if (draftEntity != null) {
            // The cover is added whenever its file exists, even if the JSON never mentions it.
            if (draftEntity.thumbnailUrl.isFileExists()) {
                resultSet.add(draftEntity.thumbnailUrl)
            }
        }
        // No scheduler is applied, so this stream completes on the calling thread before resultSet
        // is returned.
        Observable.just(model)
            .map {
                // Splitting on double quotes makes every quoted string, and the text between them,
                // a candidate; only pieces that name an existing file are kept, and the set drops
                // repeats so a path used twice uploads once.
                it.split("\"")
            }
            .filter {
                it.isValid()
            }
            .flatMapIterable {
                it
            }
            .subscribe {
                if (it.isFileExists()) {
                    resultSet.add(it)
                }
            }
        return resultSet
    }

    private fun parseStr(obj: Any, waitUploadUrl: ArraySet<String>) {

    }

    /**
     * Posts the draft fields as a map; a null cover is sent as an empty string, and hidden is sent
     * as 1 only when isHidden is true.
     */
    private fun uploadDraftJson(data: DraftEntity, jsonString: String?, isHidden: Boolean) {
        val mineApi = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java)
        val map = hashMapOf<String, Any>()
        map["title"] = data.title
        jsonString?.let {
            map["data"] = it
            map["thumbnailUrl"] = data.thumbnailUrl ?: ""
            map["time"] = data.time
            map["style"] = data.styleId
            if (isHidden)
                map["hidden"] = "1"
            val disposable = mineApi.uploadDraft(map)
                .schedule()
                .subscribe({
                    // Progress is pushed to full only once the server accepts the draft.
                    progress(MAX, MAX)
                    succeed(it)
                    compositeDisposable.clear()
                }, {
                    // The toast is shown in addition to the failed callback.
                    toastS(R.string.kt_mine_draft_upload_failed)
                    failed(it)
                    compositeDisposable.clear()
                })
            compositeDisposable.add(disposable)
        }

    }

    /**
     * Disposes every tracked subscription and leaves the set empty, which cancels a running upload
     * and lets a new one start.
     */
    fun clear() {
        compositeDisposable.clear()
    }
}
