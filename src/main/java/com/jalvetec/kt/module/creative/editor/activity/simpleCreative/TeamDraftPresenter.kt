/*
 * Runs the team-draft collaboration calls against the creation API and reports each outcome to the
 * view. Every public method builds its request, runs it through the project's schedule()
 * extension, subscribes, and registers the subscription through addDisposable. The heartbeat is
 * the one repeating stream, and its subscription is also kept in a field so that
 * loadCancelTeamHeartBeat can hand it to remove. The two upload paths first read the changed
 * template JSON from TeamCoopMgr on an io thread, and they fail with JSONNullPointerException when
 * that string is empty.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.exception.JSONNullPointerException
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.render.utils.TeamCoopMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit

class TeamDraftPresenter constructor(val view: TeamDraftContract.ITeamDraftView) : BasePresenter() {

    /**
     * Written by loadTeamHeartBeat and read by loadCancelTeamHeartBeat; a second heartbeat call
     * overwrites it, so only the latest stream can be cancelled through this field.
     */
    private var heartBeatDisposable: Disposable? = null

    fun loadTeamDraftUpdate(id: String,
                            title: String? = null,
                            duration: Int? = null,
                            isQuit: Int? = null,
                            isUpdate: Int? = null) {
        val teamApi = RetrofitMgr
            .commonRetrofit
            .create(JalveTecApi.CreationApi::class.java)

        // Null optional arguments are left out of the map, so id is the only key that is always
        // sent.
        val params = HashMap<String, Any>()
        params["id"] = id
        title?.run { params["title"] = this }
        duration?.run { params["duration"] = this }
        isQuit?.run { params["isQuit"] = this }
        isUpdate?.run { params["isUpdate"] = this }

        // The second view argument, 1 or 0, tells the view which path ran; for example, isUpdate =
        // 1 with no pending changes errors before any request is made and reports false, 1 and the
        // exception message.
        if (isUpdate == 1) {
            val single = Single.create<String> {
                val jsonStr = TeamCoopMgr.getTemplateChangeJson()
                if (jsonStr.isNotEmpty()) {
                    it.onSuccess(jsonStr)
                } else {
                    it.onError(JSONNullPointerException("没有更改草稿"))
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    // The map is filled inside flatMap, so "data" is added on the io thread just
                    // before the request is built.
                    params["data"] = it
                    teamApi.loadTeamDraftUpdate(params)
                }
                .schedule()
            val disposable = single.subscribe(
                {
                    view.onTeamDraftUpdate(true, 1, "")
                },
                {
                    view.onTeamDraftUpdate(false, 1, it.message ?: "")
                })
            addDisposable(disposable)
        } else {
            val single = teamApi.loadTeamDraftUpdate(params).schedule()
            val disposable = single.subscribe(
                {
                    view.onTeamDraftUpdate(true, 0, "")
                },
                {
                    // Unlike the update path, this path passes an empty message to the view on
                    // failure.
                    view.onTeamDraftUpdate(false, 0, "")
                })
            addDisposable(disposable)
        }
    }

    fun loadTeamHeartBeat(id: String) {
        val teamApi = RetrofitMgr
            .commonRetrofit
            .create(JalveTecApi.CreationApi::class.java)
        // Every response code is turned into an exception: 200 and any code other than 412 become
        // IOException, which retryWhen answers with a 5-second timer and a resubscribe, so the
        // heartbeat repeats every 5 seconds. A 412 becomes TeamDraftEditException, which is
        // rethrown and ends the stream.
        val single = teamApi.loadTeamHeartBeat(id)
            .map {
                when (it.code) {
                    200 -> throw IOException("接收成功")
                    412 -> throw TeamDraftEditException("正在有其他人编辑")
                    else -> {
                        throw IOException()
                    }
                }
            }
            .retryWhen { complete ->
                complete.flatMap {
                    // IOException 时 5 秒后重新发送心跳包，其他异常直接结束
                    if (it is IOException) {
                        JalvetecLogger.d("心跳包 - " + it.message)
                        Flowable.timer(5000, TimeUnit.MILLISECONDS)
                    } else {
                        JalvetecLogger.d("心跳包 - " + it.message)
                        throw it
                    }
                }
            }
            .schedule()
        // Any error that ends the stream is reported as 412, so a non-IOException failure from the
        // request also reaches the view as 412.
        heartBeatDisposable = single.subscribe(
            {
                val code = 200
                val msg = "心跳包发送成功"
                view.onTeamDraftHeartBeat(code, msg)
            },
            {
                val code = 412
                val msg = "心跳包发送失败:" + it.message
                view.onTeamDraftHeartBeat(code, msg)
            }
        )
        addDisposable(heartBeatDisposable!!)
    }

    fun loadCancelTeamHeartBeat() {
        // The field is not cleared here, so a later call passes the same disposable to remove
        // again.
        heartBeatDisposable?.run {
            remove(this)
        }
    }

    fun loadTeamDraftChange() {
        // This wraps the synchronous TeamCoopMgr check in a Single so that it runs under
        // schedule(), and any error reaches the view as false.
        val single = Single.create<Boolean> {
            it.onSuccess(TeamCoopMgr.getTeamDraftChange())
        }.schedule()
        val disposable = single.subscribe(
                {
                    view.onTeamDraftChange(it)
                },
                {
                    view.onTeamDraftChange(false)
                })
        addDisposable(disposable)
    }

    fun loadWebDraftSaveSyn(projectId: String, isHidden: Int = 1) {
        val teamApi = RetrofitMgr
                .commonRetrofit
                .create(JalveTecApi.CreationApi::class.java)

        val params = HashMap<String, Any>()
        // An empty projectId is left out of the map, while "hidden" is always sent and defaults to
        // 1.
        if (projectId.isNotEmpty()) {
            params["projectId"] = projectId
        }
        params["hidden"] = isHidden
        val single = Single.create<String> {
            val jsonStr = TeamCoopMgr.getTemplateChangeJson()
            if (jsonStr.isNotEmpty()) {
                it.onSuccess(jsonStr)
            } else {
                it.onError(JSONNullPointerException("没有更改草稿"))
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    params["data"] = it
                    LhStorageManager.getWorkDraftCoverPath(SceneEntitySetMgr.mTemplateModel.id, false)
                    // The "times" value is the sum of the scene durations; for example, scenes of
                    // 2.5 and 3.0 give 5.5f.
                    var duration = 0.0f
                    for (item in SceneEntitySetMgr.mTemplateModel.scenes) {
                        duration += item.duration
                    }
                    params["times"] = duration
                    params["title"] = SceneEntitySetMgr.mTemplateModel.title
                    teamApi.loadWebDraftSaveSyn(params)
                }
                .schedule()
        val disposable = single.subscribe(
                {
                    view.onWebDraftSaveSyn(true, it, "")
                },
                {
                    view.onWebDraftSaveSyn(false, null, it.message ?: "")
                })
        addDisposable(disposable)
    }

    /**
     * It extends IllegalStateException rather than IOException, so retryWhen treats the 412 case
     * as final and does not retry it.
     */
    class TeamDraftEditException(msg: String) : IllegalStateException(msg)

}
