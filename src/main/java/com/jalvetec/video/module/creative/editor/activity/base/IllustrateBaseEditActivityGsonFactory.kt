/*
 * Creates a new default-configured Gson on each call, so callers share no instance.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.google.gson.Gson

internal object IllustrateBaseEditActivityGsonFactory: () -> Gson {
    override fun invoke(): Gson = Gson()
}
