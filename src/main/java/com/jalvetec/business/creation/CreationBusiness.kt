/*
 * Serves creation, draft and team-draft requests by calling a Retrofit creation API and, for some
 * operations, the local greenDAO draft table. Most calls go through jalveTecApiTransformer() and
 * then schedule(). The two list loaders fetch a remote page first and then, on the io scheduler,
 * hand it to a merger source that also receives the page index and currentEndTime. PPT conversion
 * takes two steps: an upload that starts the conversion, then repeated polls through a retry
 * handler until the server returns the draft, at which point its template is saved to disk and a
 * DraftEntity row is written.
 */
package com.jalvetec.business.creation

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.google.gson.GsonBuilder
import com.jalvetec.business.data.DraftData
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.VideoData
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.ICreationBusiness
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.UploadFileRequestBody
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeoutException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

class CreationBusiness : BaseBusiness(), ICreationBusiness {

    /**
     * A single API proxy is created per CreationBusiness instance and shared by every remote call
     * below.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)

    override fun loadRecentCreationList(platformType: Int, pageNum: Int, pageSize: Int, currentEndTime: Long): Single<ResultData<ArrayList<VideoData>>> {
        val map = HashMap<String, Any>()
        // The keys are the query names the server expects; pageNum and pageSize are sent unchanged
        // as pIndex and sOfPage.
        map["type"] = platformType
        map["pIndex"] = pageNum
        map["sOfPage"] = pageSize
        return api.loadRecentCreationList(map)
            .compose(jalveTecApiTransformer())
            .observeOn(Schedulers.io())
            .flatMap {
                // The merge runs after observeOn(Schedulers.io()), so it does not run on the
                // thread that delivered the network result.
                loadDataBaseCreationList(platformType, pageNum, it, currentEndTime)
            }
            .schedule()
    }

    private fun loadDataBaseCreationList(platformType: Int, pageNum: Int, resultData: ResultData<ArrayList<VideoData>>, currentEndTime: Long): Single<ResultData<ArrayList<VideoData>>> {
        // Wraps the merger as a Single source so the remote page, platform type, page index and
        // end-time cutoff reach it together.
        return Single.create(CreationBusinessLocalCreationListMerger(resultData, platformType, pageNum, currentEndTime))
    }

    override fun loadCollectCreationList(pageNum: Int, pageSize: Int, currentEndTime: Long): Single<ResultData<ArrayList<VideoData>>> {
        val map = HashMap<String, Any>()
        map["pIndex"] = pageNum
        map["sOfPage"] = pageSize
        // Works like the recent list but without a platform type, and the result goes to the
        // collect-list merger instead.
        return api.loadCollectCreationList(map).compose(jalveTecApiTransformer()).observeOn(Schedulers.io())
            .flatMap {
                loadDataBaseCollectCreationList(pageNum, it, currentEndTime)
            }.schedule()
    }

    private fun loadDataBaseCollectCreationList(pageNum: Int, resultData: ResultData<ArrayList<VideoData>>, currentEndTime: Long): Single<ResultData<ArrayList<VideoData>>> {
        return Single.create(CreationBusinessLocalCollectListMerger(resultData, pageNum, currentEndTime))
    }

    override fun loadCreationCollect(id: String, collectTime: Long?, position: Int, isDataBase: Boolean): Single<ResultData<Any>> {
        // A null or 0L collectTime means the item is not collected, so this branch collects it;
        // any other value un-collects it. isDataBase then picks the local row or the server call.
        return if (collectTime == null || collectTime == 0L) {
            if (!isDataBase) api.loadCollectCreation(id).compose(jalveTecApiTransformer()).schedule()
            else Single.create<ResultData<Any>> {
                val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
                // Looks up the draft whose TemplateId equals the given id; unique() expects at
                // most one match.
                val entity = draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.TemplateId.eq(id)).unique()
                // Stores seconds, not milliseconds; for example 1234567890123 ms divided by 1000
                // gives 1234567890.
                entity.collectTime = System.currentTimeMillis() / 1000L //收藏
                // insertOrReplace returns the row id, and -1 is treated as failure.
                val result = draftEntityDao.insertOrReplace(entity)
                if (result != -1L) {
                    // Builds a ResultData with code 200 so local results have the same shape as
                    // server responses.
                    it.onSuccess(ResultData(200, "已收藏", Any(),0))
                } else {
                    it.onError(Throwable("收藏失败"))
                }
            }.schedule()
        } else {
            if (!isDataBase) api.loadUnCollectCreation(id).compose(jalveTecApiTransformer()).schedule()
            else Single.create<ResultData<Any>> {
                val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
                val entity = draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.TemplateId.eq(id)).unique()
                // Zero is the value that the test at the top of this method reads as not
                // collected.
                entity.collectTime = 0L //取消收藏
                val result = draftEntityDao.insertOrReplace(entity)
                if (result != -1L) {
                    it.onSuccess(ResultData(200, "已取消收藏", Any(),0))
                } else {
                    it.onError(Throwable("取消收藏失败"))
                }
            }.schedule()
        }
    }

    override fun loadDeleteCreation(id: String, isVideoEdit: Boolean): Single<ResultData<Any>> {
        // isVideoEdit routes the deletion to the local deleter instead of the server.
        return if (isVideoEdit) {
            Single.create(CreationBusinessLocalCreationDeleter(id)).schedule()
        } else {
            api.loadDeleteCreation(id).compose(jalveTecApiTransformer()).schedule()
        }

    }

    override fun loadTeamDraftList(pIndex: Int, sOfPage: Int, fPage: Int): Single<ResultData<List<TeamDraftBean>>> {
        return api.loadTeamDraftList(pIndex, sOfPage, fPage).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadTeamDraftDetail(id: String): Single<ResultData<TeamDraftBean>> {
        return api.loadTeamDraftDetail(id).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadTeamDraftEdit(id: String, progressCallback: (Int, Int) -> Unit): Single<TemplateModel> {
        // The server response carries the template as a JSON string inside data.data, and it is
        // parsed on the io scheduler.
        return api.loadTeamDraftEdit(id).compose(jalveTecApiTransformer()).observeOn(Schedulers.io()).flatMap {
            if (it.data != null) {
                // The registered SpriteConverter handles Sprite-typed fields while the string is
                // parsed into a TemplateModel.
                val template = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter())
                    .serializeSpecialFloatingPointValues()
                    .create().fromJson(it.data!!.data, TemplateModel::class.java)
                // Stores the team draft's id on the template, then prepareTemplate() runs before
                // the template is emitted.
                template.teamDraftUpdateId = it.data!!.id
                template.prepareTemplate()
                return@flatMap Single.just(template)
            } else {
                // A response without data fails the Single with this exception.
                throw NullPointerException("草稿数据缺失")
            }
        }.schedule()
    }

    internal class TeamDraftEditException(msg: String) : IllegalStateException(msg)

    override fun loadTeamDraftUpdate(params: HashMap<String, Any>): Single<ResultData<Any>> {
        TODO("Not yet implemented")
    }

    override fun loadTeamHeartBeat(id: String): Single<Any> {
        // Each response passes through the heartbeat mapper, and the retry handler gets this
        // instance along with the error stream.
        return api.loadTeamHeartBeat(id).map(CreationBusinessHeartBeatResultMapper).retryWhen(CreationBusinessHeartBeatRetryHandler(this)).schedule()
    }

    override fun loadTeamResourceList(type: Int, pIndex: Int, sOfPage: Int, fPage: Int): Single<ResultData<ArrayList<TeamResourceBean>>> {
        return api.loadTeamResourceList(type, pIndex, sOfPage, fPage).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadStartPPTTranslate(file: File, listener: UploadFileRequestBody.UploadListener): Single<ResultData<Map<String, Any>>> {
        // The file is sent as raw octet-stream bytes; UploadFileRequestBody wraps it so the
        // listener can receive upload progress.
        val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        JalvetecLogger.t("uploadPPT")
        JalvetecLogger.d("getName : " + file.name)
        var fileBody: RequestBody? = null
        // If wrapping for progress fails, fileBody stays null and building the part throws.
        try {
            fileBody = UploadFileRequestBody(body, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The multipart form field is named filename and carries the local file name.
        val part = MultipartBody.Part.createFormData("filename", file.name, fileBody!!)
        return api.uploadPPT(part).compose(jalveTecApiTransformer()).observeOn(Schedulers.io()).flatMap {
            // The upload response data is a JSON string whose filename value is the server-side
            // name; the cast throws if that value is not a string.
            val filename = JSONObject(it.data).get("filename") as String
            // The conversion request gets the server name and the original local name, and the
            // outer compose applies the transformer to this second response too.
            api.loadPPTTranslate(filename, file.name)
        }.compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadPPTTranslating(draftId: String, startTime: Long): Single<DraftData> {
        // Each poll has three outcomes: a code other than 200 throws DraftTranslateErrorException,
        // code 200 without data throws DraftDataNullException or TimeoutException, and code 200
        // with data emits the draft. Each error goes to CreationBusinessPptConvertRetryHandler.
        return api.loadPPTTranslating(draftId).map {
            if (it.code == 200) {
                if (it.data != null) {
                    val dao = DaoManager.getInstance().session.draftEntityDao
                    val jsonObject = JSONObject(it.data!!.data)
                    // The id inside the template JSON chooses the work-data folder, and the
                    // template is saved there as template.json.
                    val id = jsonObject.getString("id")
                    val workDataPath = StorageConstants.getWorkDataPath(id)
                    val templatePath = String.format("%s%s", workDataPath, "template.json")
                    val result = FileTools.saveToFile(it.data!!.data, templatePath)
                    // The DraftEntity row is written only if the template file was saved; the
                    // draft data is emitted either way.
                    if (result) {
                        // The server date is multiplied by 1000 and used for both timestamp
                        // columns. A null or empty thumbnailUrl becomes an empty string; any other
                        // value is resolved through getRealUrl.
                        val draftEntity = DraftEntity(
                            id,
                            "0",
                            AccountUtils.userId,
                            it.data!!.title,
                            if (it.data!!.thumbnailUrl.isNullOrEmpty()) "" else getRealUrl(it.data!!.thumbnailUrl),
                            0,
                            1000L * it.data!!.date,
                            1000L * it.data!!.date,
                            templatePath,
                            true,
                            true,
                            0f,
                            0L,
                            1,
                            0,
                            0,
                            "",
                            0,
                            "",
                            0
                        )

                        dao.insertOrReplace(draftEntity)
                    }
                    it.data!!
                } else {
                    // Keep retrying while the conversion is within 30 minutes, then time out
                    if (System.currentTimeMillis() - startTime < 30 * 60 * 1000) {
                        throw DraftDataNullException()
                    } else {
                        throw TimeoutException("转换时间超时")
                    }
                }
            } else {
                throw DraftTranslateErrorException("PPT转换失败code = ${it.code} msg = ${it.msg}")
            }
        }.retryWhen(CreationBusinessPptConvertRetryHandler(this)).schedule()
    }

    /**
     * Because it is an inner class, each instance is tied to the CreationBusiness that threw it.
     */
    inner class DraftDataNullException : NullPointerException() {

    }

    inner class DraftTranslateErrorException(msg: String): IllegalStateException(msg)

    override fun loadCancelPPTTranslate(draftId: String): Single<ResultData<Any>> {
        /**
         * Only sends the cancellation to the server; no local draft row is touched.
         */
        return api.loadCancelPPTTranslate(draftId).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadModifyTitle(id: String, title: String): Single<ResultData<Any>> {
        return api.loadModifyTitle(id, title).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadModifyCover(id: String, file: File): Single<ResultData<Any>> {
        // The cover file is uploaded first, then the returned server filename is passed as both
        // file arguments to loadModifyCover.
        return uploadFile(file, CreationBusinessCoverUploadProgressListener).observeOn(Schedulers.io()).flatMap { uploadFileRes ->
            api.loadModifyCover(id, uploadFileRes.data.filename, uploadFileRes.data.filename).compose(jalveTecApiTransformer())
        }.schedule()
    }

    override fun loadDraftData(id: String): Single<ResultData<DraftData>> {
        TODO("Not yet implemented")
    }
}
