/*
 * Declares one no-argument release() method for implementers to define.
 */
package com.jalvetec.kt.module.creative.editor.utils

interface Releasable {
    fun release()
}
