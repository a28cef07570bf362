/*
 * Pairs a page ID with its optional thumbnail, made Parcelable through kotlinx.parcelize.
 */
package com.jalvetec.design.editor.canvas.mutli

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiCanvasList(val pageID: String,
                           val thumbnail: String?) : Parcelable
