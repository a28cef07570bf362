package com.jalvetec.laihuabase.widget.banner

import android.content.Context
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.laihuabase.R

/** The app's banners (BannerData) in a RollPagerView, with the placeholder image while they load. */
open class BannerViewHolder(
    context: Context,
    rollPagerView: RollPagerView,
    onItemClick: (BannerData, Int) -> Unit
) : BannerCommonViewHolder<BannerData>(context, rollPagerView, R.drawable.bg_placeholder, onItemClick)
