/*
 * Supplies a new default Gson instance on each call; no instance is shared.
 */
package com.jalvetec.video.module.creative.editor.business

import com.google.gson.Gson

internal object IllustrateDraftBusinessGsonFactory : (() -> Gson) {
    override operator fun invoke(): Gson = Gson()
}
