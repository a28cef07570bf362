/*
 * Enumerates media file kinds: video, GIF, Lottie, image, SVG, audio and UNKNOW.
 */
package com.jalvetec.laihuabase.constants

enum class FileType {
    VIDEO,
    GIF,
    LOTTIE,
    IMAGE,
    SVG,
    AUDIO,
    UNKNOW
}
