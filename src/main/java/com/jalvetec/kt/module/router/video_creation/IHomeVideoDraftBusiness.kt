/*
 * Provides Rx Singles for loading the recent video drafts, limited by max, and for opening a draft
 * by id and platform.
 */
package com.jalvetec.kt.module.router.video_creation

import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

interface IHomeVideoDraftBusiness {

    fun requestRectVideoDraftList(max: Int = 5): Single<ResultData<List<VideoDraftEntity>>>

    fun requestOpenVideoDraft(id: String, platform: Int): Single<Boolean>
}
