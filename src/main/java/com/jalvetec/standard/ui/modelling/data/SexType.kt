/*
 * Sex codes; each value equals its Gson serialized label, with NONE as -1.
 */
package com.jalvetec.standard.ui.modelling.data

import com.google.gson.annotations.SerializedName

enum class SexType(val value: Int) {
    @SerializedName("-1")
    NONE(-1),
    @SerializedName("0")
    MALE(0),
    @SerializedName("1")
    FEMALE(1)
}
