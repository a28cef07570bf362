/*
 * Declares the MVP view callbacks for team drafts: listing, loading details, locking for editing
 * with a heartbeat, uploading, team works and resources, saving with web sync, and change
 * notification. Every callback has an empty default body, so an implementing view overrides only
 * the ones it needs and the rest do nothing.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.kt.module.entity.http.user.TeamWorkBean
import com.jalvetec.laihuabase.mvp.IBaseView
import java.util.ArrayList

interface TeamDraftContract {

    /**
     * Every parameter except the detail bean, the edit lock id and the web-sync result is
     * non-null, so a failed call must still supply a list and a message.
     */
    interface ITeamDraftView : IBaseView {
        /**
         * 获取草稿列表
         */
        fun onTeamDraftList(isSuccess: Boolean, list: List<TeamDraftBean>, code: Int, msg: String) {}

        /**
         * 获取草稿数据详情
         */
        fun onTeamDraftDetail(isSuccess: Boolean, t: TeamDraftBean?, msg: String) {}

        /**
         * 草稿编辑加锁回调
         */
        fun onTeamDraftEdit(
            isSuccess: Boolean,
            teamDraftUpdateId: String?,
            msg: String,
            originJson: String,
            isDev: Boolean
        ) {
        }

        /**
         * 草稿编辑中心跳锁回调
         */
        fun onTeamDraftHeartBeat(code: Int, msg: String) {}

        /**
         * 上传草稿
         */
        fun onTeamDraftUpdate(isSuccess: Boolean, isUpdate: Int, msg: String) {}

        /**
         * 获取团队草稿创建作品列表数据
         */
        fun onTeamWorkList(isSuccess: Boolean, list: List<TeamWorkBean>, msg: String) {}

        /**
         * 获取团队资源
         */
        fun onTeamResource(isSuccess: Boolean, list: ArrayList<TeamResourceBean>, msg: String) {}

        /**
         * 保存并同步web最新草稿
         */
        fun onWebDraftSaveSyn(isSuccess: Boolean, result: ResultData<Any>?, msg: String) {}

        /**
         * 团队草稿变化
         */
        fun onTeamDraftChange(change: Boolean) {}

    }
}
