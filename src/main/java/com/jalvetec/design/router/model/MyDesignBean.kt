package com.jalvetec.design.router.model

/**
 * One of the user's designs as the home page lists it: local (database) drafts have isLocal set.
 */
class MyDesignBean {
    var id: String = ""
    var title: String? = null
    var updateTime: Long? = null
    var thumbnailUrl: String? = null
    var isLocal: Boolean = false
}
