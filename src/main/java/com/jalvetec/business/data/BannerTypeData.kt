/*
 * Serializable banner entry with optional URLs; KEY_TYPE holds the string "type".
 */
package com.jalvetec.business.data

import java.io.Serializable

data class BannerTypeData(var type: Int, var bannerUrl: String? = null, var thumbnailBannerUrl: String? = null, var linkUrl: String? = null, var id: String?) :
        Serializable {
    companion object {
        const val KEY_TYPE = "type"
    }

}
