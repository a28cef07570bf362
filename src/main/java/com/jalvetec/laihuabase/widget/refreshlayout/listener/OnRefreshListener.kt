package com.jalvetec.laihuabase.widget.refreshlayout.listener

import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout

/** Told when the user pulls the header far enough to refresh. */
interface OnRefreshListener {
    fun onRefresh(refreshlayout: RefreshLayout)
}
