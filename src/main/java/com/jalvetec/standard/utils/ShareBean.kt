/*
 * Holds the data for sharing one item, such as its id, link, title, description, cover and author.
 * From that data it builds per-platform share links and mini-program paths. Instances come from
 * the constructor or from Builder, whose fields start empty. creationsType picks the link format,
 * and unknown types fall back to the stored url. The class is Serializable, so it can be passed
 * whole between components.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.Serializable
import java.net.URLEncoder

class ShareBean : Serializable {
    val id: String
    val url: String
    val title: String
    val description: String
    val cover: String
    /**
     * This is the only mutable field; it defaults to an empty string rather than null, and Builder
     * never sets it.
     */
    var localPath: String?
    val source: String
    val needOperation: Boolean
    val userName: String?
    val avatarUrl: String?
    val orientation : Int
    /**
     * When left out, orientation defaults to 0 and localPath to an empty string.
     */
    constructor(id: String, url: String, title: String,
                description: String, cover: String, source: String,
                needOperation: Boolean, userName: String?, avatarUrl: String?,orientation :Int = 0,localPath :String? = "") {
        this.id = id
        this.url = url
        this.title = title
        this.description = description
        this.cover = cover
        this.source = source
        this.needOperation = needOperation
        this.userName = userName
        this.avatarUrl = avatarUrl
        this.orientation = orientation
        this.localPath = localPath
    }

    /**
     * Every field starts empty, false or 0, so creative() yields a usable bean even when setters
     * are skipped; each setter returns this for chaining.
     */
    class Builder() {
        private var mId: String = ""
        private var mUrl: String = ""
        private var mTitle: String = ""
        private var mDes: String = ""
        private var mCover: String = ""
        private var mSource: String = ""
        private var mNeedOperation: Boolean = false
        private var mUserName: String? = ""
        private var mAvatarUrl: String? = ""
        private var mOrientation : Int = 0

        fun setId(id: String): Builder {
            this.mId = id
            return this
        }

        fun setUrl(url: String): Builder {
            this.mUrl = url
            return this
        }

        fun setTitle(title: String): Builder {
            this.mTitle = title
            return this
        }

        fun setDes(des: String): Builder {
            this.mDes = des
            return this
        }

        fun setCover(cover: String): Builder {
            this.mCover = cover
            return this
        }

        fun setSource(source: String): Builder {
            this.mSource = source
            return this
        }

        fun setNeedOperation(needOperation: Boolean): Builder {
            this.mNeedOperation = needOperation
            return this
        }

        fun setUserName(userName: String?): Builder {
            this.mUserName = userName
            return this
        }

        fun setAvatarUrl(avatarUrl: String?): Builder {
            this.mAvatarUrl = avatarUrl
            return this
        }

        fun setOrientation(orientation: Int): Builder {
            this.mOrientation = orientation
            return this
        }

        /**
         * localPath is not passed here, so beans built through Builder always get an empty
         * localPath.
         */
        fun creative(): ShareBean {
            return ShareBean(mId, mUrl, mTitle, mDes, mCover, mSource, mNeedOperation, mUserName, mAvatarUrl,mOrientation)
        }
    }
    fun getRealShareUrl(creationsType :Int, shareMedia: SHARE_MEDIA): String {
        return when (creationsType) {
            // For QQ and QZONE the title is left off; on other platforms it is URL-encoded. For id
            // 42 and title "Demo", the link ends with "/mobile/ishare?id=42&type=8&title=Demo".
            1 -> UrlHelper.getShareBaseUrl() + "/mobile/ishare?id=" + this.id + "&type=8&title=" + URLEncoder.encode(if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) "" else this.title, "UTF-8")
            // Types 2 and 4 share one link; for id 42 it ends with
            // "/mobile/discover-share?&videoId=42&type=1".
            2,4 -> UrlHelper.getShareBaseUrl() + "/mobile/discover-share?&videoId=" + this.id+ "&type=1"
            // Type 5 uses the lesson-college base URL rather than the share base.
            5 -> UrlHelper.getLessonCollegeUrl() + "/mobile/college/lesson-detail?id=" + this.id
            else -> this.url
        }
    }
    /**
     * Builds the WeChat mini-program path from the same id, mapping types 1, 2/4 and 5 to type
     * values 8, 1 and 34. For example, type 5 with id 42 gives the base path plus
     * "?vid=42&type=34", and any other type returns the web url.
     */
    fun getUmMinTypePath(creationsType: Int) =
        when (creationsType) {
            1 -> ValueOf.WEIXIN.MINI_PROGRAM_PATH + "?vid=" + this.id + "&type=8"
            2 ,4-> ValueOf.WEIXIN.MINI_PROGRAM_PATH + "?vid=" + this.id + "&type=1"
            5 -> ValueOf.WEIXIN.MINI_PROGRAM_PATH + "?vid=" + this.id + "&type=34"
            else -> this.url
    }
}
