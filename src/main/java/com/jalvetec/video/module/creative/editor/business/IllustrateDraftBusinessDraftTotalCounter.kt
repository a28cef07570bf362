/*
 * Computes the total draft count by adding the total reported in a cloud result to the number of
 * draft rows in the local database. It emits that sum as a new code 200 result.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal object IllustrateDraftBusinessDraftTotalCounter : ((com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>) -> io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<Int>>) {
            override operator fun invoke(t: com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>): io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<Int>> {
                return Single.create {
                    // The DAO session's cached entities are cleared before the database is read.
                    DaoManager.getInstance().clearSession()
                    val local = DaoManager.getInstance().session.videoDraftEntityDao.queryBuilder().count().toInt()
                    // For example, a cloud total of 12 and 3 local rows emit 15; the incoming
                    // result's own data list is not used.
                    it.onSuccess(ResultData(200, "", t.total + local, 0))
                }
            }
        }
