/*
 * Two constants that tell audio apart from video.
 */
package com.jalvetec.laihuabase.utils

enum class Type {
    Audio, Video
}
