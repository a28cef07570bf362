package com.jalvetec.laihuabase.widget.refreshlayout.api

/**
 * The refresh layout as its 1.x listeners receive it: the served SmartRefreshLayout's RefreshLayout.
 */
interface RefreshLayout : com.scwang.smart.refresh.layout.api.RefreshLayout
