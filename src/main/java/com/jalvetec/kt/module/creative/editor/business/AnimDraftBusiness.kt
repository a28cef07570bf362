/*
 * Keeps animation drafts as a JSON file per draft plus a DraftEntity row, and opens, copies,
 * recovers and uploads them. requestSaveDraft backs up the JSON, writes and re-reads a cloned
 * model, then upserts the row; if any step throws, it restores the backup. Opening parses the JSON
 * from disk or from the server, then hands the model to SceneEntitySetMgr, which is also where
 * saving reads style, type, title and timing. Uploading runs requestUploadDraftSource, then
 * convertDraftSourceToUrl, then the draft post. Each local asset is uploaded once per instance,
 * and its path is replaced by its URL in the JSON.
 */
package com.jalvetec.kt.module.creative.editor.business

import android.graphics.Bitmap
import androidx.collection.ArraySet
import com.google.gson.GsonBuilder
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.cls.CLSLogger
import com.jalvetec.exception.JalvetecExpection
import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.deleteFileIfExist
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.isFileExists
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.pcm.PCMStaticWaveformUtil
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.queryDraftFromId
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.clone
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.entity.http.upload.UploadResData
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds only the Retrofit proxy, the auto-save gate and the upload cache. All other draft state
 * lives in SceneEntitySetMgr, the DAO and the files on disk.
 */
class AnimDraftBusiness : BaseBusiness(), IAnimDraftBusiness {

    /**
     * Created once per instance. Used for the draft post and for fetching draft details in the
     * remote branches of loadOpenDraft and loadCopyDraft.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.DraftApi::class.java)

    /**
     * Used as both the initial delay and the period, so the first auto-save check happens 15
     * seconds after start and then every 15 seconds.
     */
    private val AUTO_SAVE_TIME_SPACE = 15L //自动保存时间间隔15秒
    /**
     * Read on every auto-save tick and written from pause/resume. It is atomic because the ticks
     * run on an Rx thread while the other calls come from the caller's thread.
     */
    private var mAutoSaveFlag = AtomicBoolean(true)
    /**
     * Maps a local file path to its upload result for the lifetime of this instance. A draft
     * uploaded twice, or two drafts that share a file, upload that path only once. It is internal
     * so that AnimDraftBusinessUploadResultRecorder can add entries.
     */
    internal val mRealUploadSet = HashMap<String, UploadResData>()

    /**
     * The path depends only on the id, so the backup, restore and save steps can each recompute
     * the same file without passing it around.
     */
    override fun getDraftJsonPath(id: String): String {
        val dir = LhStorageManager.getAnimDraftDirPath(id)
        return LhStorageManager.getDraftCommonJsonPath(dir)
    }

    /**
     * Sits next to the draft file: a JSON path P gets a backup at P_backup.
     */
    private fun getBackupFilePath(file: String) = "${file}_backup"

    /**
     * Called at the start of every save. The backup therefore holds the previous successful save.
     * The old backup is deleted first so the copy does not mix with stale content.
     */
    private fun backupDraftFile(id: String) {
        val sourceFile = getDraftJsonPath(id)
        val backupFilePath = getBackupFilePath(sourceFile)
        File(backupFilePath).deleteFileIfExist()
        copyFile(sourceFile, backupFilePath)
        JalvetecLogger.d("创建草稿备份$backupFilePath")
    }

    /**
     * Used only by the catch block of requestSaveDraft. It copies the pre-save snapshot back over
     * the live JSON.
     */
    private fun restoreDraftFile(id: String) {
        val desFile = getDraftJsonPath(id)
        val backupFilePath = getBackupFilePath(desFile)
        copyFile(backupFilePath, desFile)
        JalvetecLogger.d("恢复草稿备份$backupFilePath")
    }

    /**
     * Logs both the delete result and whether the file still exists afterwards, so a failed delete
     * shows up in the log.
     */
    private fun discardDraftBackup(id: String) {
        val sourceFile = getDraftJsonPath(id)
        val backupFilePath = getBackupFilePath(sourceFile)
        val f = File(backupFilePath)
        val d = f.delete()
        JalvetecLogger.d("删除草稿备份${id}是否成功$d,文件是否存在${f.exists()}")
    }

