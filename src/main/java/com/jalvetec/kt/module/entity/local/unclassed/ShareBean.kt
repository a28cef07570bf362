/*
 * Carries the fields of one share action as a serializable bean and offers a fluent Builder to
 * assemble it. Each Builder setter stores one value and returns the same Builder, so calls can be
 * chained, and creative() then passes all twelve stored values to the constructor. The Builder
 * starts every String field as an empty string, so fields left unset arrive as "" rather than
 * null.
 */
package com.jalvetec.kt.module.entity.local.unclassed

import java.io.Serializable

class ShareBean(
    val id: String, val url: String, val title: String, val description: String,
    val cover: String, val source: String, val needOperation: Boolean, val userName: String?,
    val avatarUrl: String?, val orientation: Int = 0, var localPath: String? = "", var fileType: Int = 0
) : Serializable {


    /**
     * The Builder can be reused: each creative() call makes a new ShareBean from the values set so
     * far.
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
        private var mOrientation: Int = 0
        private var mLocalPath: String? = ""
        private var mFileType: Int = 0

        fun setId(id: String): Builder {
            mId = id;return this
        }

        fun setUrl(url: String): Builder {
            mUrl = url;return this
        }

        /**
         * A null title becomes an empty string, unlike userName, avatarUrl and localPath, whose
         * setters keep null as given.
         */
        fun setTitle(title: String?): Builder {
            mTitle = title ?: "";return this
        }

        fun setDes(des: String): Builder {
            mDes = des;return this
        }

        fun setCover(cover: String): Builder {
            mCover = cover;return this
        }

        fun setSource(source: String): Builder {
            mSource = source;return this
        }

        fun setNeedOperation(needOperation: Boolean): Builder {
            mNeedOperation = needOperation;return this
        }

        fun setUserName(userName: String?): Builder {
            mUserName = userName;return this
        }

        fun setAvatarUrl(avatarUrl: String?): Builder {
            mAvatarUrl = avatarUrl;return this
        }

        fun setOrientation(orientation: Int): Builder {
            mOrientation = orientation;return this
        }

        fun setLocalPath(path: String?): Builder {
            mLocalPath = path;return this
        }

        fun setFileType(type: Int): Builder {
            mFileType = type;return this
        }

        /**
         * Arguments are passed by position, so their order must match the ShareBean constructor
         * exactly or values land in the wrong fields.
         */
        fun creative(): ShareBean {
            return ShareBean(
                mId, mUrl, mTitle, mDes, mCover, mSource,
                mNeedOperation, mUserName, mAvatarUrl, mOrientation, mLocalPath, mFileType
            )
        }
    }
}
