package com.jalvetec.kt.module.entity.local.creative

/**
 * A recommended keyword (hot word) that a search starts from.
 */
data class RecommendTag(val id: Int, val name: String)
