package com.jalvetec.standard.ui.modelling.data

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Each sex is written under a name of its own and read back as itself. */
class SexTypeTest {

    private class Holder(val sex: SexType)

    @Test
    fun everySexComesBackAsWritten() {
        val gson = Gson()
        for (sex in SexType.values()) {
            val json = gson.toJson(Holder(sex))
            assertEquals(json, sex, gson.fromJson(json, Holder::class.java).sex)
        }
    }
}
