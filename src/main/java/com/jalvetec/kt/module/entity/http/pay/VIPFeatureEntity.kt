/*
 * Holds one membership level's values: an Int per feature, plus the price and level name as
 * strings.
 */
package com.jalvetec.kt.module.entity.http.pay

class VIPFeatureEntity(
    val levelType: Int,
    val payForMusic: Int,
    val payForFont: Int,
    val individuationShare: Int,
    val transferAnimation: Int,
    val nonWatermark: Int,
    val nonTrailer: Int,
    val payForMaterial: Int,
    val payForTemplate: Int,
    val price: String,
    val levelName: String,
)
