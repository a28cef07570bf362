package com.jalvetec.laihuapublic.utils

import com.google.gson.Gson
import java.io.File

object JsonUtil {
    /** Writes the object as json to the file at path; true when written. */
    @JvmStatic
    fun object2JsonFile(path: String, obj: Any?): Boolean = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeText(Gson().toJson(obj))
        true
    } catch (e: Exception) {
        false
    }
}
