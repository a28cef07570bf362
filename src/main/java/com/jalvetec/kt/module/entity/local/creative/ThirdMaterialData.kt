package com.jalvetec.kt.module.entity.local.creative

/**
 * A third-party material resolved to the url that it is loaded from.
 */
data class ThirdMaterialData(val url: String)
