/*
 * Deletes and lists drafts of one editor type by combining a Retrofit draft service with the local
 * greenDAO draft table. The constructor's draftType picks the API interface and is also the
 * EditorFrom value that every local query filters on. requestDraftList fetches a cloud page and
 * converts it to DraftEntity objects, then hands the ResultData to requestDBDraftList, which
 * merges local drafts in by time and sorts. requestRectDraftList does a smaller merge for the
 * first page and caps it at max entries, and the two delete methods split work between DAO deletes
 * and API calls. Local queries call clearSession first, because the merge code rewrites modifyDate
 * on the returned entities in place.
 */
package com.jalvetec.kt.module.creation.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.BaseDraftApi
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.queryDraftFromId
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isCloud
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.getPlatformParams
import com.jalvetec.kt.module.entity.http.draft.DraftData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * draftType is fixed for the object's life and is used both to pick the API and to tag and filter
 * drafts.
 */
class DraftMangerBusiness(val draftType: Int) : BaseBusiness() {

    /**
     * Values 4 and 2 get their own API interfaces, and any other value falls back to DraftApi; all
     * three are used through the BaseDraftApi type.
     */
    private val api: BaseDraftApi = when (draftType) {
        4 -> RetrofitMgr.commonRetrofit.create(JalveTecApi.AiTalkApi::class.java)
        2 -> RetrofitMgr.commonRetrofit.create(JalveTecApi.ReportApi::class.java)
        else -> RetrofitMgr.commonRetrofit.create(JalveTecApi.DraftApi::class.java)
    }

    /**
     * The isLocal flag alone picks the path; the entity's own local or cloud state is not checked
     * here, so the caller must pass the right flag.
     */
    fun loadDeleteDraft(id: DraftEntity, isLocal: Boolean = false): Completable {
        //本地草稿的删除
        if (isLocal) {
            return Completable.create {
                val value = queryDraftFromId(id.id)
                if (null != value) {
                    DaoManager.getInstance().session.draftEntityDao.delete(value)
                    it.onComplete()
                } else {
                    // An exception thrown inside Completable.create is caught by RxJava and
                    // reaches the subscriber as onError, so a missing id fails the Completable
                    // rather than crashing.
                    throw NoSuchElementException("没有找到对应的草稿$id")
                }
            }
        }
        //云草稿的删除
        return api.loadDeleteDraft(id.id)
            .compose(jalveTecApiTransformer())
            .observeOn(Schedulers.io())
            .flatMapCompletable {
                // A response that arrives but is not a success still becomes an error, carrying
                // the server code in the ApiException.
                Completable.create { emitter ->
                    if (it.isSuccess()) {
                        emitter.onComplete()
                    } else {
                        emitter.onError(ApiException(it.code, "删除草稿失败(${it.code})"))
                    }
                }
            }
    }

    /**
     * Local drafts are deleted by key in one DAO transaction first; the seeded ResultData carrying
     * pList then flows through the cloud deleter and the result check.
     */
    fun requestBatchDeleteDraft(list: List<DraftEntity>, pList: List<Int>): Single<List<Int>> {
        val localList = mutableListOf<String>()
        val cloudList = mutableListOf<DraftEntity>()
        list.forEach {
            if (it.isLocal()) {
                localList.add(it.id)
            } else {
                cloudList.add(it)
            }
        }
        return Single.create<ResultData<List<Int>>> {
            DaoManager.getInstance().clearSession()
            DaoManager.getInstance().session.draftEntityDao.deleteByKeyInTx(localList)
            // Code 200 and pList are seeded here so the later stages start from a success result
            // even when the list has no cloud drafts.
            it.onSuccess(ResultData(200, "删除成功", pList, 0))
        }
            .observeOn(Schedulers.io())
            .flatMap(DraftMangerBusinessNetDraftDeleter(cloudList, this))
            .observeOn(Schedulers.io())
            .flatMap(DraftMangerBusinessDeleteResultCheck(pList))
    }


