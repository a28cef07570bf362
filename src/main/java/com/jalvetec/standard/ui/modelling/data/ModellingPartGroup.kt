/*
 * Groups part records into one list per category, one field for each category that
 * ModellingPartType names.
 */
package com.jalvetec.standard.ui.modelling.data

/**
 * All eleven lists are required with no defaults, so callers must pass each one, even if empty.
 */
data class ModellingPartGroup(
        var body: List<ModellingPartData>,
        var eye: List<ModellingPartData>,
        var eyebrow: List<ModellingPartData>,
        var face: List<ModellingPartData>,
        var glasses: List<ModellingPartData>,
        var hair: List<ModellingPartData>,
        var clothes: List<ModellingPartData>,
        var mouth: List<ModellingPartData>,
        var nose: List<ModellingPartData>,
        var shoes: List<ModellingPartData>,
        var trousers: List<ModellingPartData>
)
