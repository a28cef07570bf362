/*
 * Groups cover, logo, slogan and link for a custom share; every property is mutable and nullable.
 */
package com.jalvetec.business.data

data class CustomShareData (
    var coverUrl:String?,
    var logoUrl:String?,
    var slogan: Slogan?,
    var link: LinkButtonData?
)
