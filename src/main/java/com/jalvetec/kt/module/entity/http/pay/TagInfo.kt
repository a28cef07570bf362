/*
 * Holds nullable display texts for a goods item; most fields are var, so they can change after
 * construction, and getMetaGiveText chooses one text by a fixed fallback order.
 */
package com.jalvetec.kt.module.entity.http.pay

import com.jalvetec.framework.utils.ext.isValid

data class TagInfo(
        val tag: String?,
        val firstTag: String?,
        val preferentialTag: String?, //优惠标签名称
        var androidShortTag: String?,
        var androidGoodsTitle: String?,
        var androidDesc: String?,
        var androidFirstDesc: String?,
        var androidAutoRe: Int?,
        var androidFirstShortTag: String?,
        var androidFirstGoodsTitle: String?,
        var broadcastTag: String?,
        var appName: String?,
        var appText: String?,
        var androidAppText: String?
) {

    /**
     * Returns androidDesc if isValid accepts it, otherwise androidAppText if accepted, otherwise
     * appText without any check, so the result can be null.
     */
    fun getMetaGiveText(): String? {
        return when {
            androidDesc.isValid() -> androidDesc
            androidAppText.isValid() -> androidAppText
            else -> appText
        }
    }
}
