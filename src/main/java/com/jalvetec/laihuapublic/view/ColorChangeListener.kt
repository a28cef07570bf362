/*
 * Callback that receives a changed color as a single Int.
 */
package com.jalvetec.laihuapublic.view

interface ColorChangeListener {
    fun colorChanged(color: Int)
}
