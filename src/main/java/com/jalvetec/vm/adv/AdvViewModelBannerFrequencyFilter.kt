/*
 * Turns a banner list result into a Single that emits only the first banner, and only when its
 * display frequency allows it to be shown. Frequency 0 always passes; frequencies 1 and 2 are
 * checked against a stored show record keyed by banner id, which is created on first show. For
 * frequency 2 the record's time is refreshed whenever DateTools.isOneDay is false for the stored
 * time and now. Every rejection, including an empty list, ends the Single with an error instead of
 * a value.
 */
package com.jalvetec.vm.adv

import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.database.dao.AdvShowEntityDao
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.AdvShowEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.BannerData
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * 广告过滤器
 */
internal object AdvViewModelBannerFrequencyFilter : (ResultData<List<BannerData>>) -> SingleSource<out BannerData> {
    override fun invoke(result: ResultData<List<BannerData>>): SingleSource<out BannerData> {
        return Single.create { emitter ->
            if (result.data.isEmpty()) {
                emitter.onError(NullPointerException("无广告"))
                return@create
            }
            val adv = result.data[0]
            // A null displayFrequency matches neither branch and falls to the rejecting else.
            when (adv.displayFrequency) {
                //每次都显示
                0 -> {
                    emitter.onSuccess(adv)
                }
                //1 只显示一次，2 每天显示一次
                1, 2 -> {
                    DaoManager.instance.clearSession()
                    val advShowDao = DaoManager.instance.session.advShowEntityDao
                    val queryAdv = advShowDao.queryBuilder()
                        .where(AdvShowEntityDao.Properties.Id.eq(adv.id))
                        .unique()

                    // No record means first show, for both 1 and 2: store id, frequency and
                    // current time, then emit.
                    if (queryAdv == null) {
                        advShowDao.insertOrReplace(
                            AdvShowEntity(
                                adv.id.toLong(),
                                adv.displayFrequency ?: -1,
                                System.currentTimeMillis()
                            )
                        )
                        emitter.onSuccess(adv)
                        return@create
                    }
                    when (adv.displayFrequency) {
                        2 -> {
                            // Rejects while isOneDay holds for the stored time and now; otherwise
                            // stamps the record with now and emits, so the next check compares
                            // against this show.
                            if (DateTools.isOneDay(
                                    queryAdv.showTime,
                                    System.currentTimeMillis()
                                )
                            ) {
                                emitter.onError(IllegalStateException("不满足显示条件"))
                            } else {
                                queryAdv.showTime = System.currentTimeMillis()
                                advShowDao.insertOrReplace(queryAdv)
                                emitter.onSuccess(adv)
                            }
                        }
                        else -> {
                            // Frequency 1 with an existing record has already been shown, so it is
                            // rejected.
                            emitter.onError(IllegalStateException("不满足显示条件"))
                        }
                    }
                }
                else -> {
                    emitter.onError(IllegalStateException("不满足显示条件"))
                }
            }
        }
    }
}
