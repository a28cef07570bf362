/*
 * Describes one visual's placement and asset, with a deep copy and an equality check that ignores
 * rule and matrix.
 */
package com.jalvetec.video.module.entity.creative

import android.graphics.Matrix
import com.google.gson.Gson

data class IllustrateStepVisuals(
        val rule: String,
        val bounds: Bounds,
        val transform: Transform,
        val assetUrl: String,
        val assetType: String,
        val zIndex: Int,
        var matrix: Matrix) {

    fun deepCopy(): IllustrateStepVisuals {
        val gson = Gson()
        val copy = gson.fromJson(gson.toJson(this), javaClass)
        // The copy gets a new Matrix built from this one, so the two copies never share one
        // matrix.
        copy.matrix = Matrix(matrix)
        return copy
    }

    fun isEqual(v1: IllustrateStepVisuals): Boolean {
        return bounds.isEqual(v1.bounds) && transform.isEqual(v1.transform)
                && assetUrl == v1.assetUrl && assetType == v1.assetType
                && zIndex == v1.zIndex
    }
}