    /**
     * Merges the newest cloud page (page 1, max items) with the newest max local drafts and keeps
     * the top max after sorting, e.g. max 5 with 5 cloud and 5 local gives 10 entries, sorted, cut
     * to 5.
     */
    fun requestRectDraftList(max: Int = 5): Single<List<DraftEntity>> {
        val params = HashMap<String, Any>()
        val platform = 2
        params["platform"] = getPlatformParams(platform)
        params["pIndex"] = 1
        params["sOfPage"] = max
        return api.loadDraftList(params)
            .observeOn(Schedulers.io())
            .onErrorResumeNext(DraftMangerBusinessRectDraftListFallback)
            .map {
                val list = it.data ?: mutableListOf()
                list.map { draft ->
                    draft.convertToDraftEntity(draftType)
                } as ArrayList<DraftEntity>
            }
            .flatMap { data ->
                Single.create<List<DraftEntity>> {
                    val dbDraftList = mutableListOf<DraftEntity>()
                    data.forEach { draft ->
                        draft.modifyDate = draft.date
                    }
                    // Clearing the session makes greenDAO return fresh entities, so the in-place
                    // division by 1000 below does not act on a cached instance that was already
                    // converted.
                    DaoManager.getInstance().clearSession()
                    dbDraftList.addAll(DaoManager.getInstance().session.draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.EditorFrom.eq(draftType))
                        .orderDesc(DraftEntityDao.Properties.ModifyDate)
                        .limit(max).list())
                    //把本地的修改时间转成秒(与服务器数据匹配修改)  更改来源.
                    dbDraftList.forEach { draft ->
                        draft.modifyDate = draft.modifyDate / 1000
                        // from = 0 marks each entry as coming from the local table, so it can be
                        // told apart from cloud entries in the merged list.
                        draft.from = 0
                        data.add(draft)
                    }
                    // The ordering comes from DraftEntity's own compareTo, which works on the
                    // converted modifyDate values.
                    data.sort()
                    // subList is a view of data, so its items are copied out before data is
                    // cleared and refilled.
                    if (data.size > max) {
                        val resultData = mutableListOf<DraftEntity>()
                        val subList = data.subList(0, max)
                        resultData.addAll(subList)
                        data.clear()
                        data.addAll(resultData)
                    }
                    it.onSuccess(data)
                }
            }
    }

    /**
     * Merges local drafts into a cloud page using second-based cloud dates and millisecond local
     * modifyDate values, so cloud dates are multiplied by 1000 for the queries and local results
     * are divided by 1000.
     */
    private fun requestDBDraftList(platform: Int, pageNum: Int, resultData: ResultData<MutableList<DraftEntity>>, currentEndTime: Long, keyword: String?): Single<ResultData<MutableList<DraftEntity>>> {
        return Single.create {
            DaoManager.getInstance().clearSession()
            val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
            // greenDAO's where adds conditions to the builder, so each later where on queryBuilder
            // narrows the same query.
            val queryBuilder = draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.EditorFrom.eq(draftType))
            val dbDraftList = mutableListOf<DraftEntity>()
            val list = resultData.data
            // With code 403 the cloud data is replaced by local drafts only, and for platform 1 it
            // is replaced by an empty list.
            if (resultData.code == 403) {
                if (platform != 1) {
                    if (!keyword.isNullOrEmpty()) {
                        queryBuilder.where(DraftEntityDao.Properties.Title.like("%${keyword}%"))
                    }
                    val queryBuilderList = queryBuilder.orderDesc(DraftEntityDao.Properties.ModifyDate).list()
                    queryBuilderList.forEach { draft ->
                        draft.modifyDate = Math.max(draft.date, draft.modifyDate) / 1000
                        draft.from = 0
                        dbDraftList.add(draft)
                    }
                }
                resultData.data = dbDraftList
            } else {
                if (platform != 1) {
                    //本地及云混合的查询
                    if (!list.isNullOrEmpty()) {
                        // This branch handles a cloud page with fewer than 30 items.
                        if (list.size < 30) {

                            //合并数据前减少数据量：根据云草稿的第一条数据筛选出所有本地比第一条更新的数据来.
                            //云数据数量小于30个表示已经是所有的数据了，首先把本地在这个更新时间段以后的数据进行加入到该列表的最前面
                            val firstDate = list[0].date
                            // Example: a first cloud date of 500 seconds gives 500000 ms, and a
                            // local draft with modifyDate 600000 is newer, so on page 1 it is put
                            // ahead of the cloud items as 600.
                            val lastDate = firstDate * 1000

                            if (pageNum == 1) {
                                //首先查询出来所有本地比接口第一条数据更新的数据来（包含草稿编辑状态到发布编辑的更新）
                                if (!keyword.isNullOrEmpty()) {
                                    queryBuilder.where(DraftEntityDao.Properties.Title.like("%${keyword}%"))
                                }
                                val qList = queryBuilder.where(DraftEntityDao.Properties.ModifyDate.ge(lastDate))//查询大于修改时间的草稿
                                    .orderDesc(DraftEntityDao.Properties.ModifyDate).list()
                                qList.forEach { draft ->
                                    draft.modifyDate = Math.max(draft.date, draft.modifyDate) / 1000
                                    draft.from = 0
                                    //更改来源
                                    dbDraftList.add(draft)
                                }
                                if (dbDraftList.isNotEmpty()) {
                                    // Local drafts newer than the first cloud item go to the front
                                    // of the list; dbDraftList is cleared so the older query below
                                    // starts empty.
                                    list.addAll(0, dbDraftList)
                                    dbDraftList.clear()
                                }
                            }

                            //因为可能已经把本地部分的数据拿到最前面了，所以需要重新查询
                            val queryBuilder1 = draftEntityDao.queryBuilder()
                                .where(DraftEntityDao.Properties.EditorFrom.eq(draftType))
                            if (!keyword.isNullOrEmpty()) {
                                queryBuilder1.where(DraftEntityDao.Properties.Title.like("%${keyword}%"))
                            }
                            val qList = queryBuilder1.where(DraftEntityDao.Properties.ModifyDate.lt(lastDate))
                                .orderDesc(DraftEntityDao.Properties.ModifyDate).list()
                            qList.forEach { draft ->
                                draft.modifyDate = Math.max(draft.date, draft.modifyDate) / 1000
                                draft.from = 0//更改来源
                                dbDraftList.add(draft)
                            }
                            list.addAll(dbDraftList)
                        } else {
                            //云数据数量不少于30个表示不是所有的数据了，要根据当前页的第一条数据去获取最新的数据，这样能保证一整页数据的时间排序正确性
                            if (pageNum == 1) {
                                //首先查询出来所有本地比接口第一条数据更新的数据来（包含草稿编辑状态到发布编辑的更新）
                                if (!keyword.isNullOrEmpty()) {
                                    queryBuilder.where(DraftEntityDao.Properties.Title.like("%${keyword}%"))
                                }
                                // With 30 or more cloud items, page 1 appends every local draft at
                                // or after the oldest cloud item's date, so local drafts fit in
                                // the page's time range.
                                val qList = queryBuilder.where(DraftEntityDao.Properties.ModifyDate.ge(list[list.size - 1].date * 1000))//查询大于修改时间的草稿
                                    .orderDesc(DraftEntityDao.Properties.ModifyDate).list()
                                qList.forEach { draft ->
                                    draft.modifyDate = Math.max(draft.date, draft.modifyDate) / 1000
                                    //更改来源,避免出现本地数据重复问题
                                    draft.from = 0
                                    dbDraftList.add(draft)
                                }
                                list.addAll(dbDraftList)
                            } else {
                                if (!keyword.isNullOrEmpty()) {
                                    queryBuilder.where(DraftEntityDao.Properties.Title.like("%${keyword}%"))
                                }
                                // Later pages only take local drafts whose modifyDate falls
                                // between the oldest and newest cloud item on this page.
                                val qList = queryBuilder.where(DraftEntityDao.Properties.ModifyDate.between(list[list.size - 1].date * 1000, list[0].date * 1000))
                                    .orderDesc(DraftEntityDao.Properties.ModifyDate).list()
                                qList.forEach { draft ->
                                    draft.modifyDate = Math.max(draft.date, draft.modifyDate) / 1000
                                    //更改来源,避免出现本地数据重复问题
                                    draft.from = 0
                                    dbDraftList.add(draft)
                                }
                                list.addAll(dbDraftList)
                            }
                        }
                    } else {

                        // With no cloud items, page 1 takes every local draft, and later pages
                        // take those older than currentEndTime, which is in seconds and is scaled
                        // to ms for the query.
                        if (pageNum == 1) {
                            if (!keyword.isNullOrEmpty()) {
                                queryBuilder.where(DraftEntityDao.Properties.Title.like("%${keyword}%"))
                            }
                            val queryBuilderList = queryBuilder.orderDesc(DraftEntityDao.Properties.ModifyDate).list()
                            queryBuilderList.forEach { draft ->
                                draft.modifyDate = Math.max(draft.date, draft.modifyDate) / 1000
                                draft.from = 0//更改来源
                                dbDraftList.add(draft)
                            }
                        } else {
                            if (!keyword.isNullOrEmpty()) {
                                queryBuilder.where(DraftEntityDao.Properties.Title.like("%${keyword}%"))
                            }
                            val qList = queryBuilder.where(DraftEntityDao.Properties.ModifyDate.lt(currentEndTime * 1000))//查询早于当前结束时间的草稿
                                .orderDesc(DraftEntityDao.Properties.ModifyDate).list()
                            qList.forEach { draft ->
                                draft.modifyDate = Math.max(draft.date, draft.modifyDate) / 1000
                                draft.from = 0//更改来源
                                dbDraftList.add(draft)
                            }
                        }
                        list.addAll(dbDraftList)
                    }
                    // Only platforms other than 1 are sorted, because only they merged local
                    // drafts into the list.
                    resultData.data!!.sort()
                }
            }
            it.onSuccess(resultData)
        }
    }

    /**
     * pageOffset defaults to 30, and null also falls back to 30; a keyword is only sent when it is
     * non-empty.
     */
    fun requestDraftList(platform: Int, pageNum: Int = 1, currentEndTime: Long = 0, keyword: String? = null, pageOffset: Int? = 30): Single<ResultData<MutableList<DraftEntity>>> {

        val params = HashMap<String, Any>()
        params["platform"] = getPlatformParams(platform)
        params["pIndex"] = pageNum
        params["sOfPage"] = pageOffset ?: 30
        if (!keyword.isNullOrEmpty()) {
            params["keyword"] = keyword
        }
        return api.loadDraftList(params)
            .compose(jalveTecApiTransformer())
            .observeOn(Schedulers.io())
            .onErrorResumeNext(DraftMangerBusinessDraftListFallback)
            .map {
                val list = it.data ?: mutableListOf<DraftData>()
                val resultData = list.map {
                    val draftEntity = it.convertToDraftEntity(draftType)
                    if (draftType == 4) {
                        // For draftType 4 the sort key is createTime; for other types it is the
                        // converted draft's date.
                        draftEntity.modifyDate = it.createTime //根据createTime 排序
                    } else {
                        draftEntity.modifyDate = draftEntity.date
                    }
                    if (draftEntity.isCloud()) {
                        // Cloud entries get the same editorFrom as the local drafts, so the merged
                        // list carries one draftType throughout.
                        draftEntity.editorFrom = draftType
                    }
                    draftEntity
                } as MutableList<DraftEntity>
                ResultData<MutableList<DraftEntity>>(it.code, it.msg, resultData, it.total)
            }
            .flatMap { requestDBDraftList(platform, pageNum, it, currentEndTime, keyword) }
            .schedule()
    }
}
