/*
 * Wraps Glide so callers can put a remote path, local file or Uri into an ImageView with chosen
 * placeholder, error, cache, crop and corner settings. Remote strings go through getRealUrl: null
 * or blank input becomes an empty string, anything starting with http is kept, and everything else
 * is appended to UrlHelper.resourceUrl. Local paths and Uris reach Glide unchanged. The loadImage
 * overloads differ only in the Glide.with scope, and all of them build the request through
 * loadInternal. The other loaders each assemble a complete request; those that accept local files
 * key the cache on the file's modification time.
 */
package com.jalvetec.laihuabase.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.Locale

/**
 * Loads any model straight into the view without getRealUrl, so a relative path reaches Glide
 * unchanged. Rotate(0) turns the image by zero degrees. optionalTransform applies it only to
 * resource types Glide can transform, and the webp wrapper extends it to animated frames. The
 * returned ViewTarget lets the caller cancel or clear the request.
 */
fun loadWebpGif(context: Context, url: Any?, imageView: ImageView): ViewTarget<ImageView, Drawable> {
    // The same transformation is shared by static bitmaps and animated webp frames
    val transformation: Transformation<Bitmap> = Rotate(0)
    return Glide.with(context)
        .load(url)
        .optionalTransform(transformation)
        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
        .into(imageView)
}


/**
 * Decodes to a Bitmap into a CustomTarget instead of the view, so Glide never sets the image
 * itself; the callback receives the view and bitmap and decides what to show. A null context skips
 * the load, and the callback then never runs. When isLocal is false, a null or blank url is turned
 * into an empty string by getRealUrl before loading.
 */
fun loadImageBitmapCallback(
    context: Context?,
    url: String?,
    imageView: ImageView,
    @DrawableRes placeholderId: Int = -1,
    @DrawableRes errorId: Int = -1,
    isLocal: Boolean = false,
    callback: (ImageView, Bitmap) -> Unit
) {
    context?.let {
        Glide.with(it)
            .asBitmap()
            .load(if (isLocal) url else getRealUrl(url))
            .placeholder(placeholderId)
            .error(errorId)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.invoke(imageView, resource)
                }

                // On clear, the placeholder drawable, which may be null, is assigned to the view's
                // background rather than its image.
                override fun onLoadCleared(placeholder: Drawable?) {
                    imageView.background = placeholder
                }

            })
    }
}

/**
 * Context overload. A null context, or an Activity that is already destroyed, makes the call a
 * no-op, and the callback is never invoked. Any other Context, such as an application context,
 * goes to Glide without this check.
 */
fun loadImage(
    context: Context?,
    url: String?,
    imageView: ImageView,
    @DrawableRes placeholderId: Int = -1,
    @DrawableRes errorId: Int = -1,
    isLocal: Boolean = false,
    option: (requestOptions: RequestOptions) -> Unit = LhImageLoaderContextNoOpOptions,
    callabck: (Boolean) -> Unit = LhImageLoaderContextNoOpCallback
) {
    context?.let {
        // Skip loading into a destroyed activity
        if (it !is Activity || !it.isDestroyed) {
            val requestManager = Glide.with(it)
            loadInternal(
                requestManager,
                {
                    // This lambda runs only inside loadInternal, after the options are built, so
                    // URL resolution happens at request time.
                    it.load(if (isLocal) url else getRealUrl(url))
                },
                imageView,
                placeholderId,
                errorId,
                isLocal,
                option,
                callabck
            )
        }
    }
}

/**
 * Same flow as the Context overload, but the request is scoped to the activity and there is no
 * isDestroyed check before Glide.with.
 */
fun loadImage(
    activity: Activity,
    url: String?,
    imageView: ImageView,
    @DrawableRes placeholderId: Int = -1,
    @DrawableRes errorId: Int = -1,
    isLocal: Boolean = false,
    option: (requestOptions: RequestOptions) -> Unit = LhImageLoaderActivityNoOpOptions,
    callabck: (Boolean) -> Unit = LhImageLoaderActivityNoOpCallback
) {
    val requestManager = Glide.with(activity)
    loadInternal(
        requestManager,
        {
            it.load(if (isLocal) url else getRealUrl(url))
        },
        imageView,
        placeholderId,
        errorId,
        isLocal,
        option,
        callabck
    )
}

