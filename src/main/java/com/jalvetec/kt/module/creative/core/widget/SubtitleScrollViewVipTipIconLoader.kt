/*
 * Loads the VIP tip icon through BitmapCacheManager, sized from the view's current tip text size
 * each time it is invoked.
 */
package com.jalvetec.kt.module.creative.core.widget

import android.content.Context
import android.graphics.Bitmap

import com.jalvetec.framework.utils.BitmapCacheManager

internal class SubtitleScrollViewVipTipIconLoader(private val context: Context?,
                                           private val view: SubtitleScrollView) : () -> Bitmap {
    override fun invoke(): Bitmap {
        // Width and height both come from the tip paint's text size truncated to Int, e.g. 36.8 px
        // gives a 36 by 36 request.
        return BitmapCacheManager.getBitmap(context!!,
                    com.jalvetec.kt.module.base.R.drawable.icon_subtitle_vip_tip,
                    (view.mTextVipTipPaint.textSize).toInt(),
                    (view.mTextVipTipPaint.textSize).toInt())!!
    }
}
