/*
 * These are predicates for the UI. A track counts as playing or preparing only when it equals
 * MusicManager's current track of its own type and mState is Playing or Prepare.
 */
@file:JvmName("MusicManagerKt")

package com.jalvetec.standard.ui.creative.music

import com.jalvetec.business.creative.MusicData
import com.jalvetec.laihuabase.model.MediaMaterial

fun MediaMaterial.isPlaying(): Boolean {
    return this == MusicManager.playingMusic && MusicManager.mState == MusicManager.State.Playing
}

fun MediaMaterial.isPrepare(): Boolean {
    return this == MusicManager.playingMusic && MusicManager.mState == MusicManager.State.Prepare
}

fun MusicData.isPlaying(): Boolean {
    return this == MusicManager.playingLocalMusic && MusicManager.mState == MusicManager.State.Playing
}

fun MusicData.isPrepare(): Boolean {
    return this == MusicManager.playingLocalMusic && MusicManager.mState == MusicManager.State.Prepare
}
