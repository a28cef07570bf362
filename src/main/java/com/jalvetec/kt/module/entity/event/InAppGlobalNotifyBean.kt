package com.jalvetec.kt.module.entity.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A notice shown over whatever screen is in front; duration 0 leaves it until it is closed.
 */
@Parcelize
data class InAppGlobalNotifyBean(val title: String, val content: String, val duration: Long) : Parcelable
