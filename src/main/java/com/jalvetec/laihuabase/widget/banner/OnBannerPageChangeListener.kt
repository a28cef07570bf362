package com.jalvetec.laihuabase.widget.banner

/** Told the real position (0 until the adapter's real count) of each page the banner shows. */
interface OnBannerPageChangeListener {
    fun onPageChange(position: Int)
}
