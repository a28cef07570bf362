/*
 * Carries width, height and unit as nullable integers, so any of them may be absent.
 */
package com.jalvetec.design.home.bean

data class ScenesDescription(
    var width: Int?,
    var height: Int?,
    var unit: Int?
)