/**
 * Uri overload: the uri is loaded exactly as given, and isLocal does not change the model. isLocal
 * is only forwarded, and loadInternal never reads it.
 */
fun loadImage(
    activity: Activity,
    uri: Uri?,
    imageView: ImageView,
    @DrawableRes placeholderId: Int = -1,
    @DrawableRes errorId: Int = -1,
    isLocal: Boolean = false,
    option: (requestOptions: RequestOptions) -> Unit = LhImageLoaderUriNoOpOptions,
    callabck: (Boolean) -> Unit = LhImageLoaderUriNoOpCallback
) {
    val requestManager = Glide.with(activity)
    loadInternal(
        requestManager,
        {
            it.load(uri)
        },
        imageView,
        placeholderId,
        errorId,
        isLocal,
        option,
        callabck
    )
}

/**
 * Glide.with(fragment) ties the request to the fragment's lifecycle, so the load is paused and
 * cleared along with the fragment.
 */
fun loadImage(
    fragment: Fragment,
    url: String?,
    imageView: ImageView,
    @DrawableRes placeholderId: Int = -1,
    @DrawableRes errorId: Int = -1,
    isLocal: Boolean = false,
    option: (requestOptions: RequestOptions) -> Unit = LhImageLoaderFragmentNoOpOptions,
    callabck: (Boolean) -> Unit = LhImageLoaderFragmentNoOpCallback
) {
    val requestManager = Glide.with(fragment)
    loadInternal(
        requestManager,
        {
            it.load(if (isLocal) url else getRealUrl(url))
        },
        imageView,
        placeholderId,
        errorId,
        isLocal,
        option,
        callabck
    )
}

/**
 * Builds one RequestOptions with defaults, lets the caller edit it, then applies it to the builder
 * returned by loadRequest and loads into the view. The Boolean callback only reports the outcome:
 * both listener methods return false, so Glide still shows the result or the error drawable
 * itself.
 */
private fun loadInternal(
    requestManager: RequestManager,
    loadRequest: (RequestManager) -> RequestBuilder<Drawable>,
    imageView: ImageView,
    @DrawableRes placeholderId: Int = -1,
    @DrawableRes errorId: Int = -1,
    isLocal: Boolean = false,
    option: (requestOptions: RequestOptions) -> Unit = LhImageLoaderInternalNoOpOptions,
    callback: (Boolean) -> Unit = LhImageLoaderInternalNoOpCallback
) {
    val options = RequestOptions()
    // The placeholder is set only when getResDrawable returns a drawable for the id; otherwise
    // Glide's default applies.
    getResDrawable(placeholderId)?.let { options.placeholder(it) }
    // The error drawable is also used as the fallback, which Glide shows when the model is null,
    // so a null url looks the same as a failed load.
    getResDrawable(errorId)?.let { options.error(it).fallback(it) }
    // Runs after the defaults, so anything the caller sets on options replaces the placeholder,
    // error or fallback chosen above.
    option.invoke(options)
    loadRequest.invoke(requestManager)
        .apply(options)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // When Glide passes no exception, the message is interpolated as the text null.
                JalvetecLogger.d("图片加载失败 ${e?.localizedMessage}")
                callback.invoke(false)
                // Returning false leaves failure handling to Glide, so the error drawable is still
                // set on the view.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                callback.invoke(true)
                // Returning false lets Glide deliver the drawable to the view as usual; true would
                // suppress that.
                return false
            }

        })
        .into(imageView)
}

fun isLocalPath(path: String?): Boolean {
    // A null or empty path gives false; otherwise this is a plain prefix test against
    // StorageConstants.MAIN_PATH.
    return !path.isNullOrEmpty() && path.startsWith(StorageConstants.MAIN_PATH)
}

