/*
 * Loads and saves team drafts for the ITeamDraftView. Each load method creates a CreationApi
 * service from RetrofitMgr.commonRetrofit, runs the request through schedule(), and reports a
 * success flag, data and message back to the view. Every subscription is registered with
 * addDisposable; the heartbeat subscription is also kept separately so it can be removed on its
 * own. Opening a draft parses the server JSON into a TemplateModel and installs it in
 * SceneEntitySetMgr. Saving reads the change JSON from TeamCoopMgr and, for full updates, uploads
 * a cover rendered from the first scene of the current template before posting.
 */
package com.jalvetec.business.creation.team

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.uploadFileSyn
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.TemplateTools
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.HashMap
import java.util.UUID

class TeamDraftPresenter(val view: TeamDraftContract.ITeamDraftView) : BasePresenter() {

    //心跳包需要的异常
    class TeamDraftEditException(msg:String):IllegalStateException(msg)
    //保存需要的异常
    class JSONNullPointerException(msg:String):NullPointerException(msg)

    /**
     * Holds only the latest heartbeat subscription, so a second loadTeamHeartBeat call overwrites
     * it and loadCancelTeamHeartBeat then removes only the newest one.
     */
    private var heartBeatDisposable: Disposable? = null

    /**
     * sOfPage and fPage default to 10 and are forwarded unchanged with the page index.
     */
    fun loadTeamDraftList(pIndex: Int, sOfPage: Int = 10, fPage: Int = 10) {
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val disposable = creationService.loadTeamDraftList(pIndex, sOfPage, fPage)
                .schedule()
                .subscribe({
                    view.onTeamDraftList(true, it.data, it.code, it.msg)
                }, {
                    // Any failure is reported as code 404 with the throwable's message, whatever
                    // the real cause was.
                    view.onTeamDraftList(false, null, 404, it.message)
                })
        addDisposable(disposable)
    }

    fun loadTeamDraftDetail(id: String) {
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val disposable = creationService.loadTeamDraftDetail(id)
                .schedule()
                .subscribe({
                    view.onTeamDraftDetail(true, it.data, it.msg)
                }, {
                    view.onTeamDraftDetail(false, null, it.message)
                })
        addDisposable(disposable)
    }

    fun loadTeamWorkList(pIndex: Int, sOfPage: Int = 10, fPage: Int = 10) {
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val disposable = creationService.loadTeamWorkList(pIndex, sOfPage, fPage)
                .schedule()
                .subscribe({
                    // Both paths pass an empty message, so the view can only tell the outcome from
                    // the flag and the data.
                    view.onTeamWorkList(true, it.data, "")
                }, {
                    view.onTeamWorkList(false, null, "")
                })
        addDisposable(disposable)
    }

    fun loadTeamDraftEdit(id:String, isDev:Boolean){
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        // Set inside flatMap so the raw JSON can be handed to the view alongside the parsed model.
        var templateJson:String? = null
        val disposable = creationService.loadTeamDraftEdit(id)
                .observeOn(Schedulers.io())
                .flatMap {
                    // A null payload becomes a thrown NullPointerException so it reaches the error
                    // callback. Code 412 keeps the server message; any other code uses the fixed
                    // missing-draft message.
                    if(it.data!=null){
                        val data = it.data!!
                        templateJson = data.data
                        // SpriteConverter is registered for Sprite so sprite entries inside the
                        // template JSON go through it.
                        val template = GsonBuilder()
                                .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                                .serializeSpecialFloatingPointValues()
                                .create()
                                .fromJson(data.data, TemplateModel::class.java)
                        // Keeps the server draft id, because template.id is replaced with a fresh
                        // UUID before the template is installed.
                        template.teamDraftUpdateId = data.id
                        template.prepareTemplate()
                        return@flatMap Single.just(template)
                    } else if(it.code == 412) {
                        throw NullPointerException(it.msg)
                    } else {
                        throw NullPointerException("草稿数据缺失")
                    }
                }
                .schedule()
                .subscribe({
                    // This local id shadows the method parameter and becomes the template's own
                    // id.
                    val id = UUID.randomUUID().toString()
                    it.id = id
                    SceneEntitySetMgr.setTemplateData(it, 0, false, it.templateId, 0, 0)
                    view.onTeamDraftEdit(true, it.teamDraftUpdateId, "", templateJson, isDev)
                }, {
                    // Gson syntax errors map to the damaged-draft message; every other error
                    // passes its own message.
                    val msg = if(it is JsonSyntaxException) "草稿数据损坏" else it.message
                    view.onTeamDraftEdit(false, null, msg, null, isDev)
                })
        addDisposable(disposable)
    }

