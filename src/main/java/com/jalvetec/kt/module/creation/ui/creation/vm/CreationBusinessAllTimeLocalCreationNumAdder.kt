/*
 * Adds a count of local video edits to a count that arrives in a ResultData, as an RxJava flatMap
 * step. invoke keeps the incoming data, and the returned Single queries the VideoEditEntity table
 * and emits a new 200 result holding the sum.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CreationBusinessAllTimeLocalCreationNumAdder(
    private val day: Int
) : (ResultData<Int>) -> SingleSource<out ResultData<Int>> {

    override fun invoke(t: ResultData<Int>): SingleSource<out ResultData<Int>> {
        val localCreationNum = t.data
        return Single.create {
            DaoManager.getInstance().clearSession()
            // Counts only rows with OriginCreativeType 1 created within the last day days; for day
            // 7 the cutoff is now minus 604,800,000 ms, computed as a Long.
            val localNum = DaoManager.getInstance().session.videoEditEntityDao.queryBuilder()
                .where(
                    VideoEditEntityDao.Properties.OriginCreativeType.eq(1),
                    VideoEditEntityDao.Properties.Create_time.ge(System.currentTimeMillis() - day * (24 * 3600 * 1000L))
                )
                .list().size
            it.onSuccess(ResultData(200, "", localCreationNum + localNum, 0))
        }

    }


}
