/*
 * Pairs a numeric typeValue with the total number of items.
 */
package com.jalvetec.kt.module.entity.local.creative

data class MaterialCountData(
        val typeValue: Int,
        val total: Int //火星素材库总条数
)
