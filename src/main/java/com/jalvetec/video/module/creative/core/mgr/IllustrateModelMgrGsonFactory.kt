/*
 * Builds a new Gson on each call that writes NaN and infinite floats instead of throwing on them.
 */
package com.jalvetec.video.module.creative.core.mgr

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object IllustrateModelMgrGsonFactory : () -> Gson{
    override fun invoke(): Gson {
        return GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .create()
    }
}
