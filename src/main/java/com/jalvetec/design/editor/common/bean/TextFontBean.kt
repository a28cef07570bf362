/*
 * Serializable record for one downloadable font: its URLs, prices, pay type, file type, and a flag
 * for a download in progress.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.laihuapublic.entity.BeanPayType
import java.io.Serializable

data class TextFontBean(
        var id: String,
        var url: String,
        var price: String?,
        var businessPrice: String?,
        var payType: Int?,
        var fontUrl: String,
        var title: String,
        var fileType: Int?,
        var isDownloading: Boolean = false
) : Serializable {
    /**
     * Paid-tier check delegated to BeanPayType.
     */
    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }
}
