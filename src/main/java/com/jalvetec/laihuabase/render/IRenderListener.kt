/*
 * Callbacks for render start, end, per-work progress, failure codes and cancellation.
 */
package com.jalvetec.laihuabase.render

interface IRenderListener {

    fun onRenderStart()

    fun onRenderEnd()

    fun onRenderingUpdate(workId: String, progress: Int, type: Int)

    fun onRenderFailure(failureId: Int)

    fun onRenderingCancel()
}
