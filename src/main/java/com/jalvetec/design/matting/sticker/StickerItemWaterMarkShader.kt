/*
 * Lazily decodes the watermark image once and wraps it in a shader that repeats it both
 * horizontally and vertically to tile any area.
 */
package com.jalvetec.design.matting.sticker

import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Shader

import com.jalvetec.laihuacommon.base.AppContext

/** 创建 WaterMark Background **/
internal val waterMarkShader by lazy {
    val bitmap = BitmapFactory.decodeResource(
        AppContext.resources,
        com.jalvetec.laihuapublic.R.mipmap.d_bg_lh_water_mark
    )
    BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
}
