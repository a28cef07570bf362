/*
 * Named filter preset with optional ImageFilterData, thumbnail and strength.
 */
package com.jalvetec.design.lib.imagefilter.bean

data class ImageFilterBean(
    var id: String,
    var imageFilterData: ImageFilterData?,
    var thumb: String,
    var name: String,
    var strength: Float
)
