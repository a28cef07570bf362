/*
 * Progress callback with a finish flag and an integer progress value.
 */
package com.jalvetec.standard.ui.modelling

interface IModellingProgress {
    fun process(finish: Boolean, progress: Int)
}
