package com.jalvetec.media.libyuv

/**
 * rotate holds the angle in degrees that the native rotate arguments take.
 */
enum class RotationMode(val rotate: Int) {
    kRotate0(0),  // No rotation.
    kRotate90(90),  // Rotate 90 degrees.
    kRotate180(180),  // Rotate 180 degrees.
    kRotate270(270) // Rotate 270 degrees.
}
