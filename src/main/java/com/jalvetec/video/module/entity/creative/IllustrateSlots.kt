/*
 * Describes a slot's bounds, transform, layer order, optional alignments, asset and text style.
 * deepCopy rebuilds it through a Gson JSON round trip, which detaches the nested objects.
 */
package com.jalvetec.video.module.entity.creative

import com.google.gson.Gson

data class IllustrateSlots(
    val rule:String,
    val distance:Float = 0f,
    val bounds:Bounds,
    val transform:Transform,
    var zIndex:Int,
    var hAlignment:String? = null,
    var vAlignment:String? = null,
    val assetUrl:String? = null,
    val assetType:String? = null,
    val textStyle:TextStyle? = null
){
    fun deepCopy():IllustrateSlots{
        return Gson().fromJson(Gson().toJson(this),this.javaClass)
    }
}
