/*
 * Base share payload in which every field except shareUrl has a default; the class is open so that
 * share variants can extend it.
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

import com.jalvetec.kt.module.entity.http.user.UserInfo
import java.io.Serializable

open class ShareData(
        var shareUrl: String,
        var title: String = "",
        var description: String = "",
        var cover: String = "",
        var isGroup: Boolean = false,
        var page: String = "",
        var showDownload: Boolean = false,
        var userInfo: UserInfo? = null,
        var isShowIndividuation: Boolean = false,//是否在分享时展示公版和自定义
        var videoFilePath: String? = null,
        var showTiktok: Boolean = true,//是否在分享时展示tiktok
        var needOperate: Boolean = false,//是否需要被分享操作者的一些取消征集起始创作等强制拉起故事板的操作
        var id: String = "",//被操作的id
        var shareType: Int = 0,//被操作的id类型
        /**分享类型描述*/
        var shareTypeDes: String = "作品",
        /**分享来源*/
        var source: String = "作品页"
) : Serializable {

    /**
     * The no-argument constructor gives an empty shareUrl plus all the defaults, which lets
     * ShareImgData extend ShareData without arguments.
     */
    constructor() : this("")
}
