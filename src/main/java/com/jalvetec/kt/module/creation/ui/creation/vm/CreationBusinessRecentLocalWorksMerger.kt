/*
 * Picks which local creation types to load for a work tab, then hands the tab's platform type, the
 * type list, page number, end time and the network result to newQueryCreationDataBaseList, which
 * builds the returned Single.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorkData
import io.reactivex.SingleSource

internal class CreationBusinessRecentLocalWorksMerger(
    private val workTab: WorkTab,
    private val business: CreationBusiness,
    private val pageNum: Int,
    private val currentEndTime: Long
) : (ResultData<ArrayList<WorkData>>) -> SingleSource<out ResultData<ArrayList<WorkData>>> {

    override fun invoke(t: ResultData<ArrayList<WorkData>>): SingleSource<out ResultData<ArrayList<WorkData>>> {
        // 按标签类型选出要查询的本地作品类型
        val tmpList: ArrayList<Int> = when (workTab.tabType) {
            0 -> {
                arrayListOf(0, 1, 5)
            }
            1 -> {
                arrayListOf(2)
            }
            2 -> {
                arrayListOf(3)
            }
            else -> {
                ArrayList()
            }
        }
        // t carries the network result into the query so it can be used together with the local
        // rows.
        return business.newQueryCreationDataBaseList(workTab.toPlatformType(), tmpList, pageNum, t, currentEndTime)
    }

}
