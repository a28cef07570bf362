/*
 * Video upload progress callback taking size, value, done and total and discarding all four.
 */
package com.jalvetec.kt.module.creative.editor.utils

internal object PublishUploadMgrVideoProgressIgnorer : (Int, Int, Int, Int) -> Unit {
    override fun invoke(  size: Int,
                          value: Int,
                          done: Int,
                          total: Int) {

    }

}
