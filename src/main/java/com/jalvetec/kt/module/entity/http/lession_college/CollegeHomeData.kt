/*
 * Bundles a list of banners and a list of college categories into one data object.
 */
package com.jalvetec.kt.module.entity.http.lession_college

import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.local.creative.CollegeCategory

data class CollegeHomeData(val banners: ArrayList<BannerData>, val categorys: ArrayList<CollegeCategory>)