    @Throws(JalvetecExpection::class)
    private fun saveTemplateToFile(model: TemplateModel, json_path: String) {
        val json = SceneEntitySetMgr.getTemplateModelJson(model)
        val r = saveToFile(json, json_path)
        if(!r){
            //保存失败，存储空间有问题
            val e = IOException("保存JSON到文件${json_path}失败")
            throw JalvetecExpection("请检查存储空间是否足够或重试(0,1)", e)
        }
        val json2 = getStringFromFile(json_path)
        if(json2 == null){
            //保存失败，存储空间有问题
            val e = IOException("读取保存的JSON失败，返回空")
            throw JalvetecExpection("请检查存储空间是否足够或重试(0,2)", e)
        }
        // The false flag is the same one queryTemplateFromDraftEntity passes as isAdapterIOS. Here
        // it only checks that the written JSON parses; the parsed model is discarded.
        val model2 = parseJsonTemplateModel(json2, false)
        if(model2 == null){
            //保存失败，存储空间有问题
            val e = IOException("解析保存的JSON失败，返回空")
            throw JalvetecExpection("请检查存储空间是否足够或重试(0,3)", e)
        }
    }

    /**
     * Synchronized on the instance so a manual save and an auto-save tick cannot interleave their
     * backup, write and insert steps on the same files.
     */
    @Synchronized
    @Throws(JalvetecExpection::class)
    override fun requestSaveDraft(
        id: String,
        temp: TemplateModel,
        autoSave: Boolean,
        cover: String?,
        coverBmp: Bitmap?
    ) {
        // Rejected before the backup is taken. A blank id such as "" or "   " therefore leaves
        // every file untouched.
        if (id.isBlank()) {
            val e = IllegalArgumentException("草稿ID不能为空")
            throw JalvetecExpection("ID参数错误，请联系客服", e)
        }
        AssertUtils.expectOnThread()
        // Any exception after this point, including a JalvetecExpection from saveTemplateToFile,
        // goes to the catch below. There the backup is restored before the exception is rethrown.
        try {
            backupDraftFile(id)
            // The outward, iOS, platform and version adjustments below mutate the model. Working
            // on a clone keeps them out of the model the editor is still holding.
            val saveTemplateModel = temp.clone()//保存前要复制一份
            val json_path = getDraftJsonPath(id)
            //计算文字描边外扩
            SceneEntitySetMgr.calculateOutward(saveTemplateModel)
            //iOS适配，时间、文字适配
            SceneEntitySetMgr.adapterTemplateToiOS(saveTemplateModel)
            //记录编辑器来源
            saveTemplateModel.productionPlatform = ValueOf.Platform.android
            //设置模板版本
            saveTemplateModel.version = ValueOf.TemplateDefault.version
            //保存模板
            saveTemplateToFile(saveTemplateModel, json_path)
            //更新生成的数据
            var new_cover = cover
            // An explicit cover string always wins. A bitmap is used only when no string was
            // given. With cover = null and coverBmp = null, new_cover stays null and the fallback
            // below takes over.
            if (cover.isNullOrBlank() && coverBmp != null) {
                val dir = LhStorageManager.getAnimDraftDirPath(id)
                new_cover = LhStorageManager.getDraftCommonCoverPath(dir)
                // The old cover is removed and the bitmap written only if isValidate() accepts it;
                // otherwise new_cover stays empty so the previous thumbnail is kept.
                if (coverBmp.isValidate()) {
                    // Removes the previous cover image so saveToFile writes the new bitmap into a
                    // fresh file at the same path.
                    File(new_cover).deleteFileIfExist()
                    saveToFile(coverBmp, new_cover)
                } else {
                    new_cover = cover
                }
            }
            //生成Dao
            DaoManager.instance.clearSession()
            val draftDao = DaoManager.instance.session.draftEntityDao
            //新建的date = 当前时间；不是新建的 = 上次保存时间
            var date = System.currentTimeMillis()
            val modify = System.currentTimeMillis()
            var type = SceneEntitySetMgr.createType
            var parentId = SceneEntitySetMgr.draftIndex
            //不是首次保存，读取原来的数据
            val lastEntity = queryDraftFromId(id)
            lastEntity?.let {
                date = it.date
                type = it.createType
                parentId = it.draftIndex
                // Auto-saves pass null for both cover and bitmap. This fallback keeps the stored
                // thumbnail instead of clearing it.
                if(new_cover.isNullOrBlank()){
                    //如果封面为空，保存时使用原封面
                    new_cover = it.thumbnailUrl
                }
            }
            //记录
            JalvetecLogger.d("保存草稿" + id + ",date " + date + ",modify " + modify + ",type $type,parentId $parentId")
            //填充基本属性数据
            val title = generateDraftTitle()
            // insertOrReplace is keyed by id, so a repeat save overwrites the row. The manual-save
            // flag is !autoSave, for example false for every auto-save tick. The final 0,
            // commented as editor source, matches the EditorFrom = 0 filter used by the
            // crash-draft queries.
            draftDao.insertOrReplace(
                DraftEntity(
                    id, //id
                    temp.templateId, //需要同步
                    AccountUtils.userId, //用户Id
                    title, //标题
                    new_cover,  //封面
                    SceneEntitySetMgr.styleId, //样式Id
                    date, //首次保存时间
                    modify,  //本次保存时间
                    json_path, //json地址
                    !autoSave, //手动保存
                    false, //未上传
                    SceneEntitySetMgr.getTotalTime(),  //时长
                    SceneEntitySetMgr.collectTime, //收藏时间
                    SceneEntitySetMgr.from, //是否是模版
                    0, //规格，这里暂时用不到
                    SceneEntitySetMgr.getTotalTime().toInt(), //拍摄时长
                    "", //MV生成的id
                    type,
                    parentId,
                    0 //编辑器来源
                )
            )
        } catch (e: Exception) {
            // Restores the pre-save JSON so a failed save leaves the last good file in place. The
            // exception is logged and rethrown so callers still see the failure.
            restoreDraftFile(id)
            e.printStackTrace()
            CLSLogger.writeToLog("保存草稿失败:" + e.message + " " + e.localizedMessage)
            throw e
        }
    }

