/*
 * These properties are true for a material only when it equals MusicManager.playingMusic and the
 * manager's state is the matching State.
 */
@file:JvmName("MusicManagerKt")

package com.jalvetec.laihuabase.utils

import com.jalvetec.kt.module.entity.http.common.MediaMaterial

val MediaMaterial.isPlaying: Boolean
    get() {
        return this == MusicManager.playingMusic && MusicManager.mState == MusicManager.State.Playing
    }

val MediaMaterial.isPrepare: Boolean
    get() {
        return this == MusicManager.playingMusic && MusicManager.mState == MusicManager.State.Prepare
    }
