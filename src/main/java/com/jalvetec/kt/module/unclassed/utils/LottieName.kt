/*
 * Holds asset file names of Lottie animations, here the like animation.
 */
package com.jalvetec.kt.module.unclassed.utils

interface LottieName {
    companion object {
        val LIKE = "like.json"
    }
}
