package com.jalvetec.standard.utils

/**
 * Asset file names for JalvetecLottieView.setAnimation.
 */
interface LottieName {
    companion object {
        val LIKE = "like.json"
    }
}
