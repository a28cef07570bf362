/*
 * Declares audio sources: a paged shared-audio query wrapped in ResultData, and three
 * Context-based local queries for music, recordings and audio. The local queries emit a bare
 * MediaMaterial list.
 */
package com.jalvetec.business.ibusiness

import android.content.Context

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

interface IMusicBusiness : IJalveTecBusiness {
    /**
     * 分享音频
     */
    fun loadShareAudio(pageIndex:Int,musicType:Int): Single<ResultData<List<MediaMaterial>>>

    fun loadLocalMusic(context: Context):Single<List<MediaMaterial>>

    fun loadLocalRecord(context: Context):Single<List<MediaMaterial>>

    fun loadLocalAudio(context: Context):Single<List<MediaMaterial>>
}
