package com.jalvetec.kt.module.entity.http.meta_shop

import com.jalvetec.kt.module.entity.local.creative.Category

/**
 * A role of the meta shop as the shop lists it: the pay state of BaseMetaShopBean, its category,
 * the digital human it drives and the page that url opens.
 */
class MetaShopBean(
    id: String,
    payInfo: String?,
    payType: Int,
    thumbnailUrl: String?,
    title: String?,
    tt: TT?,
    videoUrl: String?,
    videoCoverUrl: String?,
    val category: Category?,
    isCustom: Int?,
    isBroadcast: Int?,
    chartletType: Int?,
    val digitalHumanId: String?,
    val url: String?,
    speakerInfo: String? = null,
) : BaseMetaShopBean(
    id, payInfo, payType, thumbnailUrl, title, tt, videoUrl, videoCoverUrl, chartletType,
    isCustom, isBroadcast, speakerInfo
)
