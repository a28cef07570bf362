/*
 * Implements the team-draft operations on a Retrofit CreationApi, mostly wrapped with
 * jalveTecApiTransformer and schedule(). Opening a draft parses its JSON into a TemplateModel on
 * the io scheduler and hands it to TeamCoopMgr and SceneEntitySetMgr. An update with isUpdate == 1
 * takes its data from TeamCoopMgr first, and the heartbeat keeps polling until the server reports
 * another editor.
 */
package com.jalvetec.kt.module.creation.ui.draft_team.vm

import com.google.gson.GsonBuilder
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.exception.JSONNullPointerException
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.render.utils.TeamCoopMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.model.team.TeamDraftEditBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class TeamDraftBusiness : BaseBusiness(), ITeamDraftBusiness {
  /**
   * Thrown for a 412 heartbeat response; retryWhen lets this type through instead of retrying.
   */
  class TeamDraftEditException(msg: String) : IllegalStateException(msg)

  internal val api: JalveTecApi.CreationApi =
    RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CreationApi::class.java)

  override fun loadTeamDraftList(pIndex: Int, sOfPage: Int, fPage: Int): Single<ResultData<List<TeamDraftBean>>> {
    /**
     * Unlike the other calls, the list result skips jalveTecApiTransformer.
     */
    return api.loadTeamDraftList(pIndex, sOfPage, fPage).schedule()
  }

  override fun loadTeamDraftDetail(id: String): Single<ResultData<TeamDraftBean>> {
    return api.loadTeamDraftDetail(id).compose(jalveTecApiTransformer()).schedule()
  }

  override fun loadTeamDraftOpen(id: String, isDev: Boolean, source: String): Single<TeamDraftEditBean> {
    return api.loadTeamDraftEdit(id).compose(jalveTecApiTransformer())
      .observeOn(Schedulers.io())
      .flatMap {
        val bean = it.data ?: throw NullPointerException("草稿数据缺失")
        // bean.data holds the template JSON; the same string seeds TeamCoopMgr and is parsed into
        // the model.
        val teamDraftId = bean.data
        val model = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter())
          .serializeSpecialFloatingPointValues()
          .create().fromJson(bean.data, TemplateModel::class.java)
        model.teamDraftUpdateId = bean.id
        //预置模版
        model.prepareTemplate()
        TeamCoopMgr.init(teamDraftId)
        // Each open gives the local model a fresh random id, separate from the server draft id
        // kept in teamDraftUpdateId.
        model.id = UUID.randomUUID().toString()
        SceneEntitySetMgr.setTemplateData(id, model.templateId, model, 0, false, 0L, 0)
        SceneEntitySetMgr.source = source
        Single.just(TeamDraftEditBean(model.teamDraftUpdateId, isDev))
      }.schedule()
  }

  override fun loadTeamDraftUpdate(
    id: String,
    title: String?,
    duration: Int?,
    isQuit: Int?,
    isUpdate: Int?
  ): Single<ResultData<Any>> {
    // Only id is always sent; each optional field is added only when non-null.
    val updateParams = hashMapOf<String, Any>()
    updateParams["id"] = id
    title?.let { updateParams["title"] = it }
    duration?.let { updateParams["duration"] = it }
    isQuit?.let { updateParams["isQuit"] = it }
    isUpdate?.let { updateParams["isUpdate"] = it }
    // For isUpdate == 1 the change JSON is read first and sent as data; if it is empty the Single
    // fails with JSONNullPointerException and no request is made.
    return if (isUpdate == 1) {
      Single.create<String> {
        val templateChangeJson = TeamCoopMgr.getTemplateChangeJson()
        if (templateChangeJson.isNotEmpty()) {
          it.onSuccess(templateChangeJson)
        } else {
          it.onError(JSONNullPointerException("没有更改草稿"))
        }
      }.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap { json ->
          updateParams["data"] = json
          api.loadTeamDraftUpdate(updateParams).compose(jalveTecApiTransformer())
        }
        .schedule()
    } else {
      api.loadTeamDraftUpdate(updateParams).compose(jalveTecApiTransformer())
        .schedule()
    }
  }

  override fun loadTeamHeartBeat(id: String): Single<*> {
    // Every response ends in an exception. A 200, any unknown code or a network IOException is
    // retried after 5 seconds; a 412 throws TeamDraftEditException and ends the stream. The Single
    // therefore emits no value and polls until another editor appears or it is disposed.
    return api.loadTeamHeartBeat(id).map {
      when (it.code) {
        200 -> throw IOException("接收成功")
        412 -> throw TeamDraftEditException("正在有其他人编辑")
        else -> throw IOException()
      }
    }.retryWhen {
      it.flatMap {
        when (it) {
          is IOException -> {
            JalvetecLogger.d("心跳包 - ${it.message}")
            Flowable.timer(5000L, TimeUnit.MILLISECONDS)
          }
          else -> {
            JalvetecLogger.d("心跳包 - ${it.message}")
            throw it
          }
        }
      }
    }.schedule()
  }

  override fun loadTeamResourceList(
    type: Int,
    pIndex: Int,
    sOfPage: Int,
    fPage: Int
  ): Single<ResultData<ArrayList<TeamResourceBean>>> {
    return api.loadTeamResourceList(type, pIndex, sOfPage, fPage).compose(jalveTecApiTransformer()).schedule()
  }

  override fun loadTeamDraftChange(): Single<Boolean> {
    // No scheduler is applied here, so the flag is read on the subscribing thread.
    return Single.create<Boolean> {
      it.onSuccess(TeamCoopMgr.getTeamDraftChange())
    }
  }
}
