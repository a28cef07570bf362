/*
 * Groups a nullable recommended template list, one required TemplateData and nullable banners.
 */
package com.jalvetec.business.data

data class HomeTemplateListData(
        var recommendData: ArrayList<TemplateData>?,
        var data: TemplateData,
        var bannerData: List<BannerData>?
)
