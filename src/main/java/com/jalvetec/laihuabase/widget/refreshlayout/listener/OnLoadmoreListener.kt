package com.jalvetec.laihuabase.widget.refreshlayout.listener

import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout

/** Told when the user pulls the footer far enough to load more. */
interface OnLoadmoreListener {
    fun onLoadmore(refreshlayout: RefreshLayout)
}
