/*
 * Builds a template from a compact JSON object: "if" supplies id and title, "fm" the format, and
 * scenes are created in the order of the "or" key array, each looked up in the "ss" object.
 */
package com.jalvetec.kt.module.entity.http.template

import com.jalvetec.kt.module.entity.http.template.common.Format
import org.json.JSONArray
import org.json.JSONObject

data class Template(
        val info: Info,
        val format: Format,
        private val sceneKeys: JSONArray?,
        private val sceneMaps: JSONObject?
) {
    constructor(json: JSONObject) : this(
        json.arrayAt("if").let { Info(it) },
        json.arrayAt("fm").let { Format(it) },
        json.arrayAt("or"),
        json.objectAt("ss")
    ) {
        // Keys that aren't strings, are missing from the map or map to non-objects are skipped;
        // when nothing matches, sceneList stays null rather than empty.
        sceneKeys?.let { keys ->
            sceneMaps?.let { map ->
                for (i in 0 until keys.length()) {
                    val sceneKey = keys[i] as? String
                    val sceneJson = if (sceneKey != null && map.has(sceneKey))
                        map[sceneKey] as? JSONObject else null

                    sceneJson?.apply {
                        if (sceneList == null) {
                            sceneList = arrayListOf()
                        }
                        sceneList!!.add(Scene(this))
                    }
                }
            }
        }
    }

    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts with null.
     */
    var sceneList: MutableList<Scene>? = null

    data class Info(val id: String?, val title: String?) {
        constructor(jsonArray: JSONArray?) : this(jsonArray.stringAt(0), jsonArray.stringAt(1))
    }
}

private fun JSONObject.arrayAt(key: String): JSONArray? = if (has(key)) get(key) as? JSONArray else null
private fun JSONObject.objectAt(key: String): JSONObject? = if (has(key)) get(key) as? JSONObject else null

private fun JSONArray?.stringAt(index: Int): String? =
        if (this != null && index < this.length()) get(index) as? String else null
