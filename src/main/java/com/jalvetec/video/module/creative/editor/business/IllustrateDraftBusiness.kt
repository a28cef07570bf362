/*
 * Stores and syncs "Soom" presentation drafts. Each draft is kept two ways: as a row in the local
 * greenDAO VideoDraftEntity table pointing to a JSON file on disk, and as a cloud copy reached
 * through LhVideoApi. Each request returns an RxJava Single. Local work runs inside Single.create,
 * and remote calls are chained with flatMap into helper objects. The draft list merges a server
 * page with local rows by date. Upload is a multi-pass state machine: it keeps per-instance fields
 * across resubscriptions, uploads one local file per pass, and clears that state when it finishes
 * or fails.
 */
package com.jalvetec.video.module.creative.editor.business

import android.view.View
import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoDraftEntityDao
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.router.video_creation.IHomeVideoDraftBusiness
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.video.module.api.LhVideoApi
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID

class IllustrateDraftBusiness : BaseBusiness(), IIllustrateDraftBusiness, IHomeVideoDraftBusiness {

    /**
     * Retrofit client for the draft endpoints, created once per instance and shared by every
     * remote request below.
     */
    val api = RetrofitMgr.getCommonRetrofit().create(LhVideoApi::class.java)
    //来源
    companion object {
        // Platform codes passed to the server: 0 asks for both, 12 for PC drafts and 13 for App
        // drafts. FROM_APP_LOCAL_SOOM (3) marks drafts that exist only in the local database.
        const val VIDEO_DRAFT_PLATFORM_CLOUD = 2 //视频草稿类型

        //服务器草稿来源（PC端、App端）
        const val SOOM_DRAFT_PLATFORM_ALL = 0 //查询所有演示草稿
        const val SOOM_DRAFT_PLATFORM_PC = 12 //查询PC端演示草稿
        const val SOOM_DRAFT_PLATFORM_APP = 13 //查询App端演示草稿

        //本地草稿的来源
        const val FROM_APP_LOCAL = 0
        const val FROM_PC_CLOUD_SOOM = 12
        const val FROM_APP_CLOUD_SOOM = 13
        //演示draft in DB
        const val FROM_APP_LOCAL_SOOM = 3

        // Key used in place of an asset id so the cover image can sit in the same upload queue as
        // the assets and be told apart from them afterwards.
        private const val KEY_ILLUSTRATE_DRAFT_COVER = "KEY_ILLUSTRATE_DRAFT_COVER"
        // Total progress span shared across all files of one upload; also doubled into the "time"
        // upload parameter.
        private const val MAX = 100

        // Turns a platform code into the query value; SOOM_DRAFT_PLATFORM_ALL expands to "13,12"
        // so both App and PC drafts come back in one request.
        private fun getPlatformParams(platform: Int): String {
            return if (platform == SOOM_DRAFT_PLATFORM_ALL) {
                "$SOOM_DRAFT_PLATFORM_APP,$SOOM_DRAFT_PLATFORM_PC"
            } else {
                platform.toString()
            }
        }
    }

    /**
     * Lazily built Gson, used here only to parse recordEditData on delete; other methods create a
     * plain Gson() per call.
     */
    private val mGson: Gson by lazy(IllustrateDraftBusinessGsonFactory)

