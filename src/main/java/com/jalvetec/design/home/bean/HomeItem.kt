/*
 * Holds one home-list entry with optional banner, scene, operation and template payloads.
 */
package com.jalvetec.design.home.bean

import android.os.Parcelable

/**
 * Every field has a default, so HomeItem() gives an empty entry with itemType 0.
 */
data class HomeItem(
        var itemType : Int = 0,
        var bannerList : List<BannerBean>? = null,
        var scenes : List<HomeScenes>? = null,
        var operation : HomeOperation? = null,
        var template: HomeTemplate? = null,
        var isRefreshBanner: Boolean = false, //banner是否刷新
        var saveState: Parcelable? = null
)
