/*
 * Declares the Rx contract for works operations: paged recent and collected lists, collecting,
 * single and batch deletion, draft lookup, title and cover edits, counts, publishing and team
 * draft work. Every method returns a Single, and most wrap their payload in ResultData, so callers
 * subscribe once and get either a value or an error. The team draft edit and heartbeat calls are
 * the two that do not use ResultData.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.core.IJalveTecBusiness
import io.reactivex.Single
import java.io.File

/**
 * When an interface caller leaves them out, parameters default to page size 10, platform 2 and
 * isDataBase false.
 */
interface ICreationBusiness : IJalveTecBusiness {

    /**
     * 查询最近作品列表
     */
    fun loadRecentCreationList(workTab: WorkTab, pageNum: Int, pageSize: Int = 10,
                               platform: Int = 2, currentEndTime: Long): Single<ResultData<ArrayList<WorkData>>>

    /**
     * 加载我的收藏
     */
    fun loadCollectCreationList(pageNum: Int, pageSize: Int = 10, currentEndTime: Long): Single<ResultData<ArrayList<WorkData>>>

    /**
     * 作品收藏
     */
    fun loadCreationCollect(id: String, collectTime: Long?, position: Int, isDataBase: Boolean = false): Single<ResultData<Any>>

    /**
     * 删除作品
     */
    fun loadDeleteCreation(id: String, isVideoEdit: Boolean): Single<ResultData<Any>>

    /**
     * 查询草稿信息
     */
    fun loadDraftData(id: String): Single<ResultData<DraftData>>

    /**
     * Sends the new title for the work with this id, together with its platform value.
     */
    fun loadModifyTitle(id: String, title: String, platform: Int): Single<ResultData<Any>>

    /**
     * Sends a replacement cover, given as a File, for the work with this id and platform.
     */
    fun loadModifyCover(id: String, file: File, platform: Int): Single<ResultData<Any>>


    /**
     * Keyed by a draft id, unlike the work-id methods above it.
     */
    fun loadCancelPPTTranslate(draftId: String) : Single<ResultData<Any>>

    /**
     * 批量删除作品
     */
    fun requestBatchDeleteWorks(list: List<WorkData>, pList: List<Int>): Single<ResultData<List<Int>>>

    /**
     * 查询作品数量
     */
    fun requestUserCreationNum(day: Int = 365): Single<ResultData<Int>>

    /**
     * Has the same signature as requestUserCreationNum and differs only in the default day count,
     * 730 instead of 365.
     */
    fun requestUserAllTimeCreationNum(day: Int = 730): Single<ResultData<Int>>

    /**
     * 发布作品
     */
    fun requestPublishCreation(bean: WorksPublishBean): Single<ResultData<WorksPublishSuccessBean>>

    /**
     * TeamEdit相关业务
     */
    /**
     * 获取团队素材列表
     */
    fun loadTeamResourceList(type: Int, pIndex: Int, sOfPage: Int, fPage: Int): Single<ResultData<ArrayList<TeamResourceBean>>>

    /**
     * 获取团队草稿列表
     */
    fun loadTeamDraftList(pIndex: Int, sOfPage: Int, fPage: Int): Single<ResultData<List<TeamDraftBean>>>

    /**
     * 获取团队草稿详情
     */
    fun loadTeamDraftDetail(id: String): Single<ResultData<TeamDraftBean>>

    /**
     * 加载草稿数据
     */
    fun loadTeamDraftEdit(id: String, progressCallback: (process: Int, max: Int) -> Unit): Single<TemplateModel>

    /**
     * 更新草稿
     */
    fun loadTeamDraftUpdate(params: HashMap<String, Any>): Single<ResultData<Any>>

    /**
     * 设置草稿为编辑状态
     */
    fun loadTeamHeartBeat(id: String): Single<Any>

}
