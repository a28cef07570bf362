/*
 * Mutable holder; banners start null while templates start empty.
 */
package com.jalvetec.business.data

class TemplatePageWrapperData {
    var bannerData: List<BannerData>? = null

    var templateDatas = listOf<TemplateData>()
}
