/*
 * Declares one query, isAlreadyRecord, answered by implementers as a Boolean.
 */
package com.jalvetec.video.module.creative.editor.api

interface IllustrateApi {
    fun isAlreadyRecord(): Boolean
}
