/*
 * Creates a FilterProgram by handing LookUpFilter the path filter/fairy_tale.png.
 */
package com.belrelia.egltool.filter

import android.content.Context

fun newFairytaleFilter(context: Context): FilterProgram {
    return LookUpFilter(context, "filter/fairy_tale.png")
}
