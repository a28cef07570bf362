/*
 * Two ways of setting content: replace everything, or merge.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

enum class SetContentMode {
    ALL_REPLACE,
    MERGE
}
