/*
 * Callback that receives a Throwable when something reports an error.
 */
package com.jalvetec.recordedit.play.listener

interface OnErrorListener {
    fun onError(e: Throwable)
}
