/*
 * Same sum as the all-time adder: the network count from the incoming ResultData plus local video
 * edits with OriginCreativeType 1 newer than day days. The returned Single runs the database query
 * only when it is subscribed, then emits a fresh 200 result.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CreationBusinessLocalCreationNumAdder(
    private val day: Int
) : (ResultData<Int>) -> SingleSource<out ResultData<Int>> {

    override fun invoke(t: ResultData<Int>): SingleSource<out ResultData<Int>> {
        val netCreationNum = t.data
        return Single.create {
            DaoManager.getInstance().clearSession()
            // The window is day times 86,400,000 ms back from now; for day 1 the query keeps rows
            // whose Create_time is at least now minus 86,400,000.
            val localNum = DaoManager.getInstance().session.videoEditEntityDao.queryBuilder()
                .where(
                    VideoEditEntityDao.Properties.OriginCreativeType.eq(1),
                    VideoEditEntityDao.Properties.Create_time.ge(
                        System.currentTimeMillis() - day * (24 * 3600 * 1000L)
                    )
                )
                .list().size
            it.onSuccess(
                ResultData(
                    200,
                    "",
                    (netCreationNum + localNum),
                    0
                )
            )
        }

    }

}
