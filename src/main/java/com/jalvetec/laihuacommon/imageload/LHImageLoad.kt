/*
 * Loads images into an ImageView through Glide. A path that does not start with "http" has
 * UrlHelper's resource base put in front of it. loadImage binds the request to an Activity and
 * hands it to loadInternal. loadInternal builds optional placeholder and error drawables, lets the
 * caller's option lambda adjust them, and reports success or failure through the callback.
 * loadCommonImg is a shorter path that uses color resources as placeholder and error and has no
 * callback.
 */
package com.jalvetec.laihuacommon.imageload

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jalvetec.laihuacommon.R
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.laihuacommon.http.UrlHelper

fun loadImage(
    activity: Activity,
    url: String?, imageView: ImageView,
    placeholderId: Int = -1,
    errorId: Int = -1,
    isLocal: Boolean = false,
    option: RequestOptions.() -> Unit = {},
    callabck: (Boolean) -> Unit = {}
) {
    // Glide.with(activity) ties the request to that Activity's lifecycle, so the load is cleared
    // when the Activity is destroyed.
    loadInternal(Glide.with(activity), url, imageView, placeholderId, errorId, isLocal, option, callabck)
}

private fun loadInternal(
    requestManager: RequestManager,
    url: String?, imageView: ImageView,
    placeholderId: Int = -1,
    errorId: Int = -1,
    isLocal: Boolean = false,
    option: RequestOptions.() -> Unit = {},
    callabck: (Boolean) -> Unit = {}
) {
    requestManager
            .run {

                val options = RequestOptions().apply {
                    // getResDrawable yields null for an id that is no drawable.
                    // The placeholder and error are set only when it returns one, which lets the
                    // default -1 skip them.
                    getResDrawable(placeholderId)?.let { placeholder(it) }
                    getResDrawable(errorId)?.let { error(it) }
                }
                // The caller's lambda runs after the defaults, so anything it sets on the same
                // options replaces the placeholder or error chosen above.
                options.option()
                // A local path, null included, goes to Glide unchanged. Any other value goes
                // through getRealUrl, where null or blank becomes "".
                load(if (isLocal) url else url.getRealUrl())
                        .apply(options)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                callabck.invoke(false)
                                // Returning false leaves the failure to Glide, so the error
                                // drawable is still shown after the callback.
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                callabck.invoke(true)
                                // Returning false lets Glide put the drawable into the target as
                                // usual.
                                return false
                            }
                        })
            }.into(imageView)
}

fun String?.getRealUrl(): String {
    // A path such as "img/a.png" becomes UrlHelper.getResourceUrl() + "img/a.png", and a full URL
    // is kept as is. The trim applies to the combined string.
    val realUrl = if (this.isNullOrBlank()) "" else (if (this.isFullUrl()) "$this" else UrlHelper.getResourceUrl() + this)
    return realUrl.trim()
}

fun String?.isFullUrl() = this?.toLowerCase()?.startsWith("http") ?: false

fun loadCommonImg(context: Context, url: String?, iv: ImageView, placeResId: Int = R.color.light_gray, errorResId: Int = R.color.light_gray, isLocal: Boolean = false) {
    // placeholderOf and error take resource ids directly, and both default to the light gray
    // color.
    Glide.with(context).load(if (isLocal) url else url.getRealUrl()).apply(RequestOptions.placeholderOf(placeResId).error(errorResId)).into(iv)
}
