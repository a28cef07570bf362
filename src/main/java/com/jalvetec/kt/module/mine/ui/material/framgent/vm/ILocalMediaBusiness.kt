/*
 * Declares the contract for reading on-device images and videos into MediaMaterial lists, each
 * emitted once through a Single that reports failure instead of throwing.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.vm

import android.content.Context

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.core.IJalveTecBusiness

import io.reactivex.Single

interface ILocalMediaBusiness:IJalveTecBusiness {
    // 加载本地图片
    fun loadLocalImg(context: Context, isGif:Boolean):Single<List<MediaMaterial>>
    // 加载本地视频（videoMaxS 最大视频时长 为0不限制, videoMinS 最小视频时长 为0不限制, 小于0抛出异常）
    fun loadLocalVideo(context: Context, videoMaxS: Long, videoMinS: Long):Single<List<MediaMaterial>>
}
