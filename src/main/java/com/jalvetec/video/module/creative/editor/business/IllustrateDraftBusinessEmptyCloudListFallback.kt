/*
 * Turns any error into a successful code 200 result with an empty mutable draft list, so a failed
 * cloud list load can be replaced with an empty one.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal object IllustrateDraftBusinessEmptyCloudListFallback : ((kotlin.Throwable) -> io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>>) {
            override operator fun invoke(it: kotlin.Throwable): io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<MutableList<com.jalvetec.kt.module.database.entity.VideoDraftEntity>>> {
                // The list is a mutable ArrayList, so a later step such as the local merger can
                // add entries to it in place.
                return Single.just(
                    ResultData(
                        200,
                        "",
                        arrayListOf(),
                        0
                    )
                )
            }
        }