fun getRealUrl(url: String?): String {
    url ?: return ""
    return when {
        url.isBlank() -> ""
        isFullUrl(url) -> url
        else -> UrlHelper.resourceUrl + url.removePrefix("/")
    }
}

/**
 * Non-null receiver only; nullable strings go through getRealUrl or parseUrl directly.
 */
fun String.realUrl(): String = getRealUrl(this)

fun isFullUrl(url: String?): Boolean {
    // Lower-cases the string before the prefix test, so "HTTP" and "https" both match, and so does
    // any other text starting with http. A null url gives false.
    return url?.lowercase(Locale.getDefault())
        ?.startsWith("http") ?: false
}

fun String?.parseUri(): Uri {
    // A null receiver first becomes an empty string in parseUrl, and that empty string is what
    // gets parsed.
    return Uri.parse(this.parseUrl())
}

fun String?.parseUrl(): String {
    // The branches are tested in order, so the /storage, /mnt and "android" prefixes are kept
    // without calling isFileExists(). Only strings that fail all four tests are rewritten by
    // getRealUrl; for example "img/a.png" with isFileExists() false becomes resourceUrl +
    // "img/a.png".
    return when {
        this == null -> ""
        this.startsWith("/storage") -> this
        this.startsWith("/mnt") -> this
        this.startsWith("android") -> this
        isFileExists() -> this
        else -> getRealUrl(this)
    }
}

/**
 * General loader. Disk caching is AUTOMATIC unless skipCache is set, and skipMemoryCache bypasses
 * the memory cache on its own. overrideOf sets the decoded width and height in place of the view's
 * measured size. Placeholder and error both default to R.color.light_gray.
 */
fun loadCommonImg(
    context: Context,
    url: String?,
    iv: ImageView,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    isLocal: Boolean = false,
    skipCache: Boolean = false,
    skipMemoryCache: Boolean = false,
    overrideOf: Size? = null
) {
    // Local files are keyed by their modification time so edits refresh the cache
    val modifyTime = if (isLocal && !url.isNullOrEmpty() && File(url).exists()) {
        // Example: rewriting the file changes lastModified, so the new ObjectKey misses the entry
        // cached for the old content. Remote URLs and missing files all share the key 0L, so their
        // cache keys depend on the url alone.
        File(url).lastModified()
    } else {
        0L
    }
    val options = RequestOptions.diskCacheStrategyOf(
        if (skipCache) {
            DiskCacheStrategy.NONE
        } else {
            DiskCacheStrategy.AUTOMATIC
        }
    )
        .skipMemoryCache(skipMemoryCache)
        .signature(ObjectKey(modifyTime))
        .placeholder(placeResId)
        .error(errorResId)
    // The return value of override is not kept; the call is made on the same options object that
    // is applied below.
    overrideOf?.let {
        options.override(overrideOf.width, overrideOf.height)
    }
    Glide.with(context)
        .load(if (isLocal) url else getRealUrl(url))
        .apply(options)
        .into(iv)
}

/**
 * Uri variant with no signature, so the cache key depends on the uri alone. frame(16) asks Glide
 * for the frame at 16 microseconds, which only matters when the uri points to a video.
 */
fun loadCommonImg(
    context: Context,
    uri: Uri?,
    iv: ImageView,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    skipCache: Boolean = false,
    skipMemoryCache: Boolean = false
) {
    val options = RequestOptions.diskCacheStrategyOf(
        if (skipCache) {
            DiskCacheStrategy.NONE
        } else {
            DiskCacheStrategy.AUTOMATIC
        }
    )
        .skipMemoryCache(skipMemoryCache)
        .placeholder(placeResId)
        .error(errorResId)
        .frame(16)
    Glide.with(context)
        .load(uri)
        .apply(options)
        .into(iv)
}

