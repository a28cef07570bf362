/*
 * Extension functions that load images with Glide, either into an ImageView or out to a callback
 * as a Bitmap. Each ImageView loader builds one request chain and ends it with into(this): the
 * source, then scaling, then a placeholder/error drawable, then any transforms, then the cache
 * policy. The loaders differ mainly in cropping, corner or circle shaping, and whether the disk
 * and memory caches are used. Of the two Context loaders, one receives the Bitmap through a Glide
 * target. The other blocks on the IO dispatcher and then delivers the Bitmap on the main thread.
 */
package com.jalvetec.laihuapublic.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.transform.GlideCircleTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

inline fun ImageView.loadImgResId(
    resId: Int,
    holderId: Int? = R.drawable.d_shape_color_rect
) {
    // The placeholder id is unwrapped with !!, so passing null explicitly throws a
    // NullPointerException; only the default keeps this call working.
    Glide.with(context).load(resId).centerCrop()
        .placeholder(holderId!!)
        .error(holderId)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

inline fun ImageView.loadImg(
    url: String?,
    rId: Int? = R.drawable.d_shape_color_rect
) {
    Glide.with(context).load(url).centerCrop()
        .placeholder(rId!!)
        .error(rId)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/**
 * A null rId falls back to the default drawable instead of throwing. No crop is requested, so how
 * the image fits follows the view's own scale type.
 */
inline fun ImageView.loadImgNoScale(url: String?, rId: Int? = R.drawable.d_shape_color_rect, isCache: Boolean? = true) {
    Glide.with(context).load(url)
            .placeholder(rId ?: R.drawable.d_shape_color_rect)
            .error(rId ?: R.drawable.d_shape_color_rect)
            .apply { if (isCache == true) diskCacheStrategy(DiskCacheStrategy.ALL) else diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true) }
            .into(this)
}

inline fun ImageView.loadImage(url: String?, rId: Int? = R.drawable.d_shape_color_rect) {
    Glide.with(context).load(url)
            .placeholder(rId!!)
            .error(rId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
}

inline fun ImageView.loadBigImg(url: String?) {
    loadImg(url, R.drawable.d_shape_color_rect)
}

inline fun ImageView.loadImgNoCache(url: String?, rId: Int? = R.drawable.d_shape_color_rect) {
    Glide.with(context).load(url).centerCrop()
            .placeholder(rId!!)
            .error(rId)
            .diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).into(this)
}

inline fun ImageView.loadRoundImg(
    url: String?,
    roundDp: Int? = 5,
    rId: Int? = R.drawable.d_shape_color_rect
) {
    // Converts dp to pixels with the system display density and truncates. For example, density
    // 2.75 and 5 dp give 13.75, which becomes 13 px.
    val roundPx = (Resources.getSystem().displayMetrics.density * roundDp!!).toInt()
    Glide.with(context).load(url)
    .placeholder(rId!!).error(rId).diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // bitmap and line up with the view's edges.
            val options = RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(roundPx))
            apply(options)
        }
        .into(this)
}

inline fun ImageView.loadRoundImgNoCache(
    url: String?,
    rId: Int? = R.drawable.d_shape_color_rect,
    roundDp: Int? = 5
) {
    // Same dp-to-pixel conversion as loadRoundImg. Note that rId comes before roundDp here, so
    // positional calls differ between the two functions.
    val roundPx = (Resources.getSystem().displayMetrics.density * roundDp!!).toInt()
    Glide.with(context).load(url).centerCrop()
        .placeholder(rId!!)
        .error(rId)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(roundPx)))
        .into(this)
}

