/*
 * Callbacks for the render lifecycle; onRenderUpdate is a function type with the same parameters
 * as onRenderingUpdate.
 */
package com.jalvetec.core.encoder.inf

typealias onRenderUpdate = (workId: String, progress: Int, type: Int) -> Unit

interface IRenderListener {
    fun onRenderStart()
    fun onRenderingUpdate(workId: String, progress: Int, type: Int)
    fun onRenderingCancel()
    fun onRenderFailure(failureId: Int)
    fun onRenderEnd()
}