    /**
     * Only non-null optional arguments are added to the body, so omitted fields are not sent at
     * all.
     */
    fun loadTeamDraftUpdate(id:String, title:String?=null, duration:Int?=null, isQuit:Int?=null, isUpdate:Int?=null){
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val body = HashMap<String, Any>()
        body["id"] = id
        if(title!=null) {
            body["title"] = title
        }
        if(duration!=null) {
            body["duration"] = duration
        }
        if(isQuit!=null) {
            body["isQuit"] = isQuit
        }
        if(isUpdate!=null) {
            body["isUpdate"] = isUpdate
        }
        //不需要更新数据
        if(isUpdate == null||isUpdate != 1){
            val disposable = creationService.loadTeamDraftUpdate(body)
                    .schedule()
                    .subscribe({
                        view.onTeamDraftUpdate(true, 0, "")
                    }, {
                        view.onTeamDraftUpdate(false, 0, "")
                    })
            addDisposable(disposable)
            return
        }

        // On the update path, an empty change JSON fails with JSONNullPointerException. Nothing is
        // posted in that case, and the view gets a type 1 failure carrying that message.
        val disposable = Single.create<String> {data->
            val json = TeamCoopMgr.getTemplateChangeJson()
            if(json.isNotEmpty()){
                data.onSuccess(json)
            }else{
                data.onError(JSONNullPointerException("没有更改草稿"))
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {data->
                    body["data"] = data
                    // Reads the template currently installed in SceneEntitySetMgr. If it has no
                    // scenes, scenes[0] throws and the error goes to the failure callback.
                    val creation = SceneEntitySetMgr.mTemplateModel
                    val first = creation.scenes[0]

                    TemplateTools.createSceneDraftCover(creation.resolution, first).apply {
                        val path = StorageConstants.getWorkDraftCoverPath(creation.id, false)
                        // The cover is saved and uploaded only for a valid bitmap. If the upload
                        // returns null, thumbnailUrl is left out and the update is still posted.
                        if(ImageUtils.isValidateBitmap(this)){
                            FileTools.saveToFile(this!!, path)
                            uploadFileSyn(path)?.let {
                                body["thumbnailUrl"] = it.data.thumbnailName
                            }
                        }
                    }
                    // Returning the request Single makes its response the result seen by
                    // subscribe.
                    creationService.loadTeamDraftUpdate(body)
                }
                .schedule()
                .subscribe({
                    view.onTeamDraftUpdate(true, 1, "")
                }, {
                    view.onTeamDraftUpdate(false, 1, it.message)
                })
        addDisposable(disposable)
    }

    fun loadTeamHeartBeat(id:String){
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val disposable = creationService.loadTeamHeartBeat(id)
                //每个响应都转成异常，交给 retryWhen 处理
                .map {
                    when(it.code){
                        200->throw IOException("接收成功")
                        412->throw TeamDraftEditException("正在有其他人编辑")
                        else -> throw IOException()
                    }
                }
                .retryWhen(TeamDraftPresenterHeartBeatRetryHandler(this))
                .schedule()
                .subscribe({
                    view.onTeamDraftHeartBeat(200, "心跳包发送成功")
                },{
                    // Whatever error the retry handler lets through reaches the view as code 412,
                    // with its message appended.
                    view.onTeamDraftHeartBeat(412, "心跳包发送失败:${it.message}")
                })
        // Stored before addDisposable so loadCancelTeamHeartBeat can target this subscription
        // alone.
        heartBeatDisposable = disposable
        addDisposable(disposable)
    }

    fun loadCancelTeamHeartBeat(){
        // Does nothing if no heartbeat was ever started.
        if(heartBeatDisposable!=null){
            remove(heartBeatDisposable!!)
        }
    }

    fun loadTeamResourceList(type:Int, pIndex:Int, sOfPage:Int=10, fPage:Int=10){
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val disposable = creationService.loadTeamResourceList(type, pIndex, sOfPage, fPage)
                .schedule()
                .subscribe({
                    view.onTeamResource(true, it.data, "")
                }, {
                    view.onTeamResource(false, null, "")
                })
        addDisposable(disposable)
    }

    /**
     * Wraps the TeamCoopMgr change check in a Single so it runs through the same scheduling as the
     * network calls. Any error is reported as false.
     */
    fun loadTeamDraftChange(){
        val disposable = Single.create<Boolean> {
            it.onSuccess(TeamCoopMgr.getTeamDraftChange())
        }.schedule()
                .subscribe({
                    view.onTeamDraftChange(it)
                }, {
                    view.onTeamDraftChange(false)
                })
        addDisposable(disposable)
    }

    fun loadWebDraftSaveSyn(projectId:String, isHidden:Int = 1){
        val creationService = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val body = HashMap<String, Any>()
        // An empty projectId is left out of the body, while hidden is always sent and defaults to
        // 1.
        if(projectId.isNotEmpty()){
            body["projectId"] = projectId
        }
        body["hidden"] = isHidden
        // TeamDraftPresenterChangeJsonSource supplies the change JSON, and
        // TeamDraftPresenterDraftSaveRequest turns it plus the body into the save call whose
        // result reaches the view.
        val disposable = Single.create(TeamDraftPresenterChangeJsonSource)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap (TeamDraftPresenterDraftSaveRequest(body, creationService))
                .schedule()
                .subscribe({
                    view.onWebDraftSaveSyn(true, it, "")
                },{
                    view.onWebDraftSaveSyn(false, null, it.message)
                })
        addDisposable(disposable)
    }
}
