/*
 * Part selection hook; FaceFragment reads current parts by their partName key.
 */
package com.jalvetec.standard.ui.modelling

import com.jalvetec.standard.ui.modelling.data.ModellingPartData

interface IEditCallback {
    fun setPart(data: ModellingPartData)
    fun getModellingData(): HashMap<String, ModellingPartData>
}
