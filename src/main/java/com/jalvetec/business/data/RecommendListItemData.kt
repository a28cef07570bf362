/*
 * Immutable record for one recommended list entry, with equality, hashCode and copy generated from
 * its constructor properties.
 */
package com.jalvetec.business.data

/**
 * Six numeric fields and startTime are nullable, so readers must handle null, while isFinish is a
 * non-null Int and price is kept as a String.
 */
data class RecommendListItemData(
        val address: String,
        val categoryId: String,
        val categoryName: String,
        val coverPicture: String,
        val currentCount: Long?,
        val description: String,
        val id: Int,
        val introdutionUrl: String,
        val lecturer:String,
        val name: String,
        val price: String,
        val recommendPlatform: Int?,
        val recommendScreen: String,
        val recommendTag: String,
        val recommendTitle: String,
        val sort: Int?,
        val studentNumbers: Long?,
        val total: Long?,
        val uid: String,
        val type:Int?,
        val isFinish:Int,
        val startTime:String?
)