    /**
     * Observable.interval without a scheduler argument emits on RxJava's computation scheduler.
     * Each tick saves SceneEntitySetMgr.mTemplateModel, not the model argument. The caller must
     * dispose the returned Disposable to stop the timer; pausing only skips ticks.
     */
    override fun requestStartAutoSaveDraft(id:String,model:TemplateModel):Disposable {
        // Starting always re-enables the gate, even if an earlier session left it paused.
        mAutoSaveFlag.set(true)
        return io.reactivex.Observable.interval(
            AUTO_SAVE_TIME_SPACE,
            AUTO_SAVE_TIME_SPACE,
            TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Saves only when not paused and the template JSON has changed since the last
                // check. The exception is caught so that one failed save does not end the interval
                // subscription.
                if (mAutoSaveFlag.get() && SceneEntitySetMgr.isTemplateJsonChanged()) {
                    JalvetecLogger.d("调用自动保存草稿")
                    try {
                        requestSaveDraft(id, SceneEntitySetMgr.mTemplateModel, true, null, null)
                    }catch (e:Exception){
                        JalvetecLogger.e("自动保存出现异常" + e.localizedMessage)
                    }
                }
            }
    }

    /**
     * Only clears the gate. The interval keeps ticking until it is disposed.
     */
    override fun pauseAutoSaveDraft() {
        JalvetecLogger.d("暂停自动保存")
        mAutoSaveFlag.set(false)
    }

    override fun resumeAutoSaveDraft() {
        JalvetecLogger.d("恢复自动保存")
        mAutoSaveFlag.set(true)
    }

    /**
     * Chooses the title in this order: a non-empty SceneEntitySetMgr.draftTitle, then the nickname
     * plus "的大制作" (for example "Kai的大制作", or "我的大制作" when the nickname is empty), then
     * ValueOf.title when there is no account info.
     */
    private fun generateDraftTitle() = SceneEntitySetMgr.draftTitle.let { draftTitle ->
        if (draftTitle.isNullOrEmpty().not()) {
            //如果有草稿标题，就直接使用标题
            draftTitle
        } else {
            AccountRouter.getAccountMgr().getAccountInfo()?.let {
                (if (it.nickname.isNullOrEmpty().not()) it.nickname else "我") + "的大制作"
            } ?: ValueOf.title
        }
    }