    //保存草稿
    override fun requestSaveIllustrateDraft(
        draftId: String?,
        model: IllustrateDraftModel,
        vCover: View?,
        draftTitle: String?,
        recordEditData: String?
    ): Single<ResultData<VideoDraftEntity>> {
        // Inserts or updates the local draft: it finds or creates the row, snapshots the cover,
        // writes the model JSON, then upserts the row.
        return Single.create<ResultData<VideoDraftEntity>> {
            DaoManager.getInstance().clearSession()
            val videoDraftDao = DaoManager.getInstance().session.videoDraftEntityDao
            //存在草稿更新
            var entity = videoDraftDao.queryBuilder().where(
                VideoDraftEntityDao.Properties.Id.eq(
                    if (draftId.isNullOrEmpty()) "" else draftId
                )
            ).unique()
            val time = System.currentTimeMillis()
            if (entity != null) {
                // An existing draft keeps its id, title and creation date; draftTitle is ignored
                // here and only modifyDate moves forward.
                entity.modifyDate = time
            } else {
                //新增草稿
                entity = VideoDraftEntity()
                entity.id = UUID.randomUUID().toString()
                entity.templateId = ""
                // The default title is derived from the current time and is used whenever the
                // caller gives no title.
                val defaultTitle = DraftTitleHelper.getTitle(time)
                entity.title = if (draftTitle.isNullOrEmpty()) defaultTitle else draftTitle
                entity.userId = AccountUtils.getUserId()
                entity.date = System.currentTimeMillis()
                entity.modifyDate = System.currentTimeMillis()

                val currentDate = DateTools.getCurrentTimeYMD(time)
                // Only drafts that keep the generated title get a createTimeFlag and a numeric
                // index; a custom title leaves createTimeFlag null.
                if (entity.title == defaultTitle) {
                    entity.createTimeFlag = currentDate
                    try {
                        // The index is taken from the text after the first hyphen, with one
                        // leading zero dropped. For example, "…-07" yields 7. A title without a
                        // hyphen or with non-numeric text is only logged, and index is left unset.
                        val indexText = defaultTitle.split("-")[1]
                        entity.index =
                            if (indexText.startsWith("0")) Integer.parseInt(indexText.substring(1)) else Integer.parseInt(
                                indexText
                            )
                    } catch (e: Exception) {
                        JalvetecLogger.e(e.toString())
                    }
                } else {
                    entity.createTimeFlag = null
                }
            }
            // All draft files live under a directory keyed by the entity id, so new drafts need
            // their UUID before this point.
            val draftRootPath = LhStorageManager.getVideoDraftDirPath(entity.id)
            // The view is screenshotted and saved as cover.png; thumbnailUrl is set only when the
            // bitmap passes isValidate().
            var drawableCover = vCover?.let { ImageUtils.getViewScreenshot(it) }?.let { bmp ->
                val cover = String.format("%s/%s", draftRootPath, "cover.png")
                val bmpValidate = bmp.isValidate()
                if (bmpValidate) {
                    saveToFile(bmp, cover)
                    entity.thumbnailUrl = cover
                }
            }
            // With no view or no screenshot, any earlier thumbnail path is cleared.
            if (drawableCover == null) {
                entity.thumbnailUrl = null
            }

            // The model JSON is rewritten on every save, so an existing draft's file is
            // overwritten in place.
            val jsonOutPath: String = LhStorageManager.getDraftCommonJsonPath(draftRootPath)
            val draftJson = Gson().toJson(model, IllustrateDraftModel::class.java)
            saveToFile(draftJson, jsonOutPath)
            entity.draftJsonPath = jsonOutPath
            entity.recordEditData = recordEditData
            // insertOrReplace acts as an upsert on the primary key and covers both the update and
            // the insert paths.
            videoDraftDao.insertOrReplace(entity)
            it.onSuccess(
                ResultData(code = 200, msg = "", data = entity, total = 0)
            )
        }.schedule()
    }

    /**
     * Fetches one cloud page of drafts and then merges in local rows on the io scheduler.
     */
    override fun requestIllustrateDraftList(
        platform: Int,
        pageNum: Int,
        currentEndTime: Long
    ): Single<ResultData<MutableList<VideoDraftEntity>>> {
        val params = hashMapOf<String,Any>()
        params["platform"] = getPlatformParams(platform)
        params["pIndex"] = pageNum
        // Page size of 30 is what loadDBIllustrateDraftList compares against to tell a full page
        // from the last one.
        params["sOfPage"] = 30
        return api.loadVideoDraftList(params)
            .observeOn(Schedulers.io())
            .flatMap { rsp ->
                loadDBIllustrateDraftList(platform, pageNum, rsp, currentEndTime)
            }.schedule()
    }

