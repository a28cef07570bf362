/*
 * Opens, lists, copies, renames, deletes and uploads drafts as RxJava Singles, working on the
 * local draft database and template files or on the remote draft API, picked by a local flag or a
 * platform code. Uploading is staged: an uploader emits one result at a time, and the map step
 * stores each returned name under its local path in mUploadData. It throws
 * UploadNotFinishException until every path in mNeedUploadSourceSet has an entry, then swaps the
 * paths in mTemplateJson and posts the draft. The uploader and retry handler receive this instance
 * and so share that state; doFinally resets it and isRunning. Opening parses draft JSON with Gson
 * and installs the template in SceneEntitySetMgr.
 */
package com.jalvetec.business.draft

import androidx.collection.ArraySet

import com.google.gson.GsonBuilder
import com.jalvetec.business.creation.team.TeamCoopMgr
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.DraftUploadData
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.IDraftBusiness
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.framework.utils.file.isExistFile1
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.adapterTemplateFromiOS
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.UUID

class DraftBusiness : BaseBusiness(),IDraftBusiness {

    companion object {
        const val FROM_APP_LOCAL = 0
        const val FROM_WEB_CLOUD = 1
        const val FROM_APP_CLOUD = 2

        private const val MAX = 100

        /**
         * Platform codes: DRAFT_PLATFORM_ALL (0) sends copy and title changes to the local
         * database, while getPlatformParams turns 0 into "1,2" for list requests, which covers
         * both the web and the app codes.
         */
        const val DRAFT_PLATFORM_ALL = 0
        const val DRAFT_PLATFORM_WEB = 1
        const val DRAFT_PLATFORM_APP = 2
    }


    private val api: JalveTecApi.DraftApi


