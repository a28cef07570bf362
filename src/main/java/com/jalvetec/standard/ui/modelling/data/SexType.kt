package com.jalvetec.standard.ui.modelling.data

import com.google.gson.annotations.SerializedName

enum class SexType(val value: Int) {
    /**
     * NONE and MALE share the name "0", so Gson reads "0" as one of them, never both; only value
     * tells them apart in code.
     */
    @SerializedName("0")
    NONE(-1),
    @SerializedName("0")
    MALE(0),
    @SerializedName("1")
    FEMALE(1)
}
