/*
 * Merges one page of server drafts with drafts stored in the local database, as the body of an
 * RxJava Single. The server page in resultData is changed in place and then emitted. Each local
 * entity has its date divided by 1000 and its from field set to 0 before it joins the list,
 * because local dates are compared against server dates times 1000. On platform 1 no local rows
 * are added. On a 403 code the server data is replaced by the local list.
 */
package com.jalvetec.business.draft

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class DraftBusinessLocalDraftListMerger(
    private val resultData: ResultData<MutableList<DraftEntity>>,
    private val platform: Int,
    private val pageNum: Int,
    private val currentEndTime: Long
) : SingleOnSubscribe<ResultData<MutableList<DraftEntity>>> {

    override fun subscribe(emitter: SingleEmitter<ResultData<MutableList<DraftEntity>>>) {
        // Each loaded entity's date is divided in place below, so the session is cleared first to
        // stop cached instances from earlier runs being divided again.
        DaoManager.instance.clearSession()
        val dao = DaoManager.instance.session.draftEntityDao
        val sqm = dao.queryBuilder()

        val otherDraftList = ArrayList<DraftEntity>()

        // A 403 page is dropped whatever it held; on platform 1 this leaves an empty list.
        if (resultData.code == 403) {

            if (platform != 1) {
                val list = sqm
                        .orderDesc(DraftEntityDao.Properties.Date)
                        .list()
                list.forEach {
                    it.date /= 1000
                    it.from = 0
                    otherDraftList.add(it)
                }
            }
            resultData.data = otherDraftList

        } else if (platform != 1) {

            if (resultData.data.isNullOrEmpty()) {
                if (pageNum == 1) {
                    val list = sqm.orderDesc(DraftEntityDao.Properties.Date).list()
                    list.forEach {
                        it.date /= 1000
                        it.from = 0
                        otherDraftList.add(it)
                    }
                } else {
                    // currentEndTime is in server units, so it is scaled by 1000; only local
                    // drafts strictly older than it are added.
                    val list = sqm.where(DraftEntityDao.Properties.Date.lt(currentEndTime * 1000L))
                            .orderDesc(DraftEntityDao.Properties.Date).list()
                    list.forEach {
                        it.date /= 1000
                        it.from = 0
                        otherDraftList.add(it)
                    }
                }
                // The server page is null or empty here, so the local list becomes the page.
                resultData.data = otherDraftList
            } else {
                //在最前面插入，在最后面追加
                if (resultData.data!!.size < 30) {
                    // The newest server entry sets the boundary. For example, server date 1700
                    // gives timeFirst 1700000 in local units.
                    val timeFirst = resultData.data!![0].date * 1000L

                    if (pageNum == 1) {
                        //在最前面新增数据: 服务器最新的数据，不够一页，以服务器最新一条数据的作为边界，本地数据多的，表示新增。
                        val list = sqm.where(DraftEntityDao.Properties.Date.ge(timeFirst)).orderDesc(DraftEntityDao.Properties.Date).list()
                        list.forEach {
                            it.date /= 1000
                            it.from = 0
                            otherDraftList.add(it)
                        }
                        if (otherDraftList.isNotEmpty()) {
                            resultData.data!!.addAll(0, otherDraftList)
                            // Cleared so the drafts just prepended are not appended again with the
                            // older ones.
                            otherDraftList.clear()
                        }
                    }
                    // A fresh query builder is used because on page 1 sqm already holds the ge
                    // condition, and a second where on it would be ANDed with that condition.
                    val list = dao.queryBuilder().where(DraftEntityDao.Properties.Date.lt(timeFirst)).orderDesc(DraftEntityDao.Properties.Date).list()
                    list.forEach {
                        it.date /= 1000
                        it.from = 0
                        otherDraftList.add(it)
                    }
                    resultData.data!!.addAll(otherDraftList)
                } else {
                    if (pageNum == 1) {
                        /**
                         * 对比头尾2个数据时间戳: 1.如果第一个大，则未能比较中间部分新增的数据；2.如果2个数相等，也无法比较后面部分新增的数据
                         */
                        //1. 在最前面新增
                        val list = sqm.whereOr(DraftEntityDao.Properties.Date.ge(resultData.data!![0].date * 1000L)
                                , DraftEntityDao.Properties.Date.between(resultData.data!![resultData.data!!.size - 1].date * 1000L, resultData.data!![0].date * 1000L))
                                .orderDesc(DraftEntityDao.Properties.Date).list()
                        list.forEach {
                            it.date /= 1000
                            it.from = 0
                            otherDraftList.add(it)
                        }
                        resultData.data!!.addAll(otherDraftList)

                    } else {
                        // Later full pages only add local drafts inside the page's own span, from
                        // its last entry to its first.
                        val list = sqm.where(DraftEntityDao.Properties.Date.between(resultData.data!![resultData.data!!.size - 1].date * 1000L, resultData.data!![0].date * 1000L))
                                .orderDesc(DraftEntityDao.Properties.Date).list()
                        list.forEach {
                            it.date /= 1000
                            it.from = 0
                            otherDraftList.add(it)
                        }
                        resultData.data!!.addAll(otherDraftList)
                    }
                }
            }
            // The appended local drafts are not in server order, so the whole list is sorted using
            // DraftEntity's own ordering.
            resultData.data!!.sort()

        }
        // On platform 1 without a 403, the server data reaches this point unchanged.
        emitter.onSuccess(resultData)
    }
}
