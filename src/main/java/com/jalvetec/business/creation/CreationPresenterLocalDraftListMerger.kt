/*
 * Merges locally saved drafts into a page of server video results as an RxJava SingleOnSubscribe.
 * It reads DraftEntity rows through the greenDAO session, converts each with translateVideo and
 * splices them into resultData.data according to the response code, platformType and pageNum, then
 * emits the same ResultData. Draft dates are compared in milliseconds, and currentEndTime and
 * createTime are multiplied by 1000 first, so they are taken as seconds.
 */
package com.jalvetec.business.creation

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.creation.translateVideo
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class CreationPresenterLocalDraftListMerger(
    val resultData: ResultData<ArrayList<VideoData>>,
    val platformType: Int,
    val pageNum: Int,
    val currentEndTime: Long
) : SingleOnSubscribe<ResultData<ArrayList<VideoData>>> {

    override fun subscribe(it: SingleEmitter<ResultData<ArrayList<VideoData>>>) {
        // Clearing the session drops greenDAO's cached entities, so the queries below read the
        // current rows instead of earlier loaded instances.
        DaoManager.instance.clearSession()
        val draftEntityDao = DaoManager.instance.session.draftEntityDao
        val builder = draftEntityDao.queryBuilder()
        val list = arrayListOf<VideoData>()
        // A 403 replaces the server data. When platformType is not 2 it becomes every local draft,
        // newest first; when it is 2 it becomes an empty list.
        if (resultData.code == 403) {
            if (platformType != 2) {
                builder.orderDesc(DraftEntityDao.Properties.Date).list().forEach {
                    list.add(it.translateVideo())
                }
            }
            resultData.data = list
        } else if (platformType != 2) {
            // On an empty server page, page 1 takes all drafts and later pages take only drafts
            // dated before currentEndTime * 1000. They are appended to the empty list, or become
            // the list when data was null.
            if (resultData.data.isNullOrEmpty()) {
                if (pageNum == 1) {
                    builder.orderDesc(DraftEntityDao.Properties.Date).list().forEach {
                        list.add(it.translateVideo())
                    }
                } else {
                    builder
                        .where(DraftEntityDao.Properties.Date.lt(currentEndTime * 1000))
                        .orderDesc(DraftEntityDao.Properties.Date)
                        .list().forEach {
                            list.add(it.translateVideo())
                        }
                }
                resultData.data?.addAll(list) ?: run { resultData.data = list }
            } else {
                if (resultData.data!!.size < 10) {
                    //第一个请求默认10条 返回的数据既然没有10条，说明数据库后面没数据了
                    // 默认第一个为云端最新的一条数据，本地的要手动插入进去 直接插入一个时间
                    val l = resultData.data!![0].createTime * 1000L
                    if (pageNum == 1) {
                        builder.where(DraftEntityDao.Properties.Date.ge(l))
                            .orderDesc(DraftEntityDao.Properties.Date)
                            .list().forEach {
                                list.add(it.translateVideo())
                            }
                        if (list.isNotEmpty()) {
                            resultData.data!!.addAll(0, list)
                            list.clear()
                        }
                    }
                    // A fresh builder is used here because builder may already hold the ge(l)
                    // condition from page 1, and adding lt(l) to it would match no row.
                    draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.Date.lt(l))
                        .orderDesc(DraftEntityDao.Properties.Date)
                        .list().forEach {
                            list.add(it.translateVideo())
                        }
                    resultData.data!!.addAll(list)
                } else {
                    // On a page of 10 or more, page 1 takes drafts newer than the first item or
                    // between the last and first items' times. Later pages take drafts from the
                    // last item's time up to currentEndTime.
                    if (pageNum == 1) {
                        builder.orderDesc(DraftEntityDao.Properties.Date)
                            .whereOr(
                                DraftEntityDao.Properties.Date.ge(resultData.data!![0].createTime * 1000L),
                                DraftEntityDao.Properties.Date.between(
                                    resultData.data!![resultData.data!!.size - 1].createTime * 1000L,
                                    resultData.data!![0].createTime * 1000L
                                )
                            )
                            .list()
                            .forEach {
                                list.add(it.translateVideo())
                            }
                        resultData.data!!.addAll(list)
                    } else {
                        builder.orderDesc(DraftEntityDao.Properties.Date)
                            .where(
                                DraftEntityDao.Properties.Date.ge(
                                    resultData.data!![resultData.data!!.size - 1].createTime * 1000L
                                ),
                                DraftEntityDao.Properties.Date.lt(currentEndTime * 1000)
                            )
                            .list()
                            .forEach {
                                list.add(it.translateVideo())
                            }
                        resultData.data!!.addAll(list)
                    }
                }
            }
            // This sorts by VideoData's own Comparable order, so added drafts are interleaved with
            // server items. The 403 list is not sorted here and keeps its newest-first query
            // order.
            resultData.data?.sort()
        }
        // Emits the instance that was passed in, after it was changed in place. When platformType
        // is 2 and the code is not 403, it goes out unchanged.
        it.onSuccess(resultData)
    }
}
