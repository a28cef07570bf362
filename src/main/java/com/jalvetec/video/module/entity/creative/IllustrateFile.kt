/*
 * Immutable holder that bundles an illustration's aspect ratio, background image name, overview,
 * ordered path steps, properties and text style.
 */
package com.jalvetec.video.module.entity.creative

import java.util.ArrayList

data class IllustrateFile(
        val aspectRatio: String,
        val backgroundImageName: String,
        val overview: IllustrateOverView,
        val pathSteps: ArrayList<IllustratePathStep>,
        val properties: IllustrateProperties,
        val textStyle: TextStyle
)
