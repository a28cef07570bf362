/*
 * Declares two device-media queries that take an Android Context and emit a plain MediaMaterial
 * list through a Single, with no ResultData wrapper.
 */
package com.jalvetec.business.ibusiness

import android.content.Context

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.laihuabase.model.MediaMaterial

import io.reactivex.Single

interface ILocalMediaBusiness : IJalveTecBusiness {

    fun loadLocalImg(context:Context,isGif: Boolean):Single<List<MediaMaterial>>

    fun loadLocalVideo(context: Context,videoMaxS: Long,videoMinS:Long):Single<List<MediaMaterial>>
}
