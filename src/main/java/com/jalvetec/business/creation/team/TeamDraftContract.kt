/*
 * Declares the callbacks through which team-draft results reach the view. Every method has an
 * empty default body, so a view overrides only the callbacks it needs. Most of them report a
 * success flag together with an optional failure message.
 */
package com.jalvetec.business.creation.team

import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.business.data.team.TeamWorkBean
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.mvp.IBaseView
import org.json.JSONException

interface TeamDraftContract {

    interface ITeamDraftView : IBaseView{
        fun onTeamWorkList(isSuccess: Boolean, list: List<TeamWorkBean>?, msg:String?) {}
        /**
         * code passes the server result code on to the view alongside the list.
         */
        fun onTeamDraftList(isSuccess: Boolean,  list: List<TeamDraftBean>?, code:Int, msg:String?) {}
        /**
         * teamDraftUpdateId is the server draft id, and isDev is passed through unchanged from the
         * open request.
         */
        fun onTeamDraftEdit(isSuccess: Boolean,teamDraftUpdateId: String?, msg:String?,originJson : String?,isDev:Boolean) {}
        fun onTeamDraftDetail(isSuccess: Boolean,t: TeamDraftBean?, msg:String?) {}
        /**
         * 协创草稿保存
         * @param isSuccess 保存结果
         * @param isUpdate 是否更改
         * @param msg 失败提示
         */
        @Throws(JSONException::class)
        fun onTeamDraftUpdate(isSuccess: Boolean, isUpdate:Int, msg:String?) {}
        /**
         * 心跳包接受
         * @param code 接收结果
         */
        fun onTeamDraftHeartBeat(code:Int, msg:String?){}
        /**
         * 更改回调
         * @param change 是否更改
         */
        fun onTeamDraftChange(change:Boolean){}
        /**
         * 编辑资源回调
         * @param isSuccess 回调结果
         * @param list 资源列表
         */
        fun onTeamResource(isSuccess: Boolean, list: ArrayList<TeamResourceBean>?, msg:String?){}
        /**
         * Unlike the other callbacks, this one hands the whole ResultData to the view rather than
         * an unpacked field.
         */
        fun onWebDraftSaveSyn(isSuccess: Boolean, data: ResultData<Any>?, msg: String?) {}
    }

}
