/*
 * Recommended tag pairing a numeric id with a display name.
 */
package com.jalvetec.laihuabase.model

data class RecommendTag(val id: Int, val name: String)