@Suppress("UNCHECKED_CAST")
fun loadRoundImgCenterCrop(
    context: Context,
    url: String?,
    iv: ImageView,
    radius: Float = 5f,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    isLocal: Boolean = false,
    skipCache: Boolean = false,
    skipMemoryCache: Boolean = false,
    overrideOf: Pair<Int, Int>? = null,
    callBack: ((Boolean) -> Unit)? = null
) {
    // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped bitmap.
    // radius is given in the units dip2px takes and defaults to 5f.
    val options = RequestOptions
        .bitmapTransform(
            MultiTransformation(
                CenterCrop(), RoundedCorners(dip2px(radius))
            )
        )
        .placeholder(placeResId)
        .error(errorResId)
    overrideOf?.let {
        options.override(overrideOf.first, overrideOf.second)
    }
    // Only an existing local file gets a non-zero key. For a remote url the key is 0L, so entries
    // depend on the resolved URL.
    val modifyTime = if (isLocal && !url.isNullOrEmpty() && File(url).exists()) {
        File(url).lastModified()
    } else {
        0L
    }
    // Local files, and any call with skipCache, skip the disk cache entirely; remote images cache
    // both the source and the transformed result (ALL). Options from apply are merged on top of
    // the settings chained before it.
    Glide.with(context)
        .load(if (isLocal) url else getRealUrl(url))
        .diskCacheStrategy(if (isLocal || skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
        .signature(ObjectKey(modifyTime))
        .skipMemoryCache(skipMemoryCache)
        .apply(options)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The callback is optional and only reports the result; returning false keeps
                // Glide's own error display.
                callBack?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                callBack?.invoke(true)
                return false
            }

        })
        .into(iv)
}

/**
 * Uri counterpart of the rounded loader above. There is no modification-time signature here, and
 * isLocal only switches the disk cache to NONE; the model is never rewritten.
 */
@Suppress("UNCHECKED_CAST")
fun loadRoundImgCenterCrop(
    context: Context,
    url: Uri?,
    iv: ImageView,
    radius: Float = 5f,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    isLocal: Boolean = false,
    skipCache: Boolean = false,
    skipMemoryCache: Boolean = false,
    overrideOf: Pair<Int, Int>? = null,
    callBack: ((Boolean) -> Unit)? = null
) {
    val options = RequestOptions
        .bitmapTransform(
            MultiTransformation(
                CenterCrop(), RoundedCorners(dip2px(radius))
            )
        )
        .placeholder(placeResId)
        .error(errorResId)
    overrideOf?.let {
        options.override(overrideOf.first, overrideOf.second)
    }
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(if (isLocal || skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
        .skipMemoryCache(skipMemoryCache)
        .apply(options)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                callBack?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                callBack?.invoke(true)
                return false
            }

        })
        .into(iv)
}

/**
 * Centre-crop only, with Glide's default caching, no signature and no result callback.
 */
@Suppress("UNCHECKED_CAST")
fun loadCommonCenterCropImg(
    context: Context,
    url: String?,
    iv: ImageView,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    isLocal: Boolean = false
) {
    val options = RequestOptions
        .bitmapTransform(MultiTransformation(CenterCrop()))
        .placeholder(placeResId)
        .error(errorResId)
    Glide.with(context)
        .load(if (isLocal) url else getRealUrl(url))
        .apply(options)
        .into(iv)
}

/**
 * Reports load success together with the image's width-to-height ratio, for example to size the
 * view. On failure it reports false with a ratio of 0f.
 */
fun loadCommonImgReturnDimensionRatio(
    context: Context,
    url: String?,
    iv: ImageView,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    isLocal: Boolean = false,
    dimensionRatioListener: ((loadState: Boolean, dimensionRatio: Float) -> Unit)?
) {
    Glide.with(context)
        .load(if (isLocal) url else getRealUrl(url))
        .apply(RequestOptions.placeholderOf(placeResId).error(errorResId))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // 0f marks the failure case, so a caller that sizes a view from the ratio must
                // check loadState first.
                dimensionRatioListener?.invoke(false, 0f)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The ratio comes from the intrinsic size, since the bounds are not yet set when
                // this runs. A 200x100 drawable gives 2.0.
                dimensionRatioListener?.invoke(
                    true,
                    resource.intrinsicWidth.toFloat() / resource.intrinsicHeight.toFloat()
                )
                return false
            }

        })
        .into(iv)
}

