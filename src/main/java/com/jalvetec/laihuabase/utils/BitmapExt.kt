/*
 * Treats a bitmap as usable only when it is non-null and not yet recycled.
 */
package com.jalvetec.laihuabase.utils

import android.graphics.Bitmap

fun Bitmap?.isValidate() = this != null && !isRecycled
