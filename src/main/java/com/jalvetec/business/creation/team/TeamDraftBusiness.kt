/*
 * Wraps the team-draft endpoints of a Retrofit creation API as RxJava Singles. Most methods
 * forward to the API, add jalveTecApiTransformer and then schedule(). Opening a draft parses the
 * server's template JSON with Gson and seeds the shared TeamCoopMgr and SceneEntitySetMgr state.
 * loadTeamDraftUpdate with isUpdate == 1 and loadTeamDraftChange read that state back, so a draft
 * must be opened before they are called. The heartbeat keeps polling until the server reports
 * another editor or a non-IO error occurs.
 */
package com.jalvetec.business.creation.team

import com.google.gson.GsonBuilder
import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.business.data.team.TeamDraftEditBean
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.uploadFileSyn
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.ITeamDraftBusiness
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.TemplateTools
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class TeamDraftBusiness:BaseBusiness(),ITeamDraftBusiness {

    /**
     * One API proxy per instance, created from the shared common Retrofit.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)

    override fun loadTeamDraftList(pIndex: Int, sOfPage: Int,fPage:Int):Single<ResultData<List<TeamDraftBean>>> {
        return api.loadTeamDraftList(pIndex, sOfPage, fPage).schedule()
    }

    override fun loadTeamDraftDetail(id: String): Single<ResultData<TeamDraftBean>> {
        return api.loadTeamDraftDetail(id).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadTeamDraftOpen(id: String,isDev:Boolean,source:String):Single<TeamDraftEditBean> {
        // Switches to the io scheduler so Gson parsing and the manager setup below run off the
        // subscribing thread.
        return api.loadTeamDraftEdit(id).compose(jalveTecApiTransformer())
                .observeOn(Schedulers.io()).flatMap {
                    if (null != it.data){
                        val data = it.data!!.data
                        // SpriteConverter handles Sprite values, and special floating-point values
                        // such as NaN and Infinity are allowed in the JSON.
                        val create = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter()).serializeSpecialFloatingPointValues().create()
                        val fromJson = create.fromJson(it.data!!.data, TemplateModel::class.java)
                        fromJson.teamDraftUpdateId = it.data!!.id
                        fromJson.prepareTemplate()
                        // TeamCoopMgr receives the unmodified server JSON before the local id is
                        // replaced; the update and change checks later read from TeamCoopMgr.
                        TeamCoopMgr.init(data)
                        // The server id is kept in teamDraftUpdateId above, so the model's own id
                        // can become a fresh random one; the cover path in loadTeamDraftUpdate is
                        // built from this local id.
                        fromJson.id = UUID.randomUUID().toString()
                        SceneEntitySetMgr.setTemplateData(fromJson , 0,false ,fromJson.templateId, 0, 0)
                        SceneEntitySetMgr.source = source
                        // The view gets only the server draft id and the caller's isDev flag,
                        // because the template itself now lives in SceneEntitySetMgr.
                        Single.just(TeamDraftEditBean(fromJson.teamDraftUpdateId,isDev))
                    }else throw NullPointerException("草稿数据缺失")
                }.schedule()

    }

    /**
     * Only non-null optional fields go into the request map. For example, title = null and
     * duration = 30 give {id, duration: 30}.
     */
    override fun loadTeamDraftUpdate(id: String,title:String?,duration:Int?,isQuit:Int?,isUpdate:Int?):Single<ResultData<Any>> {
        val hashMap = HashMap<String,Any>()
        hashMap["id"] = id
        title?.let {
            hashMap["title"] = title
        }
        duration?.let {
            hashMap["duration"] = duration
        }
        isQuit?.let {
            hashMap["isQuit"] = isQuit
        }
        isUpdate?.let {
            hashMap["isUpdate"] = isUpdate
        }
        // A value of 1 uploads the changed template JSON. The Single fails with
        // JSONNullPointerException when TeamCoopMgr reports an empty change.
        if (null != isUpdate && isUpdate == 1){
            return Single.create<String> {
                val json = TeamCoopMgr.getTemplateChangeJson()
                if (json.isNotEmpty()) it.onSuccess(json)
                else{
                    it.onError(TeamDraftPresenter.JSONNullPointerException("没有更改草稿"))
                }
            }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .flatMap {
                hashMap["data"] = it
                // The cover is rendered from the first scene. The !! throws if scenes[0] is null,
                // which fails the whole save.
                val createSceneDraftCover = TemplateTools.run {
                    createSceneDraftCover(SceneEntitySetMgr.mTemplateModel.resolution, SceneEntitySetMgr.mTemplateModel.scenes[0]!!)
                }

                val workDraftCoverPath = StorageConstants.getWorkDraftCoverPath(SceneEntitySetMgr.mTemplateModel.id, false)
                // The cover is written and uploaded only when the bitmap is valid. A null upload
                // result just omits thumbnailUrl, and the update request is still sent.
                if (ImageUtils.isValidateBitmap(createSceneDraftCover)) {
                    FileTools.saveToFile(createSceneDraftCover!!, workDraftCoverPath)
                    val uploadFileSyn = uploadFileSyn(workDraftCoverPath)
                    if (null != uploadFileSyn) hashMap["thumbnailUrl"] = uploadFileSyn.data.thumbnailName
                }
                api.loadTeamDraftUpdate(hashMap).compose(jalveTecApiTransformer())
            }.schedule()
        }
        // For any other isUpdate, including null, the fields are saved without template data or a
        // cover.
        return api.loadTeamDraftUpdate(hashMap).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadTeamHeartBeat(id: String): Single<*> {
        // Every branch throws, so this Single never emits a value. Codes 200 and anything other
        // than 412 become IOException, which retryWhen turns into another poll after 5000 ms.
        return api.loadTeamHeartBeat(id).map {
            when (it.code){
                200 -> throw IOException("接收成功")
                412 -> throw TeamDraftEditException("正在有其他人编辑")
                else -> throw IOException()
            }
        }.retryWhen {
            it.flatMap {t ->
                when(t){
                    is IOException ->{
                        JalvetecLogger.d(TAG,"心跳包 - ${t.message}")
                        Flowable.timer(5000,TimeUnit.MILLISECONDS)
                    }
                    else ->{
                        JalvetecLogger.d(TAG,"心跳包 - ${t.message}")
                        throw t
                    }
                }
            }
        }.schedule()
    }

    override fun loadTeamResourceList(type: Int, pIndex: Int, sOfPage: Int, fPage: Int) =
            api.loadTeamResourceList(type,pIndex,sOfPage,fPage).compose(jalveTecApiTransformer()).schedule()

    /**
     * Reads the change flag at subscription time without schedule(), so it runs on whatever thread
     * subscribes.
     */
    override fun loadTeamDraftChange(): Single<Boolean> {
        return Single.create<Boolean>{
            it.onSuccess(TeamCoopMgr.getTeamDraftChange())
        }
    }

    /**
     * Because it is not an IOException, the heartbeat's retry logic treats this as terminal rather
     * than retrying.
     */
    class TeamDraftEditException(msg:String):IllegalStateException(msg){

    }



}
