/*
 * Kinds of media file, with UNKNOW for anything unrecognized.
 */
package com.jalvetec.kt.module.base.utils

enum class FileType {
    VIDEO,
    GIF,
    LOTTIE,
    IMAGE,
    SVG,
    AUDIO,
    UNKNOW
}