/**
 * Corner variant: when any per-corner radius is given, GranularRoundedCorners is used and radius
 * is ignored. A corner left null becomes 0f. Example: topLeft = 8f alone rounds only the top-left
 * corner. The argument order topLeft, topRight, bottomRight, bottomLeft matches
 * GranularRoundedCorners.
 */
fun loadRoundImgCenterCrop(
    context: Context,
    url: String?,
    iv: ImageView,
    radius: Float = 5f,
    topLeft: Float? = null,
    topRight: Float? = null,
    bottomRight: Float? = null,
    bottomLeft: Float? = null,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    isLocal: Boolean = false,
    skipCache: Boolean = false,
    skipMemoryCache: Boolean = false,
    callBack: ((Boolean) -> Unit)? = null
) {
    // Per-corner radii take over from the uniform radius when any is given
    val roundType = if (topLeft == null &&
        topRight == null &&
        bottomLeft == null &&
        bottomRight == null
    ) {
        0
    } else {
        1
    }
    val options = RequestOptions
        .bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                if (roundType == 0) {
                    RoundedCorners(dip2px(radius))
                } else {
                    GranularRoundedCorners(
                        (topLeft ?: 0f).dip2px().toFloat(),
                        (topRight ?: 0f).dip2px().toFloat(),
                        (bottomRight ?: 0f).dip2px().toFloat(),
                        (bottomLeft ?: 0f).dip2px().toFloat()
                    )
                }
            )
        )
        .placeholder(placeResId)
        .error(errorResId)
    val modifyTime = if (isLocal && !url.isNullOrEmpty() && File(url).exists()) {
        File(url).lastModified()
    } else {
        0L
    }
    Glide.with(context)
        .load(if (isLocal) url else getRealUrl(url))
        .diskCacheStrategy(if (isLocal || skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
        .signature(ObjectKey(modifyTime))
        .skipMemoryCache(skipMemoryCache)
        .apply(options)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                callBack?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                callBack?.invoke(true)
                return false
            }

        })
        .into(iv)
}

/**
 * Loads with no transition animation, so the new image replaces the placeholder immediately.
 * Unlike the rounded loaders, this one has no skipCache or skipMemoryCache switch: only isLocal
 * chooses between no disk cache and ALL.
 */
fun loadCommonImgNoAnimation(
    context: Context,
    url: String?,
    iv: ImageView,
    @DrawableRes placeResId: Int = R.color.light_gray,
    @DrawableRes errorResId: Int = R.color.light_gray,
    useSmoothPlaceHolder: Boolean = false,
    isLocal: Boolean = false,
    callBack: ((Boolean) -> Unit)? = null
) {
    // A smooth placeholder keeps the currently shown drawable while loading
    val options = if (useSmoothPlaceHolder) {
        // iv.drawable is read when the call is made, so the placeholder is whatever the view shows
        // at that moment, possibly null, and placeResId is ignored.
        RequestOptions.noAnimation()
            .placeholder(iv.drawable)
            .error(errorResId)
    } else {
        RequestOptions.noAnimation()
            .placeholder(placeResId)
            .error(errorResId)
    }
    val modifyTime = if (isLocal && !url.isNullOrEmpty() && File(url).exists()) {
        File(url).lastModified()
    } else {
        0L
    }
    // Together with the modification-time signature, disabling the disk cache for local files
    // means edited files are decoded again instead of served from disk.
    Glide.with(context)
        .load(if (isLocal) url else getRealUrl(url))
        .diskCacheStrategy(
            if (isLocal) {
                DiskCacheStrategy.NONE
            } else {
                DiskCacheStrategy.ALL
            }
        )
        .signature(ObjectKey(modifyTime))
        .apply(options)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                callBack?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Invoked before Glide sets the drawable, because returning false lets the normal
                // delivery to the view follow.
                callBack?.invoke(true)
                return false
            }

        })
        .into(iv)
}
