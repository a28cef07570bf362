/*
 * Distinguishes whether an audio track is background music or dubbing.
 */
package com.jalvetec.kt.module.creative.editor.inf.music

/**
 * 音乐还是配音
 */
enum class AudioPlaneType {
    MUSIC, DUB
}
