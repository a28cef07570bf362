/*
 * Callbacks for a render: start, progress by work id and type, end, failure with an id, and
 * cancellation.
 */
package com.jalvetec.recordedit.listener

interface IRenderListener {

    fun onRenderStart()

    fun onRenderEnd()

    fun onRenderingUpdate(workId: String, progress: Int, type: Int)

    fun onRenderFailure(failureId: Int)

    fun onRenderingCancel()

}
