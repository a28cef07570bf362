package com.jalvetec.standard.ui.mine

/**
 * 特权类型key
 */
enum class PrivilegeKey(val maxDay : Int) {
    /**
     * 去应用市场留个评论
     */
    MARKET_SCORE(3),
    /**
     * 分享作品到个人主页
     */
    SHARE_WORKS(3),
    /**
     * 分享来画给微信好友或朋友圈
     */
    SHARE_APP(3)
}
