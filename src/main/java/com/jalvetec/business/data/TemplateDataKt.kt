/*
 * Extension helpers reading and flipping flags on TemplateData; each toggle switches a nullable
 * marker and moves its counter by one.
 */
@file:JvmName("TemplateDataKt")

package com.jalvetec.business.data

import com.jalvetec.laihuabase.constants.ValueOf

fun TemplateData.isVip() = payType > 0

fun TemplateData.isBackgroundType() = fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type || fileType == ValueOf.ElementFileType.BACKGROUND_IMG.type

fun TemplateData.isVideoBackgroundType() = fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type

fun TemplateData.isGreat() = great != null

fun TemplateData.toggleGreat() {
    if (isGreat()) {
        great = null
        timesOfGreat -= 1
    } else {
        great = GreatData(id)
        timesOfGreat += 1
    }
}

/**
 * Positive payType is VIP and zero is free, so negative values are neither.
 */
fun TemplateData.isFree() = payType == 0
fun TemplateData.isCollection() = f != null

fun TemplateData.toggleCollection() {
    if (isCollection()) {
        f = null
        timesOfFavorite -= 1
    } else {
        f = Object()
        timesOfFavorite += 1
    }
}

fun TemplateData.isBuyTemplate() = tt != null

fun TemplateData.setTemplateBuy() {
    // isBuyTemplate checks only for non-null, so an empty string suffices.
    tt = ""
}

fun TemplateData.setCollection(isCollection: Boolean) {
    // False stores null, not zero.
    favorites = if (isCollection) 1 else null
}
