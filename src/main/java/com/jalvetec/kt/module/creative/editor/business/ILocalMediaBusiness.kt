/*
 * Declares loading of device media as MediaMaterial lists wrapped in an RxJava Single: images,
 * optionally only GIFs, and videos limited by videoMaxS and videoMinS, each needing a Context.
 */
package com.jalvetec.kt.module.creative.editor.business

import android.content.Context

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.core.IJalveTecBusiness

import io.reactivex.Single

interface ILocalMediaBusiness : IJalveTecBusiness {

    /**
     * 从本地拉取图片
     * @param isGif 是否是gif图
     */
    fun loadLocalImg(context: Context, isGif: Boolean): Single<List<MediaMaterial>>

    /**
     * 从本地拉取视频
     */
    fun loadLocalVideo(context: Context, videoMaxS: Long, videoMinS: Long): Single<List<MediaMaterial>>

}
