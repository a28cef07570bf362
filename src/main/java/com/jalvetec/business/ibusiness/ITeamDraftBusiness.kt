/*
 * Declares the team-draft contract. The read and update calls return ResultData-wrapped results,
 * while opening a draft yields an unwrapped TeamDraftEditBean. loadTeamDraftChange reduces draft
 * state to a Boolean. The heartbeat's Single<*> fixes no element type.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.business.data.team.TeamDraftEditBean
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

import java.util.ArrayList

/**
 * In loadTeamDraftUpdate every argument except id defaults to null, so the one method serves both
 * quitting (isQuit = 1) and updating. The list calls default sOfPage and fPage to 10.
 */
interface ITeamDraftBusiness : IJalveTecBusiness {

    /**
     * 操作/详情
     * isQuit 	是否退出草稿编辑 1:退出
     * isUpdate 	更新草稿基本信息
     */
    fun loadTeamDraftUpdate(id:String,
                            title:String? = null,
                            duration:Int?=null,
                            isQuit:Int?=null,
                            isUpdate:Int?=null):Single<ResultData<Any>>

    /**
     * 心跳包
     */
    fun loadTeamHeartBeat(id:String):Single<*>

    /**
     * 团队草稿
     */
    fun loadTeamDraftDetail(id:String):Single<ResultData<TeamDraftBean>>

    /**
     * 团队草稿列表
     */
    fun loadTeamDraftList(pIndex: Int, sOfPage: Int = 10, fPage: Int = 10):Single<ResultData<List<TeamDraftBean>>>

    /**
     * 资源列表
     */
    fun loadTeamResourceList(type: Int, pIndex: Int, sOfPage: Int = 10, fPage: Int = 10):Single<ResultData<ArrayList<TeamResourceBean>>>

    /**
     * 打开团队草稿
     */
    fun loadTeamDraftOpen(id: String,isDev:Boolean = false,source:String = "作品-协同草稿编辑"):Single<TeamDraftEditBean>

    /**
     * 草稿状态
     */
    fun loadTeamDraftChange():Single<Boolean>

}