    /**
     * Merges local database drafts into a server page by date. Server dates are in seconds and the
     * DB Date column in milliseconds, hence the ×1000 in every bound. Each local row gets date =
     * modifyDate/1000 and the FROM_APP_LOCAL_SOOM marker, which changes the loaded objects only;
     * nothing here writes them back. PC-only queries never include local drafts.
     */
    private fun loadDBIllustrateDraftList(platform: Int, pageNum: Int, rsp: ResultData<MutableList<VideoDraftEntity>>, currentEndTime: Long): Single<ResultData<MutableList<VideoDraftEntity>>> {
        return Single.create<ResultData<MutableList<VideoDraftEntity>>> {
            DaoManager.getInstance().clearSession()
            val videoDraftDao = DaoManager.getInstance().session.videoDraftEntityDao
            val list = arrayListOf<VideoDraftEntity>()

            // With a 403 response, the list holds only local drafts, or nothing when the platform
            // is PC.
            if (rsp.code == 403) {
                //403时仅展示本地草稿
                if (platform != SOOM_DRAFT_PLATFORM_PC) {
                    videoDraftDao.queryBuilder()
                        .orderDesc(VideoDraftEntityDao.Properties.Date)
                        .list().forEach {
                            it.date = it.modifyDate / 1000
                            it.from = FROM_APP_LOCAL_SOOM
                            list.add(it)
                        }
                }
                rsp.data = list
            } else if (platform != SOOM_DRAFT_PLATFORM_PC) {
                // No cloud drafts: page 1 returns every local draft, and later pages return those
                // created before currentEndTime (seconds, the oldest item already shown).
                if (rsp.data.isNullOrEmpty()) {
                    if (pageNum == 1) {
                        videoDraftDao.queryBuilder()
                            .orderDesc(VideoDraftEntityDao.Properties.Date)
                            .list().forEach {
                                it.date = it.modifyDate / 1000
                                it.from = FROM_APP_LOCAL_SOOM
                                list.add(it)
                            }
                    } else {
                        videoDraftDao.queryBuilder()
                            .where(VideoDraftEntityDao.Properties.Date.lt(currentEndTime * 1000))
                            .orderDesc(VideoDraftEntityDao.Properties.Date)
                            .list().forEach {
                                it.date = it.modifyDate / 1000
                                it.from = FROM_APP_LOCAL_SOOM
                                list.add(it)
                            }
                    }
                    rsp.data = list
                } else if (rsp.data!!.size < 30) {
                    // The first server item is taken as the newest; for example, 1700000000 s
                    // becomes a bound of 1700000000000 ms.
                    val serverFirstDate = rsp.data!![0].date * 1000L
                    if (pageNum == 1) {
                        videoDraftDao.queryBuilder()
                            .where(VideoDraftEntityDao.Properties.Date.ge(serverFirstDate))
                            .orderDesc(VideoDraftEntityDao.Properties.Date)
                            .list().forEach {
                                it.date = it.modifyDate / 1000
                                it.from = FROM_APP_LOCAL_SOOM
                                list.add(it)
                            }
                        if (list.isNotEmpty()) {
                            // list.sort() relies on VideoDraftEntity's own ordering; the list is
                            // cleared so it can be reused for the older drafts.
                            list.sort()
                            rsp.data!!.addAll(0, list)
                            list.clear()
                        }
                    }

                    videoDraftDao.queryBuilder()
                        .where(VideoDraftEntityDao.Properties.Date.lt(serverFirstDate))
                        .orderDesc(VideoDraftEntityDao.Properties.Date)
                        .list().forEach {
                            it.date = it.modifyDate / 1000
                            it.from = FROM_APP_LOCAL_SOOM
                            list.add(it)
                        }
                    list.sort()
                    rsp.data!!.addAll(list)
                } else {
                    // Full page: the local window runs between the last and first server dates.
                    // Page 1 also takes anything newer than the first, so everything at or after
                    // the last server date is included. For example, server dates 1700 to 1600
                    // give local Date ≥ 1600000 ms.
                    if (pageNum == 1) {
                        videoDraftDao.queryBuilder()
                            .whereOr(
                                VideoDraftEntityDao.Properties.Date.ge(
                                    rsp.data!![0].date * 1000L
                                ),
                                VideoDraftEntityDao.Properties.Date.between(rsp.data!![rsp.data!!.size - 1].date * 1000L, rsp.data!![0].date * 1000L)
                            )
                            .orderDesc(VideoDraftEntityDao.Properties.Date)
                            .list().forEach {
                                it.date = it.modifyDate / 1000
                                it.from = FROM_APP_LOCAL_SOOM
                                list.add(it)
                            }
                        rsp.data!!.addAll(list)
                    } else {
                        videoDraftDao.queryBuilder()
                            .where(VideoDraftEntityDao.Properties.Date.between(rsp.data!![rsp.data!!.size - 1].date * 1000L, rsp.data!![0].date * 1000L))
                            .orderDesc(VideoDraftEntityDao.Properties.Date)
                            .list().forEach {
                                it.date = it.modifyDate / 1000
                                it.from = FROM_APP_LOCAL_SOOM
                                list.add(it)
                            }
                        rsp.data!!.addAll(list)
                    }
                }
                // The whole merged list is sorted again because local rows were appended in
                // blocks.
                rsp.data!!.sort()
            }
            it.onSuccess(rsp)
        }
    }