    /**
     * Reads the live JSON (templateJsonPath, not the backup). It replaces each uploaded local path
     * with its URL by plain text replacement, in the JSON and in a local thumbnailUrl. It then
     * rebuilds data for the web. The entity is changed only in memory; nothing is written back to
     * the DAO here.
     */
    private fun convertDraftSourceToUrl(
        id: String,
        urls: List<UploadResData>
    ): Single<DraftEntity> {
        return Single.create<DraftEntity> { emitter ->
            try {
                // Everything runs inside try, so the URL guard below and any parse failure reach
                // the subscriber as onError instead of escaping the emitter.
                AssertUtils.expectOnThread()
                //读取当前Json
                val entity = queryDraftFromId(id)
                if (entity == null) {
                    emitter.onError(NoSuchElementException("没有找到对应的草稿:$id"))
                } else {
                    val json = getStringFromFile(entity.templateJsonPath)
                    if (json == null) {
                        //保存失败，存储空间有问题
                        emitter.onError(IllegalArgumentException("读取草稿Json失败，返回空"))
                    } else {
                        JalvetecLogger.d("上传了" + urls.size + "个资源")
                        var newJson: String = json
                        //替换资源
                        urls.forEach {
                            // A returned URL that contains the local storage root would write a
                            // local path into the uploaded JSON. Throwing here aborts the whole
                            // conversion.
                            if(it.url.contains(StorageConstants.MAIN_PATH)){
                                throw IllegalArgumentException("远程服务器返回的Url中带有本地路径，中断上传")
                            }
                            JalvetecLogger.d("替换本地资源${it.file} -> ${it.url}")
                            newJson = newJson.replace(it.file, it.url)
                            // The thumbnail is only rewritten when it contains this file's path. A
                            // cover that is already remote keeps its URL.
                            entity.thumbnailUrl?.let { thumbnail ->
                                if (thumbnail.contains(it.file)) {
                                    entity.thumbnailUrl = thumbnail.replace(it.file, it.url)
                                    JalvetecLogger.d("草稿封面为" + entity.thumbnailUrl)
                                }
                            }
                        }
                        //设置Data数据
                        entity.data = adapterTemplateCropDataToWeb(newJson)
                        emitter.onSuccess(entity)
                    }
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    /**
     * The chain runs: upload assets, swap paths for URLs, build the request map, post, then hand
     * the response to AnimDraftBusinessDraftIndexSaver with this draft id.
     */
    override fun loadUploadDraft(
        id: String,
        progress: (progress: Int, max: Int) -> Unit
    ): Single<ResultData<DraftUploadData>> {
        return requestUploadDraftSource(id, progress)
            .flatMap {
                convertDraftSourceToUrl(id, it)
            }
            .subscribeOn(Schedulers.io())
            .flatMap {
                val map = HashMap<String, Any>()
                map["title"] = it.title
                map["data"] = it.data
                // The server always receives a string; a null or empty thumbnail becomes "".
                var url = if (it.thumbnailUrl.isNullOrEmpty()) "" else it.thumbnailUrl
                map["thumbnailUrl"] = url
                map["time"] = it.time
                map["style"] = it.styleId
                map["hidden"] = 0
                // Dropping milliseconds, for example 12_345_678 ms becomes 12_345 s. loadOpenDraft
                // multiplies the server date by 1000 going the other way.
                map["createTime"] = System.currentTimeMillis() / 1000 //传给服务器的要是秒
                map["createType"] = it.createType
                // The key is omitted, not sent empty, when the draft has no parent index.
                if (!it.draftIndex.isNullOrEmpty()) {
                    //草稿有draftIndex时才传
                    map["draftIndex"] = it.draftIndex
                }
                api.loadUploadDraft(map)
            }
            .observeOn(Schedulers.io())
            .flatMap(AnimDraftBusinessDraftIndexSaver(id))
            .schedule()
    }

    /**
     * serializeSpecialFloatingPointValues lets Gson write NaN or Infinity floats instead of
     * throwing. If parsing fails, t is null and Gson serializes it as the text "null".
     */
    private fun adapterTemplateCropDataToWeb(newJson: String): String {
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
        val t = parseJsonTemplateModel(newJson, false)
        t?.let {
            SceneEntitySetMgr.adapterTemplateCropDataToWeb(it)
        }
        return gson.toJson(t)
    }

    /**
     * Public entry point that collects only the template's assets, by passing an empty cover URL.
     */
    fun fitterNeedUploadDraftSource(model: TemplateModel) = fitterNeedUploadDraftSource(model, "")
    /**
     * Adds every referenced path for which isFileExists returns true. That covers the cover, the
     * sprite URLs, photo-frame fill content, each scene's background, special effects and sounds,
     * and the template-level sounds. ArraySet removes duplicates, so a file used in two scenes is
     * uploaded once.
     */
    private fun fitterNeedUploadDraftSource(model: TemplateModel, coverUrl: String?): ArraySet<String> {
        val assets = ArraySet<String>()
        if (coverUrl.isValid() && isFileExists(coverUrl)) {
            assets.add(coverUrl)
        }
        model.scenes.forEach {
            it.sprites.forEach { sprite ->
                if (isFileExists(sprite.url)) {
                    assets.add(sprite.url)
                }
                if (sprite is PhotoFrameSprite) {
                    sprite.fillContent?.let { fillContent ->
                        if (isFileExists(fillContent.url)) {
                            assets.add(fillContent.url)
                        }
                    }
                }
            }
            it.background?.let { background ->
                if (isFileExists(background.url)) {
                    assets.add(background.url)
                }
            }
            it.specialEffects?.let { specialEffects ->
                if (isFileExists(specialEffects.url)) {
                    assets.add(specialEffects.url)
                }
            }
            it.sound?.forEach { sound ->
                if (isFileExists(sound.url)) {
                    assets.add(sound.url)
                }
            }
        }
        model.sound?.forEach { sound ->
            if (isFileExists(sound.url)) {
                assets.add(sound.url)
            }
        }
        return assets
    }

    /**
     * Only scene-level sounds get a waveform. A sound whose file is missing keeps its existing
     * pcmList. Each sound gets a new list, so waveforms are never shared between sounds.
     */
    private fun preparePCMList(scenes: ArrayList<Scene>) {
        scenes.forEach {
            it.sound?.let { listAudio ->
                listAudio.forEach { sound ->
                    val audioList = arrayListOf<Int>()
                    // Local paths are used as given. Remote URLs are looked up in the resource
                    // cache, so a sound that was never downloaded is skipped by the existence
                    // check.
                    val filePath =
                        if (sound.url.isLocalPath()) sound.url else CacheMgr.getResourceCachePath(
                            sound.url
                        )
                    if (filePath.isFileExists()) {
                        val data =
                            PCMStaticWaveformUtil.audioPCM2Waveform(
                                filePath,
                                100,
                                5
                            )
                        if (data != null) {
                            audioList.addAll(data)
                        } else {
                            // When PCM decoding returns null, a filler waveform keyed on the file
                            // path is used, so the editor still has bars to draw.
                            audioList.addAll(creativeFakeWaveform(filePath))
                            JalvetecLogger.e(
                                "获取音频PCM失败 $filePath"
                            )
                        }
                        sound.pcmList = audioList
                    }
                }
            }
        }
    }

    /**
     * Both branches parse, prepare, build waveforms and register the model with SceneEntitySetMgr
     * before emitting. The local branch reads the backup or the live JSON depending on
     * useBackFile. The remote branch fetches the draft detail and converts crop data back from the
     * web form that the upload produced.
     */
    override fun loadOpenDraft(id: String, isLocal: Boolean, source: String,useBackFile:Boolean): Single<TemplateModel> {
        val open = if (isLocal) {
            //本地加载
            Single.create<TemplateModel> { emitter ->
                //读取当前Json
                val entity = queryDraftFromId(id)
                if (entity == null) {
                    emitter.onError(NoSuchElementException("没有找到对应的草稿$id"))
                } else {
                    // isAdapterIOS keeps its default of true here.
                    val model = queryTemplateFromDraftEntity(entity,useBackFile = useBackFile)
                    if (model == null) {
                        emitter.onError(IllegalArgumentException("无法反序列化模板"))
                    } else {
                        model.prepareTemplate()
                        preparePCMList(model.scenes)
                        SceneEntitySetMgr.setTemplateData(
                            id, entity.templateId, model, entity.styleId,
                            entity.isFromTemplate, entity.collectTime, entity.from,
                            entity.title, createType = entity.createType
                        )
                        emitter.onSuccess(model)
                    }
                }
            }
        } else {
            //下载
            api.loadDraftDetail(id)
                .compose(jalveTecApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap { resData ->
                    Single.create<TemplateModel> { emitter ->
                        val data = resData.data
                        if (data != null) {
                            val model =
                                parseJsonTemplateModel(data.data)
                            if (model == null) {
                                emitter.onError(IllegalArgumentException("无法反序列化模板"))
                            } else {
                                SceneEntitySetMgr.adapterTemplateCropDataFromWeb(model)
                                model.prepareTemplate()
                                // SceneEntitySetMgr receives this copy with a fresh UUID, while
                                // the subscriber receives the original model. Waveforms are built
                                // only on the copy.
                                val copy =
                                    model.copy(UUID.randomUUID().toString())
                                preparePCMList(copy.scenes)
                                // The draft is registered under a new random id, separate from the
                                // copy's UUID. The server id data.id is passed as the last
                                // argument.
                                SceneEntitySetMgr.setTemplateData(
                                    UUID.randomUUID().toString(),
                                    model.templateId,
                                    copy,
                                    data.style,
                                    false,
                                    0L,
                                    0,
                                    data.title,
                                    data.date * 1000,
                                    data.createType,
                                    data.id
                                )
                                emitter.onSuccess(model)
                            }
                        } else {
                            emitter.onError(
                                IOException("无法打开草稿(${resData.code}),id $id")
                            )
                        }
                    }
                }
        }
        // Runs after setTemplateData in either branch, so prepareBeforeCreative sees the newly
        // loaded subtitle data and template.
        return open.doOnSuccess {
            prepareBeforeCreative()
            setSensorNeedInfo(source)
        }
    }

    /**
     * Reads the file synchronously on subscribe. A readText IOException or a null parse both end
     * as onError, which AnimDraftBusinessTestDraftErrorPrinter receives. Unlike loadOpenDraft, it
     * does not reset the source or author fields.
     */
    override fun loadTestDraft(testDraftPath: File): Single<TemplateModel> {
        return Single.create<TemplateModel> { emitter ->
            parseJsonTemplateModel(testDraftPath.readText())?.also {
                SceneEntitySetMgr.adapterTemplateCropDataFromWeb(it)
                it.prepareTemplate()
                val copy = it.copy(UUID.randomUUID().toString())
                preparePCMList(copy.scenes)
                SceneEntitySetMgr.setTemplateData(
                    UUID.randomUUID().toString(),
                    it.templateId,
                    copy,
                    84,
                    false,
                    0L,
                    0,
                    "测试草稿",
                    System.currentTimeMillis(),
                    1,
                    ""
                )
                emitter.onSuccess(it)
            } ?: emitter.onError(IllegalArgumentException("无法反序列化模板"))
        }.doOnError(AnimDraftBusinessTestDraftErrorPrinter)
            .doOnSuccess {
                prepareBeforeCreative()
            }
    }

    /**
     * Clears the author and price fields left over from a previously opened template, so only
     * source carries over from this open.
     */
    private fun setSensorNeedInfo(source: String) {
        SceneEntitySetMgr.authorId = null
        SceneEntitySetMgr.authorName = null
        SceneEntitySetMgr.price = null
        SceneEntitySetMgr.priceType = null
        SceneEntitySetMgr.source = source
    }

    /**
     * Any read or parse exception is printed and turned into null. Callers then report "无法反序列化模板"
     * rather than the underlying error.
     */
    private fun queryTemplateFromDraftEntity(entity: DraftEntity,
                                             isAdapterIOS: Boolean = true,
                                             useBackFile:Boolean = true): TemplateModel? {
        return try {
            // Defaults to the "_backup" copy, so a call that omits useBackFile reads the state saved
            // before the last save began; pass useBackFile = false to read the live JSON file.
            val jsonFile = if(useBackFile) getBackupFilePath(entity.templateJsonPath) else entity.templateJsonPath
            val json = getStringFromFile(jsonFile)
            parseJsonTemplateModel(json,isAdapterIOS)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * mResourceSize is the progress maximum and mUploadCount the number of uploads finished. Both
     * are AtomicReferences because they are written from upload callbacks on other threads.
     * Parallel uploads complete in any order, so the list from toList follows completion order,
     * not set order.
     */
    override fun requestUploadDraftSource(
        id: String,
        progress: (progress: Int, max: Int) -> Unit
    ): Single<List<UploadResData>> {
        val mResourceSize = AtomicReference<Int?>(0)
        val mUploadCount = AtomicReference<Int?>(0)
        return Single.create<ArraySet<String>> { emitter ->
            try {
                AssertUtils.expectOnThread()
                //读取当前Json
                val entity = queryDraftFromId(id)
                if (entity == null) {
                    emitter.onError(NoSuchElementException("没有找到对应的草稿:$id"))
                } else {
                    // Uses the live JSON so the upload reflects the latest save, not the backup.
                    val model = queryTemplateFromDraftEntity(entity, useBackFile = false)
                    if (model == null) {
                        //保存失败，存储空间有问题
                        emitter.onError(IllegalArgumentException("无法反序列化模板"))
                    } else {
                        //筛选出所有的资源文件
                        val assets: ArraySet<String> = fitterNeedUploadDraftSource(model, entity.thumbnailUrl)
                        // Never 0, so progress has a usable maximum. Three assets give max 3; no
                        // assets give max 1 and an empty list of results.
                        mResourceSize.set(if (assets.isNotEmpty()) assets.size else 1)
                        emitter.onSuccess(assets)
                    }
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
            .flatMapObservable(AnimDraftBusinessPathStreamer)
            .doOnEach(AnimDraftBusinessUploadProgressReporter(mUploadCount, mResourceSize, progress))
            .flatMapSingle { file_path ->
                run {
                    // Files already uploaded in this business instance reuse the stored result
                    // instead of uploading again; the AnimDraftBusinessUploadResultRecorder step is
                    // passed this, so it can record new results in mRealUploadSet.
                    val uploadRes = mRealUploadSet[file_path]
                    JalvetecLogger.d("文件$file_path" + "是否已经上传" + uploadRes?.url)
                    (if (uploadRes != null) {
                            //如果已经上传过，那么直接返回结果
                            Single.create<UploadResData> { emitter ->
                                emitter.onSuccess(uploadRes)
                            }
                        } else {
                            uploadFile(File(file_path))
                                .flatMap(AnimDraftBusinessUploadResultRecorder(file_path, this))
                        })
                        .doOnSuccess(AnimDraftBusinessUploadCounter(mUploadCount))
                }
            }
            .toList()
    }

    /**
     * Same upload and URL swap as loadUploadDraft but without posting. The returned entity's data
     * and thumbnail are updated only in memory.
     */
    override fun requestUploadDraftEntity(
        id: String,
        progress: (progress: Int, max: Int) -> Unit
    ): Single<DraftEntity> {
        return requestUploadDraftSource(id, progress)
            .flatMap {
                convertDraftSourceToUrl(id, it)
            }
    }

    /**
     * Picks rows with editor source 0 that were not marked as a normal exit, newest Date first.
     * Save keeps Date as the first-save time, so "newest" means most recently created, not most
     * recently edited.
     */
    override fun requestCrashDraft(): Single<DraftEntity> {
        return Single.create<DraftEntity> { emitter ->
            DaoManager.instance.clearSession()
            val dao = DaoManager.instance.session.draftEntityDao
            val list = dao.queryBuilder()
                .where(DraftEntityDao.Properties.EditorFrom.eq(0))
                .where(DraftEntityDao.Properties.IsNormalExit.eq(false))
                .orderDesc(DraftEntityDao.Properties.Date)
                .list()
            if (list.isNotEmpty()) {
                emitter.onSuccess(list.first())
            } else {
                // Having no crash draft is reported as an error, so callers must treat
                // NoSuchElementException as "nothing to recover".
                emitter.onError(NoSuchElementException("无崩溃草稿"))
            }
        }
    }

    /**
     * Marks every matching row as a normal exit, updating one row at a time. It completes normally
     * when there are none.
     */
    override fun requestDeleteCrashDraftStatus(): Completable {
        return Completable.create { emitter ->
            DaoManager.instance.clearSession()
            val dao = DaoManager.instance.session.draftEntityDao
            val list = dao.queryBuilder()
                .where(DraftEntityDao.Properties.EditorFrom.eq(0))
                .where(DraftEntityDao.Properties.IsNormalExit.eq(false))
                .list()
            list?.forEach {
                it.isNormalExit = true
                dao.update(it)
            }
            emitter.onComplete()
        }
    }

    override fun requestOpenAnimDraftDownloadResource(
        model: TemplateModel,
        progressCallback: (Int, Int) -> Unit
    ): Single<ResultData<TemplateModel>> {
        // Does not download anything itself. The boolean from prepareTemplate decides between a
        // ResultData with code 200 wrapping the same model and an error.
        return Single.create<ResultData<TemplateModel>> { emitter ->
            val success = model.prepareTemplate()
            if (success) {
                emitter.onSuccess(ResultData(
                    200,
                    "",
                    model,
                    0
                ))
            } else {
                emitter.onError(Throwable("下载模板资源失败"))
            }
        }
    }

    /**
     * The subtitle style is filled in before the style manager loads it, then sound is enabled on
     * the model that SceneEntitySetMgr now holds.
     */
    private fun prepareBeforeCreative() {
        tempAdapterFrom420()
        SubtitleRouter.getSubtitleStyleMgr().loadStyleFromTemplate(SceneEntitySetMgr.getSubtitleData())
        SceneEntitySetMgr.mTemplateModel.setSoundEnable()
    }

    /**
     * Subtitles with a blank style take the style id of their font; a subtitle that already has a
     * style is left as is. A null subtitle is skipped.
     */
    private fun tempAdapterFrom420() {
        val subtitle = SceneEntitySetMgr.getSubtitleData()
        subtitle?.run {
            when {
                style.isNullOrBlank() -> {
                    style = font.styleId
                }
                else -> {
                }
            }
        }
    }

    private fun creativeFakeWaveform(uniqueId: String): Array<Int> {
        return  PCMStaticWaveformUtil.fakeWaveformFilling(
            uniqueId,
            50,
            5
        )
    }

    /**
     * Platform 0 copies locally from the live JSON into a new UUID directory. Any other platform
     * fetches the server detail and saves it as a new local draft. Both create a fresh row with
     * the current time as both creation and modify time. Neither changes the source draft.
     */
    override fun loadCopyDraft(id: String, platform: Int): Completable {
        val observable = if (platform == 0) {
            //安卓复制不用与服务器交互
            Completable.create { emitter ->
                val entity = queryDraftFromId(id)
                if (entity == null) {
                    emitter.onError(NoSuchElementException("没有找到对应的草稿$id"))
                } else {
                    // Reads the live JSON file with useBackFile = false, so the copy reflects the
                    // most recent save.
                    val model = queryTemplateFromDraftEntity(entity, useBackFile = false)
                    if (model == null) {
                        emitter.onError(IllegalArgumentException("无法反序列化模板"))
                    } else {
                        //新建草稿ID
                        val newdraftId = UUID.randomUUID().toString()
                        val dir = LhStorageManager.getAnimDraftDirPath(newdraftId)
                        val templateId = model.templateId
                        var json_path = LhStorageManager.getDraftCommonJsonPath(dir)
                        saveTemplateToFile(model, json_path)
                        //拷贝封面到本地
                        var coverPath = LhStorageManager.getDraftCommonCoverPath(dir)
                        // A local cover is copied into the new directory so the copy does not
                        // depend on the original draft's files. A remote cover URL is reused
                        // unchanged.
                        entity.thumbnailUrl?.also {
                            if (it.isLocalPath()) {
                                //拷贝封面文件到新目录下
                                JalvetecLogger.d("复制草稿封面${it}-> $coverPath")
                                copyFile(it, coverPath)
                            }else{
                                //不是本地路径保持原路径不变
                                coverPath = it
                            }
                        }
                        //生成新的Data
                        DaoManager.instance.session.draftEntityDao.insertOrReplace(
                            DraftEntity(
                                newdraftId,
                                templateId,
                                AccountUtils.userId,
                                entity.title,
                                coverPath,
                                entity.styleId,
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                json_path,
                                false,
                                false,
                                entity.time,
                                0L,
                                entity.from,
                                0,
                                entity.time.toInt(),
                                "",
                                entity.createType,
                                null,
                                0
                            )
                        )
                        emitter.onComplete()
                    }
                }
            }
        } else {
            //其他平台需要下载
            api.loadDraftDetail(id)
                .compose(jalveTecApiTransformer())
                .observeOn(Schedulers.io())
                .flatMapCompletable {
                    // A missing payload or an unparsable JSON throws inside flatMapCompletable,
                    // and the Completable reports it as an error.
                    val data = it.data
                    if (data != null) {
                        //获取Dao
                        val dao = DaoManager.instance.session.draftEntityDao
                        val draftId = UUID.randomUUID().toString()
                        //templateId和模版相关，不需要变化
                        val dir = LhStorageManager.getAnimDraftDirPath(draftId)
                        val json_path = LhStorageManager.getDraftCommonJsonPath(dir)
                        val model = parseJsonTemplateModel(data.data)
                        if (model != null) {
                            val templateId = model.templateId
                            //保存到本地
                            saveTemplateToFile(model, json_path)
                            dao.insertOrReplace(
                                DraftEntity(
                                    draftId,
                                    templateId,
                                    AccountUtils.userId,
                                    data.title,
                                    data.thumbnailUrl.getRealUrl(),
                                    data.style,
                                    System.currentTimeMillis(),
                                    System.currentTimeMillis(),
                                    json_path,
                                    false,
                                    false,
                                    data.times.toFloat(),
                                    0L,
                                    0,
                                    0,
                                    data.times,
                                    "",
                                    data.createType,
                                    null,
                                    0
                                )
                            )
                            Completable.complete()
                        } else {
                            throw IllegalArgumentException("反序列化Json失败")
                        }
                    } else {
                        throw Throwable("草稿数据异常，复制出错")
                    }
                }
        }

        // Clears the DAO session after either branch completes, so later queries load the newly
        // inserted row instead of a cached state.
        return observable
            .andThen(
                CompletableSource { emitter ->
                    DaoManager.instance.clearSession()
                    emitter.onComplete()
                }
            )
            .schedule()
    }
}
