/*
 * Holds one mutable list of LayerData entries as its layer property.
 */
package com.jalvetec.design.editor.template.templatebean

data class Wordart(
    var layer: List<LayerData>
)
