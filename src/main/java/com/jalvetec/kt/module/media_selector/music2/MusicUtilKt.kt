/*
 * Compares media materials by id alone. A null argument never matches, and other fields are
 * ignored.
 */
@file:JvmName("MusicUtilKt")

package com.jalvetec.kt.module.media_selector.music2

import com.jalvetec.kt.module.entity.http.common.MediaMaterial

fun MediaMaterial.same(data: MediaMaterial?): Boolean {
    if (data == null) {
        return false
    }
    return id == data.id
}
