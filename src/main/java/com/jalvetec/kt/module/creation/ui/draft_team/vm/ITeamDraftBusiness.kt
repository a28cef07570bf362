/*
 * Contract for team-draft operations, each returning an RxJava Single: paging drafts and
 * resources, fetching one draft, opening it for editing, pushing updates, heartbeats and checking
 * for local changes.
 */
package com.jalvetec.kt.module.creation.ui.draft_team.vm

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.kt.module.router.core.IJalveTecBusiness
import com.jalvetec.laihuabase.model.team.TeamDraftEditBean
import io.reactivex.Single

interface ITeamDraftBusiness : IJalveTecBusiness {

  /**
   * Both page-size parameters default to 10.
   */
  fun loadTeamDraftList(pIndex: Int, sOfPage: Int = 10, fPage: Int = 10): Single<ResultData<List<TeamDraftBean>>>

  fun loadTeamDraftDetail(id: String): Single<ResultData<TeamDraftBean>>

  fun loadTeamDraftOpen(id: String, isDev: Boolean = false, source: String = "作品-协同草稿编辑"): Single<TeamDraftEditBean>

  /**
   * In TeamDraftBusiness a null argument leaves that field out of the request.
   */
  fun loadTeamDraftUpdate(
    id: String, title: String? = null, duration: Int? = null, isQuit: Int? = null, isUpdate: Int? = null
  ): Single<ResultData<Any>>

  fun loadTeamHeartBeat(id: String): Single<*>

  fun loadTeamResourceList(
    type: Int,
    pIndex: Int,
    sOfPage: Int = 10,
    fPage: Int = 10
  ): Single<ResultData<ArrayList<TeamResourceBean>>>

  fun loadTeamDraftChange():Single<Boolean>
}
