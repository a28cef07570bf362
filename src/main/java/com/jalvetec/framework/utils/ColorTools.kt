/*
 * Generates a random 24-bit color as a zero-padded lowercase hex string like "#00ff00".
 */
package com.jalvetec.framework.utils

import java.util.Random

class ColorTools {

    companion object
    {
        fun getRandomColor() : String
        {
            val nextInt = Random().nextInt(0xffffff + 1)
            return String.format("#%06x", nextInt)
        }
    }
}
