/*
 * Mutable value record for one part, with layer defaulting to 0.
 */
package com.jalvetec.standard.ui.modelling.data

data class ModellingPartData(
        var sex: Int,
        var partName: String,
        var fileName: String,
        var layer: Int = 0
)
