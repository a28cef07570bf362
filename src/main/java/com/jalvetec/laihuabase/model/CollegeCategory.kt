/*
 * Immutable, Serializable category record; callers that omit type get
 * ValueOf.CollegeItemType.ONLINE_CURSOR as its value.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf
import java.io.Serializable

data class CollegeCategory(
    val id: Int,
    val name: String,
    val pid: Int,
    val power: Int,
    val ENname: String,
    val iconUrl: String,
    val type: Int = ValueOf.CollegeItemType.ONLINE_CURSOR
) : Serializable {

}
