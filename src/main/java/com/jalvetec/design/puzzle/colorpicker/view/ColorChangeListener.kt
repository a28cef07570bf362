/*
 * Callback that receives a newly chosen color as an Int.
 */
package com.jalvetec.design.puzzle.colorpicker.view

interface ColorChangeListener {
    fun colorChanged(color: Int)
}