inline fun ImageView.loadCircleImg(
    url: String?,
    rId: Int? = R.drawable.d_shape_color_rect,
    borderWidth: Int? = null,
    borderColorResId: Int? = null,
    isCache: Boolean = true
) {
    // Inside apply, a GlideCircleTransform with a border is set only when both borderWidth and
    // borderColorResId are non-null; if either is missing, a plain CircleCrop is used.
    Glide.with(context).load(url).centerCrop()
        .placeholder(rId!!)
        .error(rId).apply {
            // A border is drawn only when both its width and colour are given
            borderWidth?.let {
                borderColorResId?.let {
                    this.transform(
                        GlideCircleTransform(
                            context,
                            borderWidth,
                            context.resources.getColor(
                                borderColorResId
                            )
                        )
                    )
                } ?: this.apply(RequestOptions.bitmapTransform(CircleCrop()))
            } ?: this.apply(RequestOptions.bitmapTransform(CircleCrop()))
            // With isCache false, neither the disk nor the memory cache is used, so the image is
            // fetched and decoded on every call.
            if (isCache){
                diskCacheStrategy(DiskCacheStrategy.ALL)
            }else{
                diskCacheStrategy(DiskCacheStrategy.NONE)
                skipMemoryCache(true)
            }
        }.into(this)
}

/**
 * Overload for a resource id, with the same border and cache rules as the URL version above.
 */
inline fun ImageView.loadCircleImg(
    resId: Int?,
    rId: Int? = R.drawable.d_shape_color_rect,
    borderWidth: Int? = null,
    borderColorResId: Int? = null,
    isCache: Boolean = true
) {
    Glide.with(context).load(resId).centerCrop()
        .placeholder(rId!!)
        .error(rId).apply {
            // A border is drawn only when both its width and colour are given
            borderWidth?.let {
                borderColorResId?.let {
                    this.transform(
                        GlideCircleTransform(
                            context,
                            borderWidth,
                            context.resources.getColor(
                                borderColorResId
                            )
                        )
                    )
                } ?: this.apply(RequestOptions.bitmapTransform(CircleCrop()))
            } ?: this.apply(RequestOptions.bitmapTransform(CircleCrop()))
            if (isCache){
                diskCacheStrategy(DiskCacheStrategy.ALL)
            }else{
                diskCacheStrategy(DiskCacheStrategy.NONE)
                skipMemoryCache(true)
            }
        }.into(this)
}

inline fun ImageView.loadExactlyImg(
    url: String?,
    width: Int,
    height: Int,
    rId: Int? = R.drawable.d_shape_color_rect
) {
    // override fixes the decoded size to width by height whatever the view's size. The disk cache
    // is off but the memory cache is still used.
    Glide.with(context).load(url)
        .override(width, height)
        .centerCrop()
        .placeholder(rId!!).error(rId)
        .override(width, height)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(this)
}

fun Context.loadBitmap(url: String, callback: (bmp: Bitmap) -> Unit) {
    // SimpleTarget overrides only onResourceReady, so a failed load never calls callback. The
    // Bitmap arrives on the main thread, as Glide delivers to targets.
    Glide.with(this).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback(resource)
        }
    })
}

// Loads the bitmap synchronously on the IO dispatcher, then delivers it on the main thread
fun Context.loadBitmap(url: String?, width: Int, height: Int, callback: (bmp: Bitmap) -> Unit) {
    // This try only catches failures from starting the coroutine. An exception thrown by get()
    // is caught inside the launched block instead.
    try {
        // GlobalScope ties the job to no lifecycle, so it keeps running after any screen that
        // started it is gone.
        GlobalScope.launch(Dispatchers.IO){
            val bitmap = try {
                // get() blocks until the bitmap is decoded at width by height, which is why this
                // runs on the IO dispatcher rather than the main thread.
                Glide.with(this@loadBitmap).asBitmap().load(url).into(width, height).get()
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the launch block ends here, so callback is not called at all.
                return@launch
            }
            // Switches to the main thread so callback can update views.
            withContext(Dispatchers.Main){
                callback(bitmap)
            }
        }
    }catch (e: Exception){
        e.printStackTrace()
    }
}