    override fun requestIllustrateDraftDetail(
        id: String,
        platform: Int
    ): Single<ResultData<IllustrateDraftModel>> {
        // Only FROM_APP_LOCAL_SOOM reads from disk; every other code, including 0, goes to the
        // server.
        return if (platform == FROM_APP_LOCAL_SOOM) {
            Single.create<ResultData<IllustrateDraftModel>> {
                DaoManager.getInstance().clearSession()
                val videoDraftDao = DaoManager.getInstance().session.videoDraftEntityDao
                val entity = videoDraftDao.queryBuilder().where(
                    VideoDraftEntityDao.Properties.Id.eq(
                        id
                    )
                ).unique()
                // Reads the JSON file recorded on the row and stores the draft title in
                // IllustrateModelMgr as a side effect. A missing row makes entity null here and
                // fails the Single.
                val draftJson = getStringFromFile(entity.draftJsonPath)
                val data = Gson().fromJson(draftJson, IllustrateDraftModel::class.java)
                IllustrateModelMgr.mDraftTitle = entity.title
                it.onSuccess(
                    ResultData(code = 200, msg = "", data = data, total = 0)
                )
            }
        } else {
            // The remote detail response is unwrapped by the shared API transformer and then
            // turned into a model by the parser object.
            api.loadVideoDraftDetail(id)
                .compose(jalveTecApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap(IllustrateDraftBusinessDraftDetailParser)
        }
    }

    /**
     * Upload state lives on the instance so it survives each resubscription of the upload chain.
     * resetUploadState() is the only place that clears it all.
     */
    private var isUploading = false//互斥
    private var mEntity: VideoDraftEntity? = null//上传草稿的entity
    private var mModel: IllustrateDraftModel? = null//上传草稿的模板内容
    private var mDraftJson: String? = null//草稿的json
    private var mNeedUploadSource: MutableList<Pair<String, String>>? = null//待上传素材的string
    private var mUploadSource: MutableList<Pair<String, String>>? = null//上传后返回的string

    //上传草稿
    override fun requestUploadIllustrateDraft(
        id: String,
        progress: (index: Int, progress: Int) -> Unit
    ): Single<ResultData<DraftUploadData>> {
        // Only one upload per instance at a time; a second call fails straight away while the flag
        // is set.
        if (isUploading) {
            return Single.error(Throwable("正在上传Soom草稿，请稍后"))
        }
        isUploading = true
        // Each subscription uploads at most one file. The first pass loads the row and JSON and
        // builds the queue; later passes reuse the queue and move mIndex on.
        return Single.create<ResultData<UploadData>> {
            isUploading = true
            DaoManager.getInstance().clearSession()
            val videoDraftDao = DaoManager.getInstance().session.videoDraftEntityDao
            val entity = videoDraftDao.queryBuilder()
                .where(VideoDraftEntityDao.Properties.Id.eq(id))
                .unique()
            mEntity = entity
            if (entity == null) {
                resetUploadState()
                it.onError(Throwable("本地Soom草稿丢失"))
                return@create
            } else {
                mDraftJson = getStringFromFile(entity.draftJsonPath)
            }

            // A missing or empty JSON file and a failed parse both end in the same "draft lost"
            // error after state is reset.
            if (!mDraftJson.isNullOrEmpty()) {
                mModel = Gson().fromJson(mDraftJson, IllustrateDraftModel::class.java)
            } else {
                resetUploadState()
                it.onError(Throwable("本地Soom草稿丢失"))
                return@create
            }

            if (mModel == null) {
                resetUploadState()
                it.onError(Throwable("本地Soom草稿丢失"))
                return@create
            } else if (mNeedUploadSource == null) {
                mNeedUploadSource = mutableListOf()
                mUploadSource = mutableListOf()
                mEntity!!.thumbnailUrl?.run {
                    if (this.isNotEmpty() && this.isLocalPath()) {
                        mNeedUploadSource!!.add(
                            Pair(
                                KEY_ILLUSTRATE_DRAFT_COVER,
                                this
                            )
                        )
                    }
                }
                mModel!!.assets.forEach { asset ->
                    if (asset.url.isLocalPath() && asset.url.isFileExists()) {
                        mNeedUploadSource!!.add(Pair(asset.id, asset.url))
                    }
                }
            }

            if (!mNeedUploadSource.isNullOrEmpty()) {
                // Each file gets an equal share of MAX; for example, three files give 100/3 = 33
                // per file, and the scaler maps each file's progress into that share.
                val max = MAX / mNeedUploadSource!!.size//当前需上传文件处理进度的占比
                // mIndex starts at -1, so the first pass uploads entry 0. The map stage below
                // pairs the result with the same mIndex, so the two must stay in step.
                mIndex++
                uploadFileOnResult(
                    File(mNeedUploadSource!![mIndex].second),
                    success = IllustrateDraftBusinessUploadResultForwarder(it),//上传文件结果回调
                    progress = IllustrateDraftBusinessUploadProgressScaler(progress, max, this)
                )
            } else {
                // With nothing to upload, the draft JSON is sent on as a placeholder filename. The
                // map stage skips its checks because the queue is empty, and only mModel is used.
                it.onSuccess(
                    ResultData(
                        code = 200,
                        msg = "成功",
                        data = UploadData(mDraftJson!!, ""), total = 0)
                )
            }
        }.map {
            if (!mNeedUploadSource.isNullOrEmpty()) {
                if (!it.isSuccess()) {
                    throw Exception("本地文件上传失败")
                }
                // A returned filename that still contains the local storage root means the upload
                // did not give a remote path, so the upload is aborted.
                if (it.data.filename.contains(LhStorageManager.LH_ROOT_PATH)) {
                    JalvetecLogger.e("上传草稿出现本地路径！" + it.data.filename)
                    throw AssertionError("本地文件上传失败")
                }
                mUploadSource!!.add(Pair(mNeedUploadSource!![mIndex].first, it.data.filename))
                // Until every queued file has a result, this exception ends the pass so retryWhen
                // can act on it; resubscribing re-enters the create block for the next file.
                if (mUploadSource!!.size < mNeedUploadSource!!.size) {
                    JalvetecLogger.d("上传未完成 mIndex = $mIndex")
                    throw UploadNotFinishException("上传未完成")
                }
                //用上传后的地址替换本地素材地址
                mModel?.assets?.forEach { asset ->
                    mUploadSource!!.forEach { pair ->
                        if (asset.id == pair.first) {
                            asset.url = pair.second
                        }
                    }
                }
            }
            mModel
        }.retryWhen(IllustrateDraftBusinessUploadRetryHandler)
            .observeOn(Schedulers.io())
            .flatMap {
                val params = HashMap<String, Any>()
                // The title falls back to a generated timestamp title when no entity is held.
                params["title"] = mEntity?.title ?: "演示草稿${DateTools.getCurrentTimeYMDHM()}"
                params["data"] = Gson().toJson(it, IllustrateDraftModel::class.java)
                if (!mUploadSource.isNullOrEmpty()) {
                    // The cover was queued first, so when present it is also the first uploaded
                    // pair and becomes the cloud thumbnail.
                    if (mUploadSource!!.first().first == KEY_ILLUSTRATE_DRAFT_COVER) {
                        params["thumbnailUrl"] = mUploadSource!!.first().second
                    }
                }
                params["time"] = MAX * 2

                api.loadUploadVideoDraft(params)
            }
            .doFinally {
                resetUploadState()
            }
            .schedule()//上传草稿到服务器
    }

    /**
     * Index of the file currently uploading. It is internal rather than private, so same-module
     * helpers such as the progress scaler, which receives this instance, can reach it.
     */
    internal var mIndex = -1//草稿当前待上传素材下标

    /**
     * Signal used only inside the upload chain to mean "more files remain", as distinct from a
     * real failure.
     */
    class UploadNotFinishException(errorMsg: String) : IllegalStateException(errorMsg)

    /**
     * Returns every upload field to its idle value so the next requestUploadIllustrateDraft builds
     * a fresh queue from index -1.
     */
    private fun resetUploadState() {
        isUploading = false
        mEntity = null
        mModel = null
        mDraftJson = null
        mNeedUploadSource = null
        mUploadSource = null
        mIndex = -1
    }

    override fun requestDeleteIllustrateDraft(
        id: String,
        platform: Int
    ): Single<ResultData<Any>> {
        return when (platform) {
            // Local deletion removes the row first, then deletes each recording file listed in
            // recordEditData, a JSON array of VideoInfoModel.
            FROM_APP_LOCAL_SOOM, SOOM_DRAFT_PLATFORM_ALL -> {
                Single.create<ResultData<Any>> {
                    DaoManager.getInstance().clearSession()
                    val videoDraftDao = DaoManager.getInstance().session.videoDraftEntityDao
                    val entity = videoDraftDao.queryBuilder().where(
                        VideoDraftEntityDao.Properties.Id.eq(
                            id
                        )
                    ).unique()
                    entity.recordEditData
                    videoDraftDao.delete(entity)
                    if (!entity?.recordEditData.isNullOrEmpty()) {
                        val type = IllustrateDraftBusinessVideoInfoListType().type
                        val list =
                            mGson.fromJson<ArrayList<VideoInfoModel>>(
                                entity?.recordEditData,
                                type
                            )
                        list.forEach { videoInfo ->
                            delete(videoInfo.path)
                        }
                    }
                    it.onSuccess(
                        ResultData(
                            code = 200,
                            msg = "",
                            data = Any(), total = 0)
                    )
                }.schedule()
            }
            // Cloud drafts are deleted by id on the server; any other platform code gets an error
            // Single.
            SOOM_DRAFT_PLATFORM_PC, SOOM_DRAFT_PLATFORM_APP -> {
                api.requestDeleteVideoDraft(id)
                    .compose(jalveTecApiTransformer())
                    .schedule()
            }
            else ->
                Single.error(Throwable("草稿类型不正确"))
        }
    }

    override fun requestBatchDeleteIllustrateDraft(
        list: List<VideoDraftEntity>,
        pList: List<Int>
    ): Single<ResultData<List<Int>>> {
        // ids1 collects local drafts (platform 3 or 0) and ids2 cloud drafts; a null id throws at
        // the !! before any Single exists.
        val ids1 = ArrayList<String>()
        val ids2 = ArrayList<String>()
        list.forEach {
            if (it.platform == FROM_APP_LOCAL_SOOM || it.platform == SOOM_DRAFT_PLATFORM_ALL) {
                ids1.add(it.id!!)
            } else {
                ids2.add(it.id!!)
            }
        }
        return Single.create<ResultData<List<Int>>> {
            DaoManager.getInstance().clearSession()
            // All local rows go in one transaction; an empty ids1 list deletes nothing.
            DaoManager.getInstance().session.videoDraftEntityDao.deleteByKeyInTx(ids1)
            it.onSuccess(
                ResultData(
                    code = 200,
                    msg = "删除成功",
                    data = pList, total = 0)
            )
        }.observeOn(Schedulers.io())
            .flatMap(IllustrateDraftBusinessCloudDraftBatchDeleter(ids2, this))
            .observeOn(Schedulers.io())
            .flatMap(IllustrateDraftBusinessBatchDeleteSuccessMapper(pList))
            .schedule()
    }

    override fun requestModifyIllustrateDraftTitle(
        id: String,
        platform: Int,
        title: String
    ): Single<ResultData<Any>> {
        return when (platform) {
            FROM_APP_LOCAL_SOOM, SOOM_DRAFT_PLATFORM_ALL -> {
                Single.create<ResultData<Any>> {
                    DaoManager.getInstance().clearSession()
                    val videoDraftDao = DaoManager.getInstance().session.videoDraftEntityDao
                    val entity = videoDraftDao.queryBuilder().where(
                        VideoDraftEntityDao.Properties.Id.eq(id)
                    ).unique()
                    // Renaming clears createTimeFlag and sets index to 0, so the draft no longer
                    // counts as a default-titled draft.
                    entity.title = title
                    entity.createTimeFlag = null
                    entity.index = 0
                    videoDraftDao.insertOrReplace(entity)
                    it.onSuccess(ResultData(code = 200, msg = "", data = Any(), total = 0))
                }.schedule()
            }
            SOOM_DRAFT_PLATFORM_PC, SOOM_DRAFT_PLATFORM_APP -> {
                api.loadModifyVideoDraftTitle(id, title)
                    .compose(jalveTecApiTransformer())
                    .schedule()
            }
            else ->
                Single.error(Throwable("草稿类型不正确"))
        }
    }

    override fun requestCopyIllustrateDraft(
        id: String,
        platform: Int
    ): Single<ResultData<Any>> {
        return when (platform) {
            FROM_APP_LOCAL_SOOM, SOOM_DRAFT_PLATFORM_ALL -> {
                Single.create<ResultData<Any>> {
                    DaoManager.getInstance().clearSession()
                    val videoDraftDao = DaoManager.getInstance().session.videoDraftEntityDao
                    val entity = videoDraftDao.queryBuilder().where(
                        VideoDraftEntityDao.Properties.Id.eq(id)
                    ).unique()
                    // The copy gets a new UUID, the current time and the source title with the
                    // "副本" suffix. The other fields are taken from the source row rather than from
                    // copied files.
                    videoDraftDao.insertOrReplace(
                        VideoDraftEntity(
                            UUID.randomUUID().toString(),
                            entity.templateId,
                            entity.userId,
                            "${entity.title}副本",
                            entity.thumbnailUrl,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            entity.draftJsonPath,
                            entity.from,
                            entity.platform,
                            null,
                            0,
                            ""
                        )
                    )
                    it.onSuccess(ResultData(code = 200, msg = "", data = Any(), total = 0))
                }.schedule()
            }
            SOOM_DRAFT_PLATFORM_PC, SOOM_DRAFT_PLATFORM_APP -> {
                api.loadCopyVideoDraft(id)
                    .compose(jalveTecApiTransformer())
                    .schedule()
            }
            else ->
                Single.error(Throwable("草稿类型不正确"))
        }
    }


    /**
     * Asks for a single item across both platforms only to read the total; the counter object
     * turns the response into the count.
     */
    override fun requestIllDraftTotal(): Single<ResultData<Int>> {
        val params = hashMapOf<String,Any>()
        params["platform"] = getPlatformParams(SOOM_DRAFT_PLATFORM_ALL)
        params["pIndex"] = 1
        params["sOfPage"] = 1
        return api.loadVideoDraftList(params)
            .observeOn(Schedulers.io())
            .flatMap(IllustrateDraftBusinessDraftTotalCounter)
            .schedule()
    }

    /**
     * Loads up to max recent cloud drafts. A failed cloud call is replaced by the fallback
     * object's stream, and local drafts are then merged up to max. The result is re-wrapped as a
     * read-only List; unlike the other requests it does not call schedule().
     */
    override fun requestRectVideoDraftList(max: Int): Single<ResultData<List<VideoDraftEntity>>> {
        val params = hashMapOf<String,Any>()
        params["platform"] = getPlatformParams(SOOM_DRAFT_PLATFORM_ALL)
        params["pIndex"] = 1
        params["sOfPage"] = max
        return api.loadVideoDraftList(params)
            .observeOn(Schedulers.io())
            .onErrorResumeNext(IllustrateDraftBusinessEmptyCloudListFallback)
            .flatMap(IllustrateDraftBusinessLocalDraftMerger(max))
            .map { ResultData<List<VideoDraftEntity>>(it.code, it.msg, it.data, it.total) }
    }

    /**
     * Opening loads the draft detail through the same local/remote choice as
     * requestIllustrateDraftDetail, then hands it to the opener object with the id.
     */
    override fun requestOpenVideoDraft(id: String, platform: Int): Single<Boolean> {
        return requestIllustrateDraftDetail(id, platform)
            .observeOn(Schedulers.io())
            .flatMap(IllustrateDraftBusinessDraftOpener(id))
    }
}
