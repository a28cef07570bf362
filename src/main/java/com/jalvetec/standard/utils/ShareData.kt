/*
 * Serializable share payload carrying the link, text, cover and display flags for a share action.
 * Subclasses override getRealShareUrl, whose default just returns shareUrl, and getCoverUmImg
 * turns the cover into a share image.
 */
package com.jalvetec.standard.utils

import android.app.Activity
import com.jalvetec.business.data.UserInfo
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.standard.R
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import java.io.Serializable

open class ShareData(
        var shareUrl: String,
        var title: String = "",
        var description: String = "",
        var cover: String = "",
        var isGroup :Boolean = false,
        var page : String = "",
        var showDownload:Boolean = false,
        var userInfo: UserInfo? = null,
        var isShowIndividuation : Boolean = false,
        var videoFilePath : String? = null,     //MP4文件路径
        var showTiktok : Boolean = true,//是否显示分享到tiktok
        var needOperate:Boolean=false,
        var id:String="",//判断是谁
        var shareType:String="作品",//分享的类型
        var source:String="作品页"//分享的来源
) : Serializable {

    /**
     * Leaves the link, title and description empty and every other field at its default.
     */
    constructor() : this("", "", "")

    /**
     * 真实的分享链接
     */
    open fun getRealShareUrl(it: SHARE_MEDIA = SHARE_MEDIA.MORE) : String = shareUrl

    open fun getCoverUmImg(activity: Activity): UMImage {
        // A blank cover, including whitespace only, falls back to the launcher icon; otherwise the
        // cover goes through getRealUrl first.
        return if (cover.isBlank()) UMImage(activity, R.mipmap.ic_launcher)
        else UMImage(activity, cover.getRealUrl())
    }

}
