/*
 * Bundles two lists, BannerData banners and CollegeCategory items, each held as a mutable
 * java.util.ArrayList.
 */
package com.jalvetec.business.data

import com.jalvetec.laihuabase.model.CollegeCategory

import java.util.ArrayList

data class CollegeHomeData(
        val banners: ArrayList<BannerData>,
        val categorys: ArrayList<CollegeCategory>
)
