/*
 * Loads a user's creation lists from the server, merges them with drafts stored in the local
 * database, switches the collected state of a creation and opens a server draft as a template.
 * Every request is a Retrofit call on CreationApi that moves to the io scheduler for any database
 * or parsing work. It is then wrapped by schedule, and the subscription is registered through
 * addDisposable. Results reach the view only through its callbacks, each of which carries a
 * success flag. A failure passes null data or an empty project id.
 */
package com.jalvetec.business.creation

import com.google.gson.GsonBuilder
import com.jalvetec.business.creation.team.TeamCoopMgr
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.creation.translateVideo
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class CreationPresenter(val view : CreationContract.ICreationView) : BasePresenter() {


    /**
     * Pages with pIndex and sOfPage and filters by type. Each server page goes through the
     * local-draft merge before the view gets its data. On any error the view gets false with null
     * data and an empty message.
     */
    fun loadRecentCreationList(platformType : Int = 0, pageNum : Int, pageSize : Int = 10, currentEndTime : Long) {
        val service = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val param = HashMap<String, Any>().apply {
            this["type"] = platformType
            this["pIndex"] = pageNum
            this["sOfPage"] = pageSize
        }
        // Switching to Schedulers.io before flatMap keeps the database merge off the thread the
        // response arrives on.
        val recent = service.loadRecentCreationList(param)
            .observeOn(Schedulers.io())
            .flatMap {
                loadDataBaseCreationList(platformType, pageNum, it, currentEndTime)
            }
        val disposable = schedule(recent)
            .subscribe({
                view.onRecentCreationList(true, it.data, "")
            },{
                view.onRecentCreationList(false, null, "")
            })
        addDisposable(disposable)
    }

    private fun loadDataBaseCreationList(platformType : Int,
                                         pageNum : Int,
                                         resultData: ResultData<ArrayList<VideoData>>,
                                         currentEndTime: Long) : Single<ResultData<ArrayList<VideoData>>> {
        // The merge runs inside Single.create, so CreationPresenterLocalDraftListMerger only
        // executes once the chain is subscribed.
        return Single.create<ResultData<ArrayList<VideoData>>>(
            CreationPresenterLocalDraftListMerger(resultData,platformType,pageNum,currentEndTime))
    }

    /**
     * Same flow as the recent list, but without a type filter. Server results are merged with
     * locally collected drafts, which are those whose collectTime is greater than 0.
     */
    fun loadCollectCreationList(pageNum : Int, pageSize : Int = 10, currentEndTime : Long) {
        val service = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
        val param = HashMap<String,Any>().apply {
            this["pIndex"] = pageNum
            this["sOfPage"] = pageSize
        }
        val recent = service.loadCollectCreationList(param)
            .observeOn(Schedulers.io())
            .flatMap {
                loadDataBaseCollectCreationList(pageNum, it, currentEndTime)
            }

        val disposable = schedule(recent)
            .subscribe({
                view.onCollectCreationList(true, it.data, "")
            },{
                view.onCollectCreationList(false, null, "")
            })
        addDisposable(disposable)
    }


    private fun loadDataBaseCollectCreationList(pageNum: Int, resultData: ResultData<ArrayList<VideoData>>,
                                                currentEndTime: Long) : Single<ResultData<ArrayList<VideoData>>> {

        // Mutates and returns the same resultData it was given. The list reaches the view as
        // it.data.
        return Single.create<ResultData<ArrayList<VideoData>>> {
            // The session is cleared before the DAO is taken from it, so the DAO below comes from
            // the fresh session.
            DaoManager.getInstance().clearSession()
            val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
            val draftQueryBuilder = draftEntityDao.queryBuilder()
            val list = arrayListOf<VideoData>()
            when(resultData.code) {
                //403 时只返回本地数据库中的收藏
                403 ->  {
                    val draftList = draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.gt(0))
                        .orderDesc(DraftEntityDao.Properties.CollectTime).list()
                    for (d in draftList) {
                        list.add(d.translateVideo())
                    }
                    resultData.data = list
                }
                else -> {

                    if (resultData.data.isNullOrEmpty()) {
                        val draftList : MutableList<DraftEntity>
                        // With no server rows, page 1 takes all local collections. Later pages
                        // take only those older than currentEndTime, so earlier pages are not
                        // repeated.
                        if (pageNum == 1) {
                            draftList = draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.gt(0))
                                .orderDesc(DraftEntityDao.Properties.CollectTime).list()
                            for (d in draftList) {
                                list.add(d.translateVideo())
                            }
                        }else {
                            draftList = draftQueryBuilder
                                .where(DraftEntityDao.Properties.CollectTime.gt(0), DraftEntityDao.Properties.CollectTime.lt(currentEndTime))
                                .orderDesc(DraftEntityDao.Properties.CollectTime).list()
                            for (d in draftList) {
                                list.add(d.translateVideo())
                            }
                        }
                        if (resultData.data == null) resultData.data = list else resultData.data!!.addAll(list)
                    }else {
                        // The threshold is the literal 10, not pageSize. Index 0 is read only
                        // here, where data is known to be non-empty.
                        if ((resultData.data?.size ?: 0) < 10){
                            //服务器返回不足10条，用本地数据库中的收藏补充
                            val collectTime = resultData.data!![0].collectTime
                            // Example: the server returns 3 items and the first has collectTime
                            // 500. On page 1, local collections with collectTime >= 500 are placed
                            // in front. Then those with 0 < collectTime < 500 are appended below.
                            if (pageNum == 1) {
                                val draftList = draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.ge(collectTime))
                                    .orderDesc(DraftEntityDao.Properties.CollectTime).list()
                                for (d in draftList) {
                                    list.add(d.translateVideo())
                                }
                                if (list.isNotEmpty()) {
                                    resultData.data?.addAll(0, list)
                                    // The list is cleared so the prepended rows are not appended a
                                    // second time below.
                                    list.clear()
                                }
                            }
                            // This builds a new query builder rather than reusing
                            // draftQueryBuilder, which page 1 has already used for a query.
                            val draftList = draftEntityDao.queryBuilder()
                                .where(DraftEntityDao.Properties.CollectTime.gt(0), DraftEntityDao.Properties.CollectTime.lt(collectTime))
                                .orderDesc(DraftEntityDao.Properties.CollectTime).list()
                            for (d in draftList) {
                                list.add(d.translateVideo())
                            }
                            resultData.data?.addAll(list)
                        }else {
                            // The bounds are the last item's collectTime as the lower value and
                            // the first item's as the upper. This gives the server's range only
                            // when the server list is newest first. SQL BETWEEN includes both
                            // ends.
                            val draftList = draftQueryBuilder
                                .where(DraftEntityDao.Properties.CollectTime.between(resultData.data!![resultData.data!!.size-1].collectTime, resultData.data!![0].collectTime))
                                .orderDesc(DraftEntityDao.Properties.CollectTime).list()
                            for (d in draftList) {
                                list.add(d.translateVideo())
                            }
                            resultData.data?.addAll(list)
                        }
                        // The final sort puts the server rows and local rows into one newest-first
                        // order, whichever branch added them.
                        resultData.data?.sortByDescending { video -> video.collectTime }
                    }
                }
            }

            it.onSuccess(resultData)
        }
    }

    /**
     * A null or 0 collectTime means not collected, so the call collects. Any other value
     * uncollects. isDataBase chooses between the server endpoint and the local draft row found by
     * TemplateId. The view receives the new intended state and the position so it can update one
     * item.
     */
    fun loadCreationCollect(id : String, collectTime : Long?, position : Int, isDataBase : Boolean = false) {
        val service = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)

        val disposable = if ((collectTime ?: 0L) != 0L) {
            if (!isDataBase) schedule(service.loadUnCollectCreation(id)).subscribe({
                view.onCreationCollectStatus(true, false, position, "已取消收藏")
            }, {
                view.onCreationCollectStatus(false, false, position, "取消收藏失败")
            }) else schedule(Single.create<ResultData<Any>> {
                val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
                val entity = draftEntityDao.queryBuilder()
                    .where(DraftEntityDao.Properties.TemplateId.eq(id)).unique()
                entity.collectTime = 0
                // insertOrReplace returning -1 is treated as failure and is reported through
                // onError. Otherwise a synthetic 200 ResultData is emitted so the view callback is
                // the same as the server path.
                if (draftEntityDao.insertOrReplace(entity) != -1L) {
                    it.onSuccess(ResultData(200,"已取消收藏", Any(), 0))
                }else {
                    it.onError(Throwable("取消收藏失败"))
                }
            }).subscribe({
                view.onCreationCollectStatus(true, false, position, "已取消收藏")
            }, {
                view.onCreationCollectStatus(false, false, position, "取消收藏失败")
            })
        } else {
            if (!isDataBase) schedule(service.loadCollectCreation(id)).subscribe ({
                view.onCreationCollectStatus(true, true, position, "已收藏")
            },{
                view.onCreationCollectStatus(false, true, position, "收藏失败")
            }) else schedule(Single.create<ResultData<Any>> {
                val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
                val entity = draftEntityDao.queryBuilder()
                    .where(DraftEntityDao.Properties.TemplateId.eq(id)).unique()
                // Stored in seconds, matching the ordering used by the collect list. For example,
                // 12345 ms gives 12.
                entity.collectTime = System.currentTimeMillis() / 1000L
                if (draftEntityDao.insertOrReplace(entity) != -1L) {
                    it.onSuccess(ResultData(200,"已收藏", Any(), 0))
                }else {
                    it.onError(Throwable("收藏失败"))
                }
            }).subscribe({
                view.onCreationCollectStatus(true, true, position, "已收藏")
            }, {
                view.onCreationCollectStatus(false, true, position, "收藏失败")
            })
        }
        addDisposable(disposable)
    }

    fun loadOpenWebCreation(id : String) {
        // This is written inside flatMap on the io thread and read later in the success callback.
        // It stays empty if the chain fails.
        var projectId = ""
        val draftData = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
            .loadDraftData(id)
            .observeOn(Schedulers.io())
            .flatMap {
                // Sprite values need SpriteConverter to be rebuilt from the draft JSON.
                val gson = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter()).serializeSpecialFloatingPointValues().create()
                // Missing data throws inside flatMap. The error message then reaches the view
                // through the error callback.
                it.data?.let { d ->
                    projectId = d.projectId
                    val template = gson.fromJson(d.data, TemplateModel::class.java)
                    // The template is prepared and TeamCoopMgr receives the raw JSON before the
                    // template is emitted. Both steps therefore finish on the io thread before the
                    // subscriber runs.
                    template.prepareTemplate()
                    TeamCoopMgr.init(d.data)
                    Single.just(template)
                } ?: throw NullPointerException("草稿数据缺失")
            }
        val disposable = schedule(draftData).subscribe({
            // Each opening gets a fresh random id before the template is handed to
            // SceneEntitySetMgr.
            it.id = UUID.randomUUID().toString()
            SceneEntitySetMgr.setTemplateData(it, 0, false, it.templateId, 0L, 0)
            view.onCreationWebOpen(true, projectId, "")
        },{
            view.onCreationWebOpen(false, "", it.message.orEmpty())
        })
        addDisposable(disposable)
    }
}
