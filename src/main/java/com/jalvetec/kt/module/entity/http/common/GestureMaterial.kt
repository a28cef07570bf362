/*
 * Describes a selectable gesture material with image URLs, a title and a nib coordinate string.
 */
package com.jalvetec.kt.module.entity.http.common

data class GestureMaterial(val id: String, val url_1: String?, val thumbnailUrl_1: String?,val title: String, val nibCoord_1: String?) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    var isSelected = false
}
