/*
 * Appends an underscore and the current time in milliseconds to the given string.
 */
package com.jalvetec.imgselector

object ImageSelectActivityCropFileNameStamper : (String) -> String {
    override fun invoke(it: String): String {
        val time = System.currentTimeMillis()
        return it + "_" + time
    }
}
