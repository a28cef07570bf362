/*
 * Editor callback for generator and export clicks, plus a suspending image-selection check
 * returning Boolean.
 */
package com.jalvetec.design.ai.tp.inf

interface ITPEditorCallback {

    fun onGeneratorClick(type: GENERATOR_TYPE)

    fun onExportClick(debugModel: Boolean = false)

    suspend fun onSuggestImageSelect(url: String, imgId: String): Boolean
}
