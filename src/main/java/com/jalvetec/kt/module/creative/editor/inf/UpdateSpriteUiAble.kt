/*
 * Single-method contract for anything that can refresh its displayed info.
 */
package com.jalvetec.kt.module.creative.editor.inf

interface UpdateSpriteUiAble {

    fun updateInfo()
}
