/*
 * Classifies a media address by matching urlSuffix's lowercased text from the last dot against
 * fixed suffix lists; .webp sits in both the image and animation lists, so it passes both checks.
 */
package com.jalvetec.framework.utils

import java.util.Locale

object MediaChecker {
    private val videoSuffixes = arrayOf(".mp4", ".avi", ".mov", ".wmv", ".flv", ".mkv", ".webm", ".mpg", ".mpeg", ".ts")
    private val imageSuffixes = arrayOf(".jpg", ".jpeg", ".png", ".bmp", ".webp")
    private val animationImageSuffixes = arrayOf(".gif", ".webp", ".apng")




    fun isVideoSuffix(url: String): Boolean{
        return videoSuffixes.contains(url.urlSuffix())
    }

    fun isImageSuffix(url: String): Boolean {
        return imageSuffixes.contains(url.urlSuffix())
    }
    
    fun isGifSuffix(url: String): Boolean{
        return url.urlSuffix().equals(".gif", true)
    }

    fun isAnimationImageSuffix(url: String):Boolean{
        return animationImageSuffixes.contains(url.urlSuffix())
    }

    fun isLottieSuffix(url: String): Boolean{
        return ".json" == url.urlSuffix()
    }
}

fun String?.urlSuffix(): String?{
    this?.let {
        val p = this.lastIndexOf(".")
        return if(p != -1) {
            this.substring(p).toLowerCase(Locale.ROOT)
        }else{
            null
        }
    }
    return null
}
