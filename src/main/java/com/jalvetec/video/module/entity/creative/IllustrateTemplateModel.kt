/*
 * Models a template document with its objects and ids, offering a Gson round-trip deep copy and an
 * aspect ratio read from the first object's template file.
 */
package com.jalvetec.video.module.entity.creative

import com.google.gson.Gson
import java.util.ArrayList

data class IllustrateTemplateModel(
        val doctype: String,
        val objects: ArrayList<IllustrateObject>,
        val root: String,
        val version: Float,
        val id: String,
        var templateId: String,
        var baseResUrl: String?) {
    fun deepCopy(): IllustrateTemplateModel {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), javaClass)
    }

    /**
     * "4:3" gives Pair(4, 3); other part counts keep 16:9, and a missing first object or
     * non-numeric part is caught and also yields 16:9.
     */
    fun getTemplateAspectRatio(): Pair<Int, Int> {
        var ratio = Pair(16, 9)
        try {
            val r = objects[0].fields.templateFile.aspectRatio.split(":")
            ratio = if (r.size == 2) Pair(r[0].toInt(), r[1].toInt()) else ratio
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ratio
    }
}
