/*
 * Part categories, each carrying a lowercase name and a numeric Gson label.
 */
package com.jalvetec.standard.ui.modelling.data

import com.google.gson.annotations.SerializedName

enum class ModellingPartType(val partName: String) {
    /**
     * Gson uses the SerializedName string, so BODY is written as "10" and EYE through TROUSERS as
     * "0" to "9".
     */
    @SerializedName("10")
    BODY("body"),
    @SerializedName("0")
    EYE("eye"),
    @SerializedName("1")
    EYEBROW("eyebrow"),
    @SerializedName("2")
    FACE("face"),
    @SerializedName("3")
    GLASSES("glasses"),
    @SerializedName("4")
    HAIR("hair"),
    @SerializedName("5")
    CLOTHES("clothes"),
    @SerializedName("6")
    MOUTH("mouth"),
    @SerializedName("7")
    NOSE("nose"),
    @SerializedName("8")
    SHOES("shoes"),
    @SerializedName("9")
    TROUSERS("trousers")
}
