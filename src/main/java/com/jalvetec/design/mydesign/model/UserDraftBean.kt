/*
 * Holds one user design draft, from either the local database or the server, and works out which
 * image to show as its cover. coverUrl is computed on every read: it first parses the draft's JSON
 * content for the first page's thumbnail, then falls back to the online thumbnail, then to the
 * local path.
 */
package com.jalvetec.design.mydesign.model

import android.text.TextUtils
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import org.json.JSONObject
import java.io.Serializable

class UserDraftBean : Serializable {
    var id: String = ""
    var title: String? = null
    var url: String? = null
    var type: Int = 0
    var data: String? = null//作品内容
    var categoryId: Int? = null
    var updateTime: Long? = null
    var thumbnailPath: String? = null// 本地缩略图地址
    var thumbnailUrl: String? = null// 在线缩略图
    var direction: Int? = null //作品的方向
    var screen: String? = null//作品的比例
    var userId: Long? = null
    /**
     * Set for drafts read from the local database; MyDesignServiceImpl copies it into isLocal.
     */
    var isFromDB: Boolean = false
    var newerThanOnline: Boolean = false // 是否比最新一份的在线作品要新

    var width: Int = 0
    var height: Int = 0

    var unit: Int? = null

    var materialCategory: MaterialCategory? = null

    var category: CategoryIds? = null

    var isPass: Int? = null
    var isPause: Boolean = false
    var isUploading = false
    var templateId: String? = null


    /**
     * 优先取 data 中 struct 第一页的缩略图，其次是在线缩略图，最后是本地缩略图
     */
    val coverUrl: String?
        get() {
            //作品 解析方法
            if (!TextUtils.isEmpty(data)) {
                try {
                    val jsonObject = JSONObject(data)
                    val structArray = jsonObject.optJSONArray("struct")
                    // Expects data shaped like
                    // {"struct":[pageId,…],"pages":{pageId:{"thumbnail":…}}}; a missing or empty
                    // struct array, a non-string id or a missing page throws here and is caught,
                    // falling through to the thumbnail fields.
                    val pageId = structArray[0] as String
                    val pageJson = jsonObject.optJSONObject("pages")
                            .optJSONObject(pageId)
                    val thumbnail = pageJson.optString("thumbnail")
                    // An empty thumbnail also falls through, so the draft's first page never
                    // yields an empty cover.
                    if (!TextUtils.isEmpty(thumbnail)) {
                        return thumbnail
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // The online URL wins over the local path and only it goes through fullResourceUrl;
            // when both are empty, thumbnailPath is returned as it is, which may be null.
            return if (TextUtils.isEmpty(thumbnailUrl)) thumbnailPath else thumbnailUrl!!.fullResourceUrl()

        }
}
