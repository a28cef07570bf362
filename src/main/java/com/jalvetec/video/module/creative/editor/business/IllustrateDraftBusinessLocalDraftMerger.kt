/*
 * Merges locally stored drafts into a cloud draft list and sorts the combined list. The list is
 * then cut to at most the max given at construction. The incoming result object is updated in
 * place, with its data replaced by the merged list, and emitted again.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoDraftEntityDao
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import io.reactivex.Single
import io.reactivex.SingleSource

internal class IllustrateDraftBusinessLocalDraftMerger(private val max: Int): ((com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>) -> io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>>) {
            override operator fun invoke(result: com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>): io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>> {
                return Single.create {
                    // merge the local drafts into the cloud list and keep at most max entries
                    val netList = result.data ?: arrayListOf()
                    // The session cache is cleared so the query builds new entity objects; the
                    // loop below changes their fields.
                    DaoManager.getInstance().clearSession()
                    // Only the newest max local rows by Date are read, since more than max could
                    // never survive the cut below.
                    val localList =
                        DaoManager.getInstance().session.videoDraftEntityDao.queryBuilder()
                            .orderDesc(
                                VideoDraftEntityDao.Properties.Date
                            ).limit(max).list()
                    for (draft in localList) {
                        // Each local draft's date is replaced by its modifyDate divided by 1000,
                        // integer style, so 5000 becomes 5 and 5999 also becomes 5.
                        draft.date = draft.modifyDate / 1000
                        // from = 3 tags the entry as coming from the local database, which the
                        // cloud entries keep distinct.
                        draft.from = 3
                        netList.add(draft)
                    }
                    // The order comes from VideoDraftEntity's own natural ordering.
                    netList.sort()
                    // For example, with max 10, 6 cloud entries plus 10 local ones make 16 after
                    // sorting; the first 10 are kept.
                    if (netList.size > max) {
                        // The kept range is copied out first because subList is a view of netList,
                        // and clearing netList while that view is in use would break it.
                        val newData = arrayListOf<VideoDraftEntity>()
                        newData.addAll(netList.subList(0, max))
                        netList.clear()
                        netList.addAll(newData)
                    }
                    result.data = netList
                    it.onSuccess(result)
                }
            }
        }
