/*
 * Pairs a float bounds list with a concurrent sprite map and an optional struct map.
 */
package com.jalvetec.design.editor.template.templatebean

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

data class MaterialTemplateData(
    var bounds: List<Float>,
    var sprites: ConcurrentHashMap<String, SpriteData>,
    var struct: HashMap<String,StructData>?
)
