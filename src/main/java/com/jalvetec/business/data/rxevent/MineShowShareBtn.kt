package com.jalvetec.business.data.rxevent

/**
 * 控制我的页面是否展示 分享协添 按钮
 */

class MineShowShareBtn(val isShow: Boolean, val content: String)
