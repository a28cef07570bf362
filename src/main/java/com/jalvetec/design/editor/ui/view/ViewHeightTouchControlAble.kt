/*
 * Contract of two no-argument, no-result methods that implementing views must supply.
 */
package com.jalvetec.design.editor.ui.view

interface ViewHeightTouchControlAble {
    fun showControlBarAndSaveHeight()
    fun hideControlBarAndRestoreHeight()
}
