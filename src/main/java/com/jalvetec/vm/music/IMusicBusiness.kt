/*
 * Declares the audio source contract: three device queries and one paged shared-audio request,
 * each returned as an RxJava Single, with the shared list wrapped in ResultData.
 */
package com.jalvetec.vm.music

import android.content.Context

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.core.IJalveTecBusiness

import io.reactivex.Single

interface IMusicBusiness : IJalveTecBusiness {

    fun loadLocalAudio(context: Context): Single<List<MediaMaterial>>

    fun loadLocalMusic(context: Context): Single<List<MediaMaterial>>

    fun loadLocalRecord(context: Context): Single<List<MediaMaterial>>

    fun loadShareAudio(pageIndex: Int,musicType:String): Single<ResultData<List<MediaMaterial>>>
}
