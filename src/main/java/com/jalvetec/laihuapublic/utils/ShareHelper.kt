/*
 * Shares web links, images and PDF files from an activity, either through the social share SDK or
 * through the system chooser. The onSuccess, onError, onCancel and onStart setters store callbacks
 * in fields. Each SDK share method builds a new ShareAction and attaches the single lazily created
 * ShareListener. That listener reads the callback fields only when an event arrives, so any
 * callback set before that event is used. The PDF methods start a chooser and only print their
 * exceptions.
 */
package com.jalvetec.laihuapublic.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.File

/**
 * 分享帮助类，使用方式如下
 *
 * ShareHelper(this@MainActivity)
 *      .onSuccess { }
 *      .onError {  }
 *      .onCancel { }
 *      .onStart { }
 *      .shareUrl(url, title, description, thumb, shareMedia)
 */
class ShareHelper(internal var activity: Activity) {

    /**
     * Created on first share and reused by later shares; it holds this helper to reach the
     * callbacks and the activity.
     */
    private val shareListener by lazy { ShareListener(this) }

    private val shareAction by lazy {
        ShareAction(activity)
            .setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
            )
    }

    /**
     * Each callback starts as a no-op, so a share works even when none was set.
     */
    internal var success: (SHARE_MEDIA) -> Unit = {}
    internal var error: (Throwable) -> Unit = {}
    internal var cancel: (SHARE_MEDIA) -> Unit = {}
    internal var start: (SHARE_MEDIA) -> Unit = {}

    /**
     * Replaces any earlier callback and returns this helper, so the setters can be chained before
     * a share call.
     */
    fun onSuccess(success: (SHARE_MEDIA) -> Unit): ShareHelper {
        this.success = success
        return this@ShareHelper
    }

    fun onError(error: (Throwable) -> Unit): ShareHelper {
        this.error = error
        return this@ShareHelper
    }

    fun onCancel(cancel: (SHARE_MEDIA) -> Unit): ShareHelper {
        this.cancel = cancel
        return this@ShareHelper
    }

    fun onStart(start: (SHARE_MEDIA) -> Unit): ShareHelper {
        this.start = start
        return this@ShareHelper
    }

    fun shareUrl(url: String, title: String, description: String, thumb: String?, shareMedia: SHARE_MEDIA) {
        val web = UMWeb(url)
        web.title = title
        web.description = description
        val image: UMImage
        // A null or empty thumb uses the bundled logo. A value starting with "http" is used
        // unchanged. Anything else is treated as relative, so "img/a.png" becomes
        // UrlHelper.getResourceUrl() + "img/a.png".
        image = if (thumb.isNullOrEmpty()) {
            UMImage(activity, R.mipmap.d_ic_small_logo)
        } else {
            val logoUrl =
                if (thumb.startsWith("http")) {
                    thumb
                } else {
                    UrlHelper.getResourceUrl() + thumb
                }
            UMImage(activity, logoUrl)
        }
        web.setThumb(image)
        // Goes straight to the given platform, so no platform list is shown.
        ShareAction(activity).withMedia(web)
            .setPlatform(shareMedia)
            .setCallback(shareListener).share()
    }

    fun shareImageByBitmap(bitmap: Bitmap, shareMedia: SHARE_MEDIA) {
        val image = UMImage(activity, bitmap)
        // The image serves as its own thumbnail.
        image.setThumb(image)
        ShareAction(activity).withMedia(image)
            .setPlatform(shareMedia)
            .setCallback(shareListener).share()
    }

    fun shareImageByUrl(imageUrl: String, shareMedia: SHARE_MEDIA) {
        // The URL is used unchanged; unlike thumb in shareUrl, no resource prefix is added.
        val image = UMImage(activity, imageUrl)
        image.setThumb(image)
        ShareAction(activity).withMedia(image)
            .setPlatform(shareMedia)
            .setCallback(shareListener).share()
    }

    /**
     * On Android 10 and above, the MediaStore row for the file supplies the content URI. If no row
     * matches, or on older versions, a FileProvider URI is used instead.
     */
    fun systemShare(pdfFile: File) {
        var cursor: Cursor? = null
        try {
            var uri: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentResolver = activity.contentResolver
                val contentUri = MediaStore.Files.getContentUri("external_primary")
                val projections = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME)
                val args = arrayOf(pdfFile.name, pdfFile.absolutePath)
                // Matches by display name and absolute path, so only the row for this file is used.
                cursor = contentResolver.query(contentUri, projections, "(${MediaStore.Files.FileColumns.DISPLAY_NAME}=?) AND (${MediaStore.Files.FileColumns.DATA}=?)", args, null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                    // The first matching row's _ID is appended to the same collection URI that the
                    // query used.
                    uri = ContentUris.withAppendedId(contentUri, cursor.getInt(columnIndexOrThrow).toLong())
                }
            }
            if (uri == null) {
                // The authority must match a provider declared for this app; otherwise
                // getUriForFile throws, and the catch below ends the share.
                uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider", pdfFile)
            }
            val intent = Intent()
            intent.apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "application/pdf"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            val chooser = Intent.createChooser(intent, "分享到")
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Each resolved activity's package gets read and write access before the chooser
            // starts.
            val resInfoList = activity.packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
            if (resInfoList.isNotEmpty()) {
                for (resolveInfo in resInfoList) {
                    val packageName: String = resolveInfo.activityInfo.packageName
                    activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            // This package gets read access even when it was not among the resolved activities.
            activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(chooser)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs whether the share succeeds or fails; the cursor is still null below Android 10.
            cursor?.close()
        }
    }

    companion object {
        /**
         * Runs the same chooser flow for a URI the caller supplies, skipping the MediaStore lookup
         * and the fixed-package grant.
         */
        fun systemShare(uri: Uri, context: Context) {
            try {
                val intent = Intent()
                intent.apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/pdf"
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                }
                val chooser = Intent.createChooser(intent, "分享到")
                val resInfoList = context.packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
                if (resInfoList.isNotEmpty()) {
                    for (resolveInfo in resInfoList) {
                        val packageName: String = resolveInfo.activityInfo.packageName
                        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
                context.startActivity(chooser)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns "" unless the throwable's message contains "2008"; a null throwable or a null or
         * empty message also gives "". Otherwise the two WEIXIN targets share one text, QQ and
         * QZONE share another, and any other or null platform gets a generic one.
         */
        fun getInstalledMsg(platform: SHARE_MEDIA?, throwable: Throwable?): String {
            return if (throwable?.message.isNullOrEmpty() || throwable?.message?.contains("2008") == false) {
                ""
            } else {
                when (platform) {
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> "未安装微信"
                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> "未安装QQ"
                    else -> "没有安装对应的应用"
                }
            }
        }
    }

}
