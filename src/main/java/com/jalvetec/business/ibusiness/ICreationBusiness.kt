/*
 * Declares creation and draft calls for editing, PPT translation, titles, covers, recent and
 * collected lists, and team drafts. Most results come wrapped in ResultData, but
 * loadPPTTranslating yields a bare DraftData and loadTeamDraftEdit a bare TemplateModel.
 * loadTeamDraftEdit also reports progress through a (progress, total) callback.
 * loadStartPPTTranslate takes a File and an UploadListener. The creation lists page by pageNum,
 * with pageSize defaulting to 10, plus a currentEndTime Long. loadTeamHeartBeat returns Single<*>,
 * so callers cannot rely on the type it emits.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.business.data.DraftData
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.laihuabase.http.UploadFileRequestBody
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.TemplateModel

import io.reactivex.Single

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * The team list, resource, detail and heartbeat calls here mirror ITeamDraftBusiness, but sOfPage
 * and fPage have no defaults, so every argument must be passed.
 */
interface ICreationBusiness:IJalveTecBusiness {

    /**
     * 资源库编辑作品
     */
    fun loadDraftData(id:String):Single<ResultData<DraftData>>

    /**
     * ppt翻译草稿
     */
    fun loadTeamDraftDetail(id:String):Single<ResultData<TeamDraftBean>>

    /**
     * ppt翻译-开始翻译草稿
     */
    fun loadStartPPTTranslate(file:File,listener: UploadFileRequestBody.UploadListener):Single<ResultData<Map<String, Any>>>

    /**
     * Returns the bare DraftData, unlike the start and cancel translation calls, which wrap their
     * result in ResultData; callers pass the draft id and a startTime Long.
     */
    fun loadPPTTranslating(draftId:String,startTime:Long):Single<DraftData>

    /**
     * 退出翻译
     */
    fun loadCancelPPTTranslate(draftId: String):Single<ResultData<Any>>

    /**
     * 修改草稿标题
     */
    fun loadModifyTitle(id:String,title:String):Single<ResultData<Any>>

    /**
     * 修改草稿封面
     */
    fun loadModifyCover(id:String,file:File):Single<ResultData<Any>>

    /**
     * 最近创作
     */
    fun loadRecentCreationList(platformType:Int = 0,pageNum:Int, pageSize:Int = 10,currentEndTime:Long):Single<ResultData<ArrayList<VideoData>>>

    /**
     * 删除创作
     */
    fun loadDeleteCreation(id:String,isVideoEdit:Boolean):Single<ResultData<Any>>

    /**
     * 创作收藏
     */
    fun loadCreationCollect(id:String,collectTime:Long?,position:Int,isDataBase:Boolean = false):Single<ResultData<Any>>

    /**
     * 私人收藏创作列表
     */
    fun loadCollectCreationList(pageNum:Int, pageSize:Int = 10,currentEndTime:Long):Single<ResultData<ArrayList<VideoData>>>

    /**
     * 团队草稿列表
     */
    fun loadTeamDraftList(pIndex: Int, sOfPage: Int, fPage: Int):Single<ResultData<List<TeamDraftBean>>>

    /**
     * 团队草稿更新
     */
    fun loadTeamDraftUpdate(params: HashMap<String, Any>):Single<ResultData<Any>>

    /**
     * 团队草稿编辑
     */
    fun loadTeamDraftEdit(id:String,progressCallback: (progress: Int, total: Int) -> Unit):Single<TemplateModel>

    /**
     * 团队 资源列表
     */
    fun loadTeamResourceList(type: Int, pIndex: Int, sOfPage: Int, fPage: Int):Single<ResultData<ArrayList<TeamResourceBean>>>

    /**
     * 团队心跳包
     */
    fun loadTeamHeartBeat(id:String):Single<*>
}