    /**
     * The draft API proxy is built once per instance from the shared Retrofit client and used by
     * every remote branch below.
     */
    init {
        api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DraftApi::class.java)
    }

    /**
     * Guard allowing one upload at a time: it is set before the chain starts and cleared only in
     * doFinally, so a second call made meanwhile gets an error Single and starts nothing.
     */
    internal var isRunning = false


    override fun loadUploadDraft(id: String,isHiddenCloud:Boolean, progress: (max: Int, cur: Int) -> Unit): Single<DraftUploadData> {
        if (isRunning) {
            return Single.error(Throwable("正在上传草稿，请稍后"))
        }
        isRunning = true
        // Single.create runs the uploader again on every subscription, which is what lets
        // retryWhen restart it after a partial result.
        return Single.create(DraftBusinessSourceFileUploader(this, id, progress))
                .map {
                    // With no local files to upload, the uploader's filename becomes the draft
                    // data as is, without the isSuccess check or any path replacement.
                    if (mNeedUploadSourceSet.isEmpty()) {
                        mDraftEntity!!.data = it.data.filename
                        mDraftEntity!!
                    } else {
                        if (it.isSuccess()) {
                            // A returned name that still contains the app's storage root is a
                            // local path, not an uploaded one; the AssertionError goes to
                            // retryWhen like any other error.
                            if (it.data.filename.contains(StorageConstants.MAIN_PATH)) {
                                JalvetecLogger.t(TAG)
                                JalvetecLogger.e("上传草稿出现本地路径！${it.data.filename}")
                                throw AssertionError("本地文件上传失败")
                            }
                            // mIndex must already point at the set entry this result belongs to;
                            // the key is the local path and the value the name returned for it.
                            mUploadData[mNeedUploadSourceSet.valueAt(mIndex)!!] = it.data.filename

                            // Example: with three paths in the set, the first two results leave 1
                            // and then 2 entries, each below 3, so both throw and only the third
                            // result reaches the replacement step. Writing the same index twice
                            // does not grow the map.
                            if (mUploadData.size < mNeedUploadSourceSet.size) {
                                JalvetecLogger.d(TAG, "上传未完成 mIndex = $mIndex")
                                throw  UploadNotFinishException("上传未完成")
                            }
                            // Every occurrence of each local path key in the template JSON is
                            // replaced with its uploaded name, in the map's iteration order.
                            var result = mTemplateJson!!

                            mUploadData.forEach {
                                result = result.replace(it.key, it.value)
                            }


                            // The thumbnail is swapped only when its local path was uploaded. If
                            // it was not in the set, the existing thumbnail is kept.
                            mDraftEntity?.thumbnailUrl?.let {
                                mDraftEntity?.thumbnailUrl = mUploadData[it] ?: it
                            }

                            mDraftEntity!!.data = result
                            mDraftEntity!!

                        } else {
                            // A result that is not successful is also handed to retryWhen.
                            throw Exception("本地文件上传失败")
                        }

                    }
                }
                .retryWhen(DraftBusinessUploadRetryHandler(this))
                .observeOn(Schedulers.io())
                .flatMap {
                    val params = HashMap<String, Any>()
                    params["title"] = it.title
                    params["data"] = it.data
                    // A null or empty thumbnail is sent as an empty string; the hidden flag is
                    // sent as 1 or 0.
                    params["thumbnailUrl"] = if (it.thumbnailUrl.isNullOrEmpty()) "" else it.thumbnailUrl
                    params["time"] = it.time
                    params["style"] = it.styleId
                    params["hidden"] = if(isHiddenCloud) 1 else 0
                    api.loadUploadDraft(params)
                }
                .doFinally {
                    isRunning = false
                    mDraftEntity = null
                    mTemplateJson = null
                    mNeedUploadSourceSet.clear()
                    mUploadData.clear()
                    mIndex = -1
                }.schedule()

    }

    /**
     * Collects the local files a draft refers to: the thumbnail when that file exists, plus every
     * piece of the JSON split on double quotes that names an existing file. Example:
     * {"img":"/x/a.png","w":3} splits into {, img, :, /x/a.png, , w and :3}, so only /x/a.png can
     * be kept. The set drops repeated paths, so each file is listed once.
     */
    fun fitterNeedUploadDraftSource(json: String, entity: DraftEntity): ArraySet<String> {
        val set = ArraySet<String>()
        if (isExistFile(entity.thumbnailUrl)) {
            set.add(entity.thumbnailUrl)
        }

        val list = json.split("\"")
        if (isValid(list)) {
            list.forEach {
                val s = if (isExistFile1(it)) it else null
                JalvetecLogger.d("需要上传的资源" + s)
                if (s != null) {
                    set.add(s)
                }
            }
        }
        return set
    }

    /**
     * Shared state of the one running upload; it is filled before or during the chain and cleared
     * in doFinally.
     */
    var mDraftEntity: DraftEntity? = null
    var mTemplateJson: String? = null
    var mNeedUploadSourceSet = ArraySet<String>()
    internal var mUploadData = HashMap<String, String>()
    var mIndex = -1

    /**
     * Thrown only by loadUploadDraft's map step while files remain to upload, as its own type
     * among the errors passed to the retry handler.
     */
    class UploadNotFinishException(errorMsg: String) : IllegalStateException(errorMsg)


    override fun loadOpenDraft(id: String, isLocal: Boolean, source: String): Single<TemplateModel> {
        return if (isLocal) {
            //请除本地缓存
            Single.create<TemplateModel> {
                DaoManager.getInstance().clearSession()
                // A missing row makes the cast fail; Single.create turns that exception into an
                // error for the subscriber.
                val draftEntity = DaoManager.getInstance().session.draftEntityDao.queryBuilder()
                        .where(DraftEntityDao.Properties.TemplateId.eq(id)).unique() as DraftEntity
                val jsonTemplate = FileTools.getStringFromFile(draftEntity.templateJsonPath)
                val templateModel = parseJsonTemplateModel(jsonTemplate)

                if (templateModel != null) {
                    // A non-empty template id stored in the database row takes precedence over the
                    // id written inside the JSON.
                    if (!draftEntity.templateId.isNullOrEmpty() && draftEntity.templateId != templateModel.id) {
                        templateModel.id = draftEntity.templateId
                    }

                    templateModel.prepareTemplate()

                    SceneEntitySetMgr.setTemplateData(templateModel,
                            draftEntity.styleId,
                            draftEntity.isFromTemplate,
                            draftEntity.templateId,
                            draftEntity.collectTime,
                            draftEntity.from,
                            draftEntity.templateId,
                            draftEntity.title
                    )
                    // Runs after setTemplateData because the fill-in and style loading read the
                    // template data that SceneEntitySetMgr now holds.
                    prepareBeforeCreative()
                    setSensorNeedInfo(source)
                    it.onSuccess(templateModel)
                    return@create
                }
                // A missing template file or a JSON string that parses to null ends here.
                it.onError(Throwable("模板数据异常"))
            }.schedule()

        } else {
            api.loadDraftDetail(id)
                    .compose(jalveTecApiTransformer())
                    .observeOn(Schedulers.io())
                    .map {
                        val data = it.data
                        if (data != null) {
                            val templateModel = parseJsonTemplateModel(data.data)

                            if (templateModel != null) {
                                templateModel.prepareTemplate()
                                // The scene data receives a copy with a fresh random id, marked as
                                // from a template, with collect time 0, while the map emits
                                // templateModel itself.
                                val newTemplateModel = templateModel.copy(id = UUID.randomUUID().toString())

                                SceneEntitySetMgr.setTemplateData(newTemplateModel, it.data!!.style, true, templateModel.templateId, 0L, 0, "", data.title)
                                prepareBeforeCreative()
                                setSensorNeedInfo(source)
                                Single.just(templateModel)
                                return@map templateModel
                            }
                            // An unparsable template and a missing draft body give separate error
                            // messages.
                            throw Throwable("模板数据异常")
                        }
                        throw Throwable("草稿数据异常")

                    }.schedule()

        }

    }

    /**
     * Builds a Gson with SpriteConverter registered for Sprite, parses into TemplateModel, and
     * runs adapterTemplateFromiOS on the result in place. Null input returns null; malformed JSON
     * makes Gson throw rather than return null.
     */
    private fun parseJsonTemplateModel(jsonString: String?): TemplateModel? {
        if (jsonString != null) {
            val gson = GsonBuilder()
                    .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                    .serializeSpecialFloatingPointValues()
                    .create()
            val templateModel = gson.fromJson(jsonString, TemplateModel::class.java)
             templateModel?.let { adapterTemplateFromiOS(it) }
            return templateModel
        }
        return null
    }

    /**
     * Clears author and price fields, so values left from an earlier template do not carry over,
     * and records where the draft was opened from.
     */
    private fun setSensorNeedInfo(source: String) {
        SceneEntitySetMgr.authorId = null
        SceneEntitySetMgr.authorName = null
        SceneEntitySetMgr.price = null
        SceneEntitySetMgr.priceType = null
        SceneEntitySetMgr.source = source
    }

    /**
     * Local drafts are removed by DraftBusinessLocalDraftDeleter, remote ones through the delete
     * API.
     */
    override fun loadDeleteDraft(id: String, isLocal: Boolean): Single<ResultData<Any>> {
        return if (isLocal) {
            Single.create(DraftBusinessLocalDraftDeleter(id)).schedule()

        } else {
            api.loadDeleteDraft(id)
                    .compose(jalveTecApiTransformer()).schedule()

        }

    }

    /**
     * Parses the JSON directly rather than through parseJsonTemplateModel, so
     * adapterTemplateFromiOS and prepareBeforeCreative are not run. TeamCoopMgr gets the raw JSON,
     * the model gets a random id, and the Single emits the project id. A missing body ends in a
     * NullPointerException error.
     */
    override fun loadOpenWebDraft(id: String, source: String): Single<String> {
        return api.loadDraftDetail(id)
                .compose(jalveTecApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap {
                    val gson = GsonBuilder()
                            .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                            .serializeSpecialFloatingPointValues()
                            .create()
                    val data = it.data
                    if (data != null) {
                        val templateModel = gson.fromJson<TemplateModel>(data.data, TemplateModel::class.java)
                        templateModel.prepareTemplate()
                        TeamCoopMgr.init(data.data)
                        templateModel.id = UUID.randomUUID().toString()


                        SceneEntitySetMgr.setTemplateData(templateModel, 0, false, templateModel.id, 0L, 0, "", data.title)
                        setSensorNeedInfo(source)
                        return@flatMap Single.just(data.projectId)
                    }
                    throw java.lang.NullPointerException("草稿数据缺失")
                }.schedule()

    }

    /**
     * Fetches one page of 30 cloud drafts, then merges in local drafts for the same platform, page
     * and end time before emitting.
     */
    override fun loadDraftList(platform: Int, pageNum: Int, currentEndTime: Long):
            Single<ResultData<List<DraftEntity>>> {
        val params = HashMap<String, Any>()
        params["platform"] = getPlatformParams(platform)
        params["pIndex"] = pageNum
        params["sOfPage"] = 30
        return api.loadDraftList(params)
                .compose(jalveTecApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap { t ->
                    loadDBDraftList(platform, pageNum, t, currentEndTime)
                }.schedule()
    }

    private fun getPlatformParams(platform: Int): String {
        // Example: 0 becomes "1,2" and 2 becomes "2".
        return if (platform == 0) "1,2" else platform.toString() + ""
    }

    /**
     * Platform 0 duplicates a local draft from its stored files; any other value downloads the
     * cloud draft and saves it as a new local draft.
     */
    override fun loadCopyDraft(id: String, platform: Int): Single<ResultData<String>> {
        return if (platform == 0) {
            Single.create<ResultData<String>> {
                DaoManager.getInstance().clearSession()
                val draftEntityDao = DaoManager.getInstance().session.draftEntityDao

                val draftEntity = draftEntityDao.queryBuilder()
                        .where(DraftEntityDao.Properties.TemplateId.eq(id)).unique() as DraftEntity

                val uuId = UUID.randomUUID().toString()
                val netUrl = StorageConstants.getWorkDraftCoverPath(uuId)
                // When the thumbnail copy fails, the new draft gets an empty thumbnail and the
                // copy still goes on.
                val result = if (FileTools.copyFile(draftEntity.thumbnailUrl, netUrl)) netUrl else ""

                // The new template file sits at the work data path of the new id with
                // template.json appended.
                val jsonPath = String.format("%s%s", StorageConstants.getWorkDataPath(uuId), "template.json")
                val jsonTemplate = FileTools.getStringFromFile(draftEntity.templateJsonPath)
                val templateModel = parseJsonTemplateModel(jsonTemplate)
                // If the JSON cannot be parsed, no template file is written and no entity is
                // inserted.
                if (templateModel == null) {
                    it.onError(Throwable("模板数据异常"))
                    return@create
                }
                templateModel?.let {
                    it.id = uuId
                    FileTools.saveToFile(SceneEntitySetMgr.getTemplateModelJson(templateModel, true), jsonPath)
                }
                // The new random id fills the first two arguments, and both timestamp arguments
                // take the current time.
                val entity = DraftEntity(uuId,
                        uuId,
                        AccountUtils.userId,
                        draftEntity.title,
                        result,
                        draftEntity.styleId,
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        jsonPath,
                        false,
                        false,
                        draftEntity.time,
                        0L,
                        draftEntity.from,
                        0,
                        draftEntity.time.toInt(),
                        "", 0, "", 0
                )

                draftEntityDao.insertOrReplace(entity)
                // The emitted result carries the new draft's id so callers can find the copy.
                it.onSuccess(ResultData(200, "复制成功", uuId, 0))

            }.schedule()

        } else {
            api.loadDraftDetail(id)
                    .compose(jalveTecApiTransformer())
                    .observeOn(Schedulers.io())
                    .flatMap {
                        val data = it.data
                        if (data != null) {
                            // The downloaded JSON is saved without parsing, and the thumbnail is
                            // stored as the URL getRealUrl resolves.
                            val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
                            val id = UUID.randomUUID().toString()
                            val jsonPath = String.format("%s%s", StorageConstants.getWorkDataPath(id), "template.json")
                            FileTools.saveToFile(data.data, jsonPath)
                            val entity = DraftEntity(id,
                                    id,
                                    AccountUtils.userId,
                                    data.title,
                                    getRealUrl(data.thumbnailUrl),
                                    data.style,
                                    System.currentTimeMillis(),
                                    System.currentTimeMillis(),
                                    jsonPath,
                                    false,
                                    false,
                                    data.times.toFloat(),
                                    0L,
                                    0,
                                    0,
                                    data.times,
                                    "", 0, "", 0
                            )

                            draftEntityDao.insertOrReplace(entity)
                            return@flatMap Single.just(ResultData(200, "复制成功", id, 0))
                        }

                        // A response without a draft body fails the copy with this error.
                        throw Throwable("草稿数据异常，复制出错")
                    }.schedule()

        }
    }

    /**
     * Code 0 renames the local database row; codes 1 and 2 go to the API; any other value fails at
     * once.
     */
    override fun requestModifyDraftTitle(id: String, platform: Int, title: String): Single<ResultData<Any>> {
        return when (platform) {
            DRAFT_PLATFORM_ALL -> {
                Single.create(DraftBusinessLocalTitleUpdater(id, title)).schedule()
            }
            DRAFT_PLATFORM_WEB, DRAFT_PLATFORM_APP -> {
                api.requestModifyDraftTitle(id, title).compose(jalveTecApiTransformer()).schedule()
            }
            else -> {
                Single.error(Throwable("草稿类型不正确"))
            }
        }

    }

    /**
     * The merger adds local drafts to the list in the cloud answer, which Gson builds as a mutable
     * list.
     */
    private fun loadDBDraftList(platform: Int, pageNum: Int, resultData: ResultData<List<DraftEntity>>, currentEndTime: Long): Single<ResultData<List<DraftEntity>>> {
        // The closure adds the local drafts to the answer's list (a mutable list when read from JSON).
        @Suppress("UNCHECKED_CAST")
        return Single.create(DraftBusinessLocalDraftListMerger(resultData as ResultData<MutableList<DraftEntity>>, platform, pageNum, currentEndTime)) as Single<ResultData<List<DraftEntity>>>
    }

    /**
     * Adjusts the newly installed template before editing: fills blank subtitle styles, loads
     * subtitle styles from the template, then sets sound on the template model.
     */
    private fun prepareBeforeCreative() {
        tempAdapterFrom420()
        SubtitleStyleMgr.instance.loadStyleFromTemplate()
        SceneEntitySetMgr.mTemplateModel.setSoundEnable()
    }


    /** 字幕样式为空时，使用字体的样式 ID 补全 */
    private fun tempAdapterFrom420() {
        // With no subtitle data nothing changes; a blank style counts as empty as well as a null
        // one.
        SceneEntitySetMgr.getSubtitleData()?.let {
            if (it.style.isNullOrBlank()) {
                it.style = it.font.styleId
            }
        }

    }
}
