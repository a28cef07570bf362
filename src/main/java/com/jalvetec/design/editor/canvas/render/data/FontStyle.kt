/*
 * Parcelable, mutable font record holding a sid, a name and an optional URL.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FontStyle(var fontSid:String, var fontName:String, var fontUrl:String?):Parcelable
