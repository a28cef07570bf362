/*
 * Holds the home recommendation response: banner lists for several slots plus recommended
 * applications. bannerD, application820 and banner may be null, and bannerOther defaults to null
 * and can be reassigned after construction.
 */
package com.jalvetec.kt.module.entity.http.home

import androidx.annotation.Keep

@Keep
data class HomeRecommendEntity(val bannerA: ArrayList<BannerData>,
                               val bannerB: ArrayList<BannerData>,
                               val bannerC: ArrayList<BannerData>,
                               val bannerD: ArrayList<BannerData>?,
                               val application: ArrayList<ApplicationRecEntity>,
                               val application820: List<ApplicationRecEntity>?,
                               val banner: ArrayList<BannerData>?, //临时banner
                               var bannerOther: List<BannerData>? = null)
