/*
 * Parcelable data class carrying one media item's URLs, dimensions, duration, size and selection
 * flags between Android components, and supplying the company property of CompanyProvideBean.
 */
package com.jalvetec.kt.module.entity.http.common

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 介绍：素材实体
 */
@Parcelize
data class MediaMaterial(
    val id: String?,
    var url: String,
    val thumbnailUrl: String?,
    val title: String = "",//名称
    val duration: Float = 0f,//时长（秒）
    val during: Float = 0f,
    val width: Int = 0,
    val height: Int = 0,
    val pictureType: String? = null,
    var mIsChoose: Boolean = false, //是否已选中
    val author: String? = null,     //作者
    val payType: Int = 0,
    var selectedIndex: Int = 0,     //选中的位置
    var needUpload: Boolean = false,//需要上传
    var size: Long = 0, //文件大小
    override var company: String? = null,
    var uri: Uri? = null,
    var isCome: Int? = null
) : Parcelable, CompanyProvideBean {

    /**
     * Rounds duration half-up to whole seconds, then splits that total into minutes and leftover
     * seconds, each padded to two digits; for example 125.4 gives 125, so "02:05".
     */
    fun durationStr() =
        Math.round(duration).let { it / 60 }.let { String.format("%02d", it) + ":" + String.format("%02d", Math.round(duration) - it * 60) }

    /**
     * True only when isCome is 1; null or any other value gives false.
     */
    fun isComeDown() = isCome == 1

}
