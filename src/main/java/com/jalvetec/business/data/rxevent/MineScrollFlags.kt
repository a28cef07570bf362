package com.jalvetec.business.data.rxevent

/**
 * 设置了这个Flag时监听HorizontalScrollChangeEvent
 */
class MineScrollFlags(val isScroll: Boolean)
