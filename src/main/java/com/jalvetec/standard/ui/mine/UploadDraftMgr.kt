/*
 * Uploads a draft whose JSON text refers to local files. Each quoted token in the JSON that names
 * an existing file is uploaded, along with an existing local thumbnail. Every local path in the
 * text is then replaced with the filename the server returns, and the draft fields are posted
 * through MineApi.uploadDraft. uploadDraftResource does only the file step and hands the rewritten
 * JSON to resourceSuccess. compositeDisposable also works as a busy flag: while it holds any
 * subscription, a new upload is refused with a toast, and clear() both cancels the work and allows
 * uploading again.
 */
package com.jalvetec.standard.ui.mine

import androidx.collection.ArraySet
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.DraftUploadData
import com.jalvetec.business.file.uploadFile
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.framework.utils.file.isExistFile1
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class UploadDraftMgr {
    internal val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Total that progress is reported against; handleModel shares it out among the files waiting
     * to upload.
     */
    internal val MAX = 100
    internal var TAG = "UploadDraftMgr"
    /**
     * Receives (current, MAX) while files upload.
     */
    internal var progress = { a: Int, b: Int -> }
    private var start: () -> Unit = UploadDraftMgrDefaultStartCallback
    internal var succeed: (DraftUploadData) -> Unit = UploadDraftMgrDefaultSucceedCallback
    internal var resourceSuccess: (String) -> Unit = UploadDraftMgrDefaultResourceSuccessCallback
    internal var failed: (Throwable) -> Unit = {}
    /**
     * 绑定上传草稿的回调
     */
    fun bindEvent(start: () -> Unit = {},
                  progress: (Int, Int) -> Unit = { a: Int, b: Int -> },
                  end: (DraftUploadData) -> Unit = { draftUrl: DraftUploadData -> },
                  failed: (Throwable) -> Unit = {}): UploadDraftMgr {
        // Each bind replaces the earlier callbacks; both bind methods set failed, so the later
        // call decides which handler errors reach.
        this.start = start
        this.progress = progress
        this.succeed = end
        this.failed = failed
        return this
    }
    /**
     * 绑定资源上传完毕的回调
     */
    fun bindEvnet(end: (String) -> Unit = { },
                  failed: (Throwable) -> Unit = {}): UploadDraftMgr {
        this.resourceSuccess = end
        this.failed = failed
        return this
    }
    fun uploadDraft(draftEntity: DraftEntity?,isHidden: Boolean = false): UploadDraftMgr {
        // A non-empty compositeDisposable means an earlier upload is still registered, so this
        // call only shows a toast.
        if (compositeDisposable.size() != 0) {
            toastS(R.string.mine_draft_already_uploaded)
            return this
        }
        // A null draft starts nothing: no start callback and no subscription.
        if (draftEntity != null) {
            start()
            val uploadRes = UploadDraftMgrDraftUploadCallable(draftEntity, this, draftEntity,isHidden)
            // The callable runs on the io scheduler, and its string result is posted by
            // uploadDraftJson; the returned Disposable is tracked only through doOnSubscribe.
            Observable
                    .fromCallable(uploadRes)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { t:Disposable ->
                        compositeDisposable.add(t)
                    }.subscribe({ t: String ->
                        uploadDraftJson(draftEntity, t,isHidden)
                    }, UploadDraftMgrUploadErrorConsumer(this, draftEntity,isHidden))
        }
        return this
    }

    fun uploadDraftResource(jsonStr: String): UploadDraftMgr {
        if (compositeDisposable.size() != 0) {
            toastS(R.string.mine_draft_already_uploaded)
            return this
        }
        start()
        val disposable = Observable
                .fromCallable { handleModel(jsonStr, null) }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { t:Disposable ->
                    compositeDisposable.add(t)
                }.subscribe({ t: String ->
                    compositeDisposable.clear()
                    // The set is cleared before the callback runs, so the callback can start
                    // another upload without hitting the busy check.
                    resourceSuccess.invoke(t)
                }, UploadDraftMgrResourceErrorHandler(this))
        // The subscription is added here as well as in doOnSubscribe; an already finished one is
        // skipped.
        if (!disposable.isDisposed) compositeDisposable.add(disposable)
        return this
    }

    /**
     * 处理json文件
     */
    internal fun handleModel(it: String, data: DraftEntity?): String {
        var model = it
        //获取待上传文件
        val set = getWaitUploadSet(model, data)
        if (set.isEmpty())
            return model
        //总体进度分成100份，上传文件获取100份函数中的几份，averageTotal就是每份占比
        val averageTotal = MAX / set.size
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("averageTotal: $averageTotal")
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("waitUrl: $set")
        val uploadMap = HashMap<String, String>()
        //访问set 按顺序执行
        set.forEachIndexed { index, s ->
            if (!s.isExistFile()) {
                JalvetecLogger.t(TAG)
                JalvetecLogger.e("上传草稿，文件${s}不存在")
                // A listed path that has vanished since collection ends handleModel here, before
                // any later file is uploaded.
                throw AssertionError("上传草稿，文件${s}不存在")
            }
            val disposable = uploadFile(File(s), {
                if (it.isSuccess()) {
                    // A returned name that still holds the local storage root would leave a device
                    // path in the draft, so it is rejected.
                    if (it.data.filename.contains(StorageConstants.MAIN_PATH)) {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.e("上传草稿出现本地路径！${it.data.filename}")
                        throw AssertionError("上传草稿出现本地路径！${it.data.filename}")
                    }
                    // Only successful results are recorded; a failed upload leaves its path
                    // unmapped, and the size check below catches it.
                    uploadMap[s] = it.data.filename
                }
            }) { current: Int, _: Long ->
                JalvetecLogger.t(TAG)
                JalvetecLogger.d(" progress threa: ${Thread.currentThread().name} ")
                // Scales the file's own progress into its share and offsets by earlier files, e.g.
                // index 1 of 3 at 50 gives 50*33/100 + 33 = 49.
                progress.invoke(current * averageTotal / MAX + index * averageTotal, MAX)
            }
            // Tracking each upload lets clear() cancel pending ones and keeps the busy check in
            // effect.
            compositeDisposable.add(disposable)

        }
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("uploadMap: $uploadMap")
        if (uploadMap.keys.size < set.size) {
            throw Exception("there has local file upload failed")
        }
        //将文件替换
        for (entry in uploadMap) {
            // Plain text replacement, so every occurrence of the local path in the JSON is
            // rewritten, not only the first.
            model = model.replace(entry.key, entry.value)
        }
        val thumbnailUrl = data?.thumbnailUrl
        if (thumbnailUrl != null)
            // The thumbnail is swapped only when it was in the wait set; a thumbnail that was not
            // a local file is kept as it is.
            data?.thumbnailUrl = uploadMap[thumbnailUrl] ?: thumbnailUrl
        return model
    }

    private fun getWaitUploadSet(model: String, data: DraftEntity?): ArraySet<String> {
        val waitUploadUrl = ArraySet<String>()
        if (data != null) {
            // The thumbnail is tested with isExistFile, whereas JSON tokens are tested with
            // isExistFile1.
            if (data.thumbnailUrl.isExistFile()) {
                waitUploadUrl.add(data.thumbnailUrl)
            }
        }
        // Splitting on double quotes makes every quoted value, and the text between them, a
        // candidate path; ArraySet drops duplicates.
        val split = model.split("\"")
        if (split.isValid()) {
            split.forEach {
                if (it.isExistFile1()) {
                    waitUploadUrl.add(it)
                }
            }
        }
        return waitUploadUrl
    }

    private fun parseStr(jsonStr: Any?, waitUploadUrl: ArraySet<String>) {
    }

    /**
     *上传草稿内容
     */
    private fun uploadDraftJson(data: DraftEntity, jsonString: String?,isHidden: Boolean) {
        // A null result returns without clearing compositeDisposable or calling any callback.
        if (jsonString == null) {
            return
        }
        val retrofitMgr = RetrofitMgr.getJalvetecRetrofit()
        val mineApi = retrofitMgr.create(JalveTecApi.MineApi::class.java)
        val map = HashMap<String, Any>()
        map.put("title", data.title)
        map.put("data", jsonString)
        map.put("thumbnailUrl", data.thumbnailUrl ?: "")
        map.put("time", data.time)
        map.put("style", data.styleId)
        // The hidden field is sent only when requested; otherwise the key is absent from the
        // request.
        if (isHidden){
            map.put("hidden","1")
        }
        val disposable = mineApi.uploadDraft(map)
                .schedule()
                .subscribe(UploadDraftMgrUploadSucceededConsumer(this, jsonString, map, data, isHidden, mineApi), {
                    // On failure, the set is cleared after failed runs, so a new upload is allowed
                    // again.
                    toastS(R.string.mine_draft_upload_failed)
                    failed.invoke(it)
                    compositeDisposable.clear()
                })
        compositeDisposable.add(disposable)
    }
    fun clear() {
        // Disposes every tracked subscription but keeps the container usable, so a later upload
        // can still add to it.
        compositeDisposable.clear()
    }
}
