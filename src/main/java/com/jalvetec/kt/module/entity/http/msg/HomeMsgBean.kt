package com.jalvetec.kt.module.entity.http.msg

/**
 * What the home page's message popup shows: new banner messages take priority over the unread
 * (automatic) messages, and msgText is the popup's text.
 */
class HomeMsgBean {
    var newMsgNum: Int = 0
    var autoMsgNum: Int = 0
    var msgText: String? = null

    fun rest() {
        newMsgNum = 0
        autoMsgNum = 0
        msgText = null
    }
}
