/*
 * Glide listener that, once an image is ready, cuts a strip out of it, blurs it and hands the
 * result to a BlurSelectCard as its bottom bitmap. Control runs from onResourceReady to a post on
 * the card, then setBlurBitmap, which calls getBottomBitmap to scale and crop and then blurs and
 * stores the result with the local-mode flag. Both callbacks return false, so Glide still passes
 * the resource or error to its own target.
 */
package com.jalvetec.standard.ui.vip

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.laihuabase.utils.imageloader.blur
import com.jalvetec.standard.ui.common.widget.BlurSelectCard
import com.jalvetec.xlog.JalvetecLogger

class VipCenterHelpCardBlurLoadListener internal constructor(
    private val loadLocal: Boolean,
    private val loadToCardBg: BannerData?,
    private val selectCard: BlurSelectCard,
    private val vipCenterTypeSel: View?
): RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide's normal path; nothing is set on the
        // card.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (loadLocal && loadToCardBg != null && loadToCardBg.bannerUrl.isNotBlank()) {
            //如果有选中的本地图信息，则直接不加载背景了
            return false
        }
        // The crop reads the card's measured size, so the work is queued on the card's message
        // queue; a non-bitmap drawable or a crop outside the image throws here and is only
        // printed.
        selectCard.post {
            try {
                setBlurBitmap(resource)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun setBlurBitmap(resource: Drawable) {
        // Only BitmapDrawable results work; any other drawable throws ClassCastException, which
        // the posted block catches.
        val drawToBitmap = (resource as BitmapDrawable).bitmap
        val bottomBitmap = getBottomBitmap(drawToBitmap, loadLocal,vipCenterTypeSel)
        val isLoadLocal = loadLocal
        val selectCard = selectCard
        val startTime = System.currentTimeMillis()
        //对底部进行模糊处理
        val blurBitmap = blur(bottomBitmap, if (isLoadLocal) getDpInt(10f) else getDpInt(15f), true)
        // The blur can return its input; the input is recycled only when a separate bitmap came
        // back, so the bitmap stored on the card is never recycled.
        if (bottomBitmap != blurBitmap) {
            bottomBitmap.recycle()
        }
        selectCard.localPicMode = isLoadLocal
        selectCard.bitmapBottom = blurBitmap
        JalvetecLogger.i("加载耗时 ${System.currentTimeMillis() - startTime}")
    }

    private fun getBottomBitmap(drawToBitmap: Bitmap, loadLocal: Boolean, vipCenterTypeSel: View?): Bitmap {
        val w = drawToBitmap.width
        val h = drawToBitmap.height
        val measuredWidth = selectCard.measuredWidth
        // Integer division: a 300px image on a 1080px card gives 3, and an image wider than the
        // card keeps a factor of 1.
        val multi = (measuredWidth / w).coerceAtLeast(1)
        //先将图片剪切成大于控件的宽高，这样才大图剪切才不会出现模糊
        val scaleBitmap = Bitmap.createScaledBitmap(drawToBitmap, w * multi, h * multi, false)
        //剪切
        val cardHeight = (selectCard.measuredHeight * selectCard.clipPicContentRatio).toInt()
        // In local mode the strip starts at the type selector's top; otherwise it is the bottom
        // strip, e.g. a scaled height of 900 and a card height of 1000 with a ratio of 0.3 gives
        // top 600 and rows 600 to 899.
        val top = if (loadLocal) {
            vipCenterTypeSel!!.top
        } else {
            scaleBitmap.height - cardHeight
        }
        val cropBitmap = Bitmap.createBitmap(scaleBitmap, 0, top, scaleBitmap.width, cardHeight)
        // With a factor of 1 the scaled bitmap can be the source itself, which must not be
        // recycled here.
        if (scaleBitmap != drawToBitmap) {
            scaleBitmap.recycle()
        }
        return cropBitmap
    }
}
