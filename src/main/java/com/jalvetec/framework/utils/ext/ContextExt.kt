/*
 * Context helpers that resolve a theme attribute to a color, convert dp to pixels using the
 * display density, and ask the media scanner to index a file so that galleries can pick it up.
 */
package com.jalvetec.framework.utils.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

import java.io.File

fun Context.getAttrColor(@AttrRes attr: Int): Int {
    return ContextCompat.getColor(this, getAttrResourceId(attr))
}

private fun Context.getAttrResourceId(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // Passing true for resolveRefs follows attribute references, so resourceId names the final
    // color resource.
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.dp2px(dpValue: Int): Float {
    return (dp2px(dpValue.toFloat()))
}

fun Context.dp2px(dpValue: Float): Float {
    val densityS = this.resources.displayMetrics.density
    // With density 2.75, 16 dp gives 44 px; the Int variants truncate, so 10.9 becomes 10.
    return (dpValue * densityS)
}

fun Context.dp2pxInt(dpValue: Int): Int {
    return dp2px(dpValue.toFloat()).toInt()
}

fun Context.dp2pxInt(dpValue: Float): Int {
    return dp2px(dpValue).toInt()
}

fun Context.notifyGallery(it: String) {
    val uri = Uri.fromFile(File(it))
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
    sendBroadcast(intent)
}

fun Context.notifyGallery(uri: Uri?) {
    if (uri == null) return
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
    sendBroadcast(intent)
}
