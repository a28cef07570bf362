/*
 * Shows a loaded banner bitmap in its ImageView, and the first time a position is seen it extracts
 * the bitmap's vibrant color with Palette in the background, stores it in the holder's color map
 * and reports it through the holder's callback.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.base.R

class HomePageBaseIncludeFragmentBannerBitmapHandler(private val holder: HomePageBaseIncludeFragment<*>.BannerViewHolder) : (ImageView, Bitmap?) -> Unit {

    override fun invoke(v: ImageView, bitmap: Bitmap?) {
        if (bitmap == null || !bitmap.isValidate()) return
        bitmap.let {
            // The banner position is stored as a view tag
            val position = (v.getTag(R.drawable.bg_placeholder) as? Int) ?: 0
            // The slot gets DEF_COLOR before extraction starts, so later loads for that position
            // skip Palette and readers see a default meanwhile.
            if (holder.mBannersColor[position] == null) {
                holder.mBannersColor[position] = holder.DEF_COLOR
                try {
                    Palette.from(bitmap).generate { palette ->
                        palette?.let {
                            val infoColor = palette.getVibrantColor(holder.DEF_COLOR)
                            holder.mBannersColor[position] = infoColor
                            holder.firstBannerColorCallback?.invoke(position, infoColor)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // The bitmap is shown whether or not a color was already known.
            v.setImageBitmap(bitmap)
        }
    }
}
