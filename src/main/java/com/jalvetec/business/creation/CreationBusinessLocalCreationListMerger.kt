/*
 * Merges local VideoEditEntity creations into a server page of creations and emits the same
 * ResultData. Server createTime and currentEndTime are multiplied by 1000 before they are compared
 * with the local Create_time column, so a server value of 1700 is compared as 1700000. When
 * platformType is 2, no local records are read. In that case a 403 yields an empty list and any
 * other response passes through unchanged. The paging branches mirror
 * CreationBusinessLocalCollectListMerger, but they filter on creation time and finish with
 * VideoData's natural ordering.
 */
package com.jalvetec.business.creation

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.creation.translateVideo
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class CreationBusinessLocalCreationListMerger(
        private val resultData: ResultData<java.util.ArrayList<VideoData>>,
        private val platformType: Int,
        private val pageNum: Int,
        private val currentEndTime: Long) : SingleOnSubscribe<ResultData<java.util.ArrayList<VideoData>>> {

    override fun subscribe(it: SingleEmitter<ResultData<java.util.ArrayList<VideoData>>>) {
        DaoManager.getInstance().clearSession()
        val editDas = DaoManager.getInstance().session.videoEditEntityDao
        val qb = editDas.queryBuilder()
        val translatedItims = arrayListOf<VideoData>()
        if (resultData.code == 403) {
            // With platformType 2, a 403 still replaces the server data, but with an empty list.
            if (platformType != 2){
                qb.orderDesc(VideoEditEntityDao.Properties.Create_time).list().forEach {
                    translatedItims.add(it.translateVideo())
                }
            }
            resultData.data = translatedItims
        } else {
            if (platformType != 2) {
                if (resultData.data.isNullOrEmpty()) {
                    //下拉包含首页情况
                    if (pageNum == 1) {
                        qb.orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .list().forEach {
                                    translatedItims.add(it.translateVideo())
                                }
                    } else {
                        qb.where(VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time).list().forEach {
                                    translatedItims.add(it.translateVideo())
                                }
                    }
                    if (resultData.data == null) {
                        resultData.data = translatedItims
                    } else {
                        resultData.data!!.addAll(translatedItims)
                    }
                } else if (resultData.data!!.size < 10) {
                    // The first server item's scaled createTime splits local records into those
                    // placed in front on page 1 and those appended after.
                    val minLocalTime = resultData.data!![0].createTime * 1000L
                    if (pageNum == 1) {
                        //下拉
                        //不早于服务端首条数据的本地记录插到最前面
                        qb.where(VideoEditEntityDao.Properties.Create_time.ge(minLocalTime))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .list().forEach {
                                    translatedItims.add(it.translateVideo())
                                }
                        if (translatedItims.isNotEmpty()) {
                            resultData.data!!.addAll(0, translatedItims)
                            // The list is cleared so the records already inserted at the front are
                            // not appended again by the next query.
                            translatedItims.clear()
                        }
                    }
                    // A new queryBuilder is needed because qb may already carry the ge condition,
                    // and greenDAO would AND it with this lt on the same value.
                    editDas.queryBuilder().where(VideoEditEntityDao.Properties.Create_time.lt(minLocalTime))
                            .orderDesc(VideoEditEntityDao.Properties.Create_time)
                            .list().forEach {
                                translatedItims.add(it.translateVideo())
                            }
                    resultData.data!!.addAll(translatedItims)
                } else {
                    if (pageNum == 1) {
                        //首页
                        //取不早于服务端首条数据或在服务端数据时间区间内的本地记录
                        qb.whereOr(VideoEditEntityDao.Properties.Create_time.ge(resultData.data!![0].createTime * 1000L),
                                VideoEditEntityDao.Properties.Create_time.between(
                                        resultData.data!![resultData.data!!.size - 1].createTime * 1000L,
                                        resultData.data!![0].createTime * 1000L))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time).list().forEach {
                                    translatedItims.add(it.translateVideo())
                                }
                        resultData.data!!.addAll(translatedItims)
                    } else {
                        // On later pages, the range runs from the last server item, inclusive, up
                        // to currentEndTime, exclusive, and both are scaled by 1000.
                        qb.where(VideoEditEntityDao.Properties.Create_time.ge(
                                resultData.data!![resultData.data!!.size - 1].createTime * 1000L),
                                VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .list().forEach {
                                    translatedItims.add(it.translateVideo())
                                }
                        resultData.data!!.addAll(translatedItims)
                    }
                }
                // The sort runs only in the platformType other than 2, non-403 path. It uses
                // VideoData's own compareTo, not a field selector.
                resultData.data!!.sort()
            }
        }
        it.onSuccess(resultData)
    }
}
