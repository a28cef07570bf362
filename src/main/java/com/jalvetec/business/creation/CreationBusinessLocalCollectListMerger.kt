/*
 * Merges locally collected drafts (DraftEntity rows with CollectTime above 0) into a server page
 * of collected videos, then emits the same ResultData through the Single. On code 403 the server
 * data is replaced by all local collections. If the server page is null or empty, local records
 * from the matching time range are used. With fewer than 10 server items, local records on both
 * sides of the first item's collectTime are added. With a fuller page, only local records inside
 * the server page's time span are added. In every merged case the list ends up sorted by
 * collectTime, newest first.
 */
package com.jalvetec.business.creation

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.creation.translateVideo
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.greenrobot.greendao.query.QueryBuilder

internal class CreationBusinessLocalCollectListMerger(
    private val resultData: ResultData<java.util.ArrayList<VideoData>>,
    private val pageNum: Int,
    private val currentEndTime: Long) : SingleOnSubscribe<ResultData<java.util.ArrayList<VideoData>>> {

    override fun subscribe(it: SingleEmitter<ResultData<java.util.ArrayList<VideoData>>>) {
        DaoManager.getInstance().clearSession()
        val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
        val draftQueryBuilder: QueryBuilder<DraftEntity> = draftEntityDao.queryBuilder()
        val localList = arrayListOf<VideoData>()
        // For a 403 response, any server data is discarded and replaced by every local collection,
        // newest first.
        if (resultData.code == 403) {
            //403时只返回所有本地收藏记录
            draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.gt(0))
                    .orderDesc(DraftEntityDao.Properties.CollectTime)
                    .list().forEach {
                        localList.add(it.translateVideo())
                    }
            resultData.data = localList
        } else {
            if (resultData.data.isNullOrEmpty()) {
                //下拉包含首页情况
                if (pageNum == 1) {
                    draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.gt(0))
                            .orderDesc(DraftEntityDao.Properties.CollectTime)
                            .list().forEach {
                                localList.add(it.translateVideo())
                            }
                } else {
                    // Later pages take only local records older than currentEndTime, compared
                    // directly with CollectTime and not scaled.
                    draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.gt(0), DraftEntityDao.Properties.CollectTime.lt(currentEndTime))
                            .orderDesc(DraftEntityDao.Properties.CollectTime)
                            .list().forEach {
                                localList.add(it.translateVideo())
                            }
                }
                // Null data gets the local list as its whole content, while an empty list is
                // appended to in place.
                if (resultData.data == null) {
                    resultData.data = localList
                } else {
                    resultData.data!!.addAll(localList)
                }
            } else if (resultData.data!!.size < 10) {
                // The first server item's collectTime is the split point. For example, with server
                // times [500, 300, 100] on page 1, local records at 500 or later go in front and
                // those between 0 and 500 go after.
                val minLocalTime = resultData.data!![0].collectTime
                if (pageNum == 1) {
                    //下拉
                    //不早于服务端首条数据的本地记录插到最前面
                    draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.ge(minLocalTime))
                            .orderDesc(DraftEntityDao.Properties.CollectTime)
                            .list().forEach {
                                localList.add(it.translateVideo())
                            }
                    if (localList.isNotEmpty()) {
                        resultData.data!!.addAll(0, localList)
                        // The list is cleared so the records already inserted at the front are not
                        // appended a second time by the next query.
                        localList.clear()
                    }
                }
                // This uses a fresh queryBuilder because greenDAO conditions accumulate. Reusing
                // draftQueryBuilder after the page-1 ge condition would AND it with lt on the same
                // value and match nothing.
                draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.CollectTime.gt(0),
                        DraftEntityDao.Properties.CollectTime.lt(minLocalTime))
                        .orderDesc(DraftEntityDao.Properties.CollectTime)
                        .list().forEach {
                            localList.add(it.translateVideo())
                        }
                resultData.data!!.addAll(localList)
                // The sort restores newest-first order after the front and back inserts and after
                // appending local records that may interleave with server times.
                resultData.data!!.sortByDescending { video -> video.collectTime }
            } else {
                //补充服务端数据时间区间内的本地记录
                draftQueryBuilder.where(DraftEntityDao.Properties.CollectTime.between(resultData.data!![resultData.data!!.size - 1].collectTime, resultData.data!![0].collectTime))
                        .orderDesc(DraftEntityDao.Properties.CollectTime).list().forEach {
                            localList.add(it.translateVideo())
                        }
                resultData.data!!.addAll(localList)
                resultData.data!!.sortByDescending { video -> video.collectTime }
            }
        }
        it.onSuccess(resultData)
    }
}
