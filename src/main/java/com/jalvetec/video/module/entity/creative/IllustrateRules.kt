/*
 * Holds one set of rules, each an IllustrateRulesData, per transform property. deepCopy sends the
 * object through a Gson JSON round trip, so the copy shares no nested rule objects.
 */
package com.jalvetec.video.module.entity.creative

import com.google.gson.Gson

data class IllustrateRules(
    val id: String,
    val distance: IllustrateRulesData,
    val rotate: IllustrateRulesData,
    val scale: IllustrateRulesData,
    val x: IllustrateRulesData,
    val y: IllustrateRulesData,
    val width: IllustrateRulesData,
    val height: IllustrateRulesData,
    val zIndex: IllustrateRulesData
){
    fun deepCopy():IllustrateRules{
        return Gson().fromJson(Gson().toJson(this),this.javaClass)
    }
}
