/*
 * Serializable pair of a page type string and optional params, with a flag computed from the type
 * alone.
 */
package com.jalvetec.business.data

import com.jalvetec.laihuabase.constants.ValueOf
import java.io.Serializable

data class H5Data(
        val type: String,
        val params: String?
) : Serializable {
    /**
     * True only when type equals one of seven listed ValueOf.H5Type constants; any other type
     * gives false.
     */
    val isRequestLogin: Boolean
        get() = type == ValueOf.H5Type.PAGE_TYPE_COMPETITION_WORKS || type == ValueOf.H5Type.PAGE_TYPE_COMPETITION_HOME ||
                type == ValueOf.H5Type.PAGE_TYPE_VIP_INTRO || type == ValueOf.H5Type.PAGE_TYPE_VIP_PURCHAGE ||
                type == ValueOf.H5Type.PAGE_TYPE_MINE_NOFITY || type == ValueOf.H5Type.PAGE_TYPE_MINE_INFO ||
                type == ValueOf.H5Type.PAGE_TYPE_MINE
}
