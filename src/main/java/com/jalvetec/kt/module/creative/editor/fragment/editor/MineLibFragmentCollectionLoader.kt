/*
 * Loads one page of the user's favorites per call and wraps each entry as a LikeRclItem bound to
 * the fragment's editor proxy, context and child fragment manager. The request map carries
 * direction, page size and page index. Results go to sucListener and errors go to failListener.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.loader.CloudType
import com.jalvetec.laihuabase.common.RclItemAbs
import io.reactivex.disposables.Disposable

class MineLibFragmentCollectionLoader(
    private val fragment: MineLibFragment
) : CloudType<RclItemAbs>() {
    override fun loadCloudData(
        page: Int,
        sucListener: (Collection<RclItemAbs>) -> Unit,
        failListener: (Int, String?) -> Unit
    ): Disposable {
        val map = HashMap<String, Any>()
        val isVertical = SceneEntitySetMgr.isVertical()
        // The scene orientation picks the direction: a vertical scene sends 2 and any other scene
        // sends 1.
        val directKey = if (isVertical) 2 else 1
        map["direction"] = directKey
        map["sOfPage"] = 20 //一页数目有几条
        map["pIndex"] = page  //页索引
        return RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.CreativeApi::class.java).getFavoriteList(map)
            .schedule()
            .subscribe({ list ->
                val laiData = list?.map {
                    // requireContext is read only when the response arrives, so the fragment must
                    // still be attached at that point.
                    MineLibFragment.LikeRclItem(
                        fragment.editorProxy,
                        fragment,
                        fragment.requireContext(),
                        fragment.childFragmentManager,
                        it,
                        {
                            // Each item's callback redraws the whole adapter rather than a single
                            // row.
                            fragment.mAdapter.notifyDataSetChanged()
                        }
                    )
                } ?: emptyList()
                // A null response list becomes an empty list, so sucListener is still called.
                sucListener(laiData)
            }, {
                if (it is ApiException) {
                    failListener(it.errorCode, it.message ?: "")
                } else {
                    failListener(unKnowErrorCode, "")
                }
            })
    }
}
