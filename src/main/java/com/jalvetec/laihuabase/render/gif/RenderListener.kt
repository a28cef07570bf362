/*
 * Callbacks for a render's start, failure, stop and fractional progress.
 */
package com.jalvetec.laihuabase.render.gif

interface RenderListener {

    fun onStart()

    fun onFailure()

    fun onStop()

    fun onRendering(progress : Float)
}
