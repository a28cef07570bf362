package com.jalvetec.laihuabase.widget.refreshlayout.listener

/** Told of both refresh and load-more pulls. */
interface OnRefreshLoadmoreListener : OnRefreshListener, OnLoadmoreListener
