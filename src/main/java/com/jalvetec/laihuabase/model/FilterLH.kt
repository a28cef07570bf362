/*
 * Describes an optional filter resource by id and url, with fileType defaulting to the
 * special-effects type.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.utils.isVideo

class FilterLH(
    val resourceId: String? = null,
    val url: String? = null,
    val fileType: Int = ValueOf.ElementFileType.SPECIAL_EFFECTS.type
) {
    /**
     * True only for a non-null url that LhStringUtils.isEmpty rejects and isVideo accepts; a null
     * url gives false.
     */
    val isHasFilter: Boolean
        get() = url?.let { !LhStringUtils.isEmpty(it) && it.isVideo() } ?: false
}
