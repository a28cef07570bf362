/*
 * Builds the share panel and the poster used for sharing, and records share analytics.
 * initShareView, shareIndividuationHelper and posterHelper bind clicks inside a share layout.
 * posterShare and posterHelper pass share data to getPoster, which downloads the avatar and cover
 * on an io thread, calls getPosterImg to draw a QR-coded poster bitmap and saves it as a file. The
 * saved path comes back on the main thread, where PosterShareBoard is opened, or a failure dialog
 * is shown. trackShareEvent sends a "share" event whose labels come from shareMedia2Str and
 * shareTypeName.
 */
package com.jalvetec.standard.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.jalvetec.business.http.loadMaterialFile
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.checked
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.doClick
import com.jalvetec.framework.utils.function.getPressDrawable
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.function.toggleVisible
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.constants.ValueOf.POSTER_ITEM_POSITION
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.PosterUtils
import com.jalvetec.laihuabase.utils.PosterUtils.BackgroundItem
import com.jalvetec.laihuabase.utils.PosterUtils.ImageItem
import com.jalvetec.laihuabase.utils.PosterUtils.TextItem
import com.jalvetec.laihuabase.utils.dialog
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Hashtable

import org.json.JSONObject

/**
 * Reuses the WHATSAPP entry as a share target; shareMedia2Str gives that entry its own label,
 * separate from the other platforms.
 */
val TIKTOK = SHARE_MEDIA.WHATSAPP
/**
 * Reuses the TUMBLR entry for the poster target; posterShare takes this same entry as its default
 * media.
 */
val POSTER = SHARE_MEDIA.TUMBLR

/**
 * Maps a media value to a short channel name; any media missing from the table, such as TUMBLR or
 * WHATSAPP, yields an empty string.
 */
fun SHARE_MEDIA.getShareChannel():String{
    // A new map is built on every call. The lookup returns null for unmapped keys, and the elvis
    // operator turns that into "".
    return hashMapOf(
            Pair(SHARE_MEDIA.WEIXIN,"WeChat"),
            Pair(SHARE_MEDIA.WEIXIN_CIRCLE,"moments"),
            Pair(SHARE_MEDIA.SINA,"weibo"),
            Pair(SHARE_MEDIA.QQ,"QQ"),
            Pair(SHARE_MEDIA.QZONE,"qqzone"),
            Pair(SHARE_MEDIA.MORE,"download")
    )[this]?:""
}

/**
 * Only grandchildren are wired: every direct child that is a LinearLayout has each of its own
 * children bound to a click handler. Other kinds of direct children get no handler.
 */
fun initShareView(shareContentLayout: ViewGroup, isMulti: Boolean = false, itemClick: (SHARE_MEDIA) -> Unit) {
    // The position map is built by its initializer on first access, which happens the first time
    // an item is clicked.
    val idPositionMap by lazy(ShareFunctionPlatformsByViewId)
    val idEventMap by lazy(ShareFunctionEventNamesByViewId)
    shareContentLayout.children.forEach {
        if (it is LinearLayout) {
            it.children.forEach {
                it.click {
                    // The clicked view's id is the lookup key, so each share button's id must
                    // appear in the map for its platform to reach itemClick.
                    itemClick(idPositionMap[it.id])
                }
            }
        }
    }
}

/**
 * Wires the personalised-share controls and the expand/collapse checkbox of a share panel.
 * shareView must be a ViewGroup, because its direct children are walked by index below.
 */
@SuppressLint("CheckResult")
fun shareIndividuationHelper(
    shareView: View,
    shareData: ShareData,
    activity: AppCompatActivity,
    isShowIndividuation: Boolean = false,
    isShowCompettion: Boolean = true,
    checkCallBack: (Boolean) -> Unit = ShareFunctionEmptyCheckCallback,
    individuationClick: () -> Unit = ShareFunctionEmptyIndividuationClick
) {
    // The case image is created once per call and reused by every dialog opened from the see-case
    // link.
    val caseIV = ImageView(activity)
    caseIV.setImageResource(R.drawable.icon_share_case)
    caseIV.scaleType = ImageView.ScaleType.FIT_XY
    val individuationView = shareView.findViewById<ImageView>(R.id.tv_share_individuation)
    individuationView.click { _ ->
        individuationClick()
    }
    val seeCase = shareView.findViewById<TextView>(R.id.tv_see_case)
    // The dialog is as wide as the screen and gets -1 as its height argument.
    seeCase.click { _ ->
        dialog(
            activity,
            caseIV, ViewUtils.getScreenWidth(), -1,
            ShareFunctionCaseDialogDismisser
        ).show()
    }
    // This runs before the children are scanned, so with isShowIndividuation true a visible
    // individuation_layout that is a direct child joins the expand list.
    shareView.findViewById<ConstraintLayout>(R.id.individuation_layout).setVisible(isShowIndividuation)
    val cb = shareView.findViewById<FrameLayout>(R.id.cb_check_layout)
    // Tapping the frame toggles the checkbox, which fires the listener set further down exactly as
    // a direct tap would.
    cb.click {
        val checkBox = shareView.findViewById<CheckBox>(R.id.cb_expand_shrink)
        checkBox.toggle()
    }
    // Only direct children of shareView are examined, once, at setup. A child's visibility at that
    // moment decides whether it is toggled later.
    val expandList = ArrayList<View>()
    val viewCount = (shareView as ViewGroup).childCount

    (0 until viewCount).forEach { index ->
        val currentView = shareView.getChildAt(index)
        // The individuation button is never collected, so it keeps its visibility through every
        // expand or collapse.
        if (currentView.id != R.id.tv_share_individuation
            && currentView.visibility == View.VISIBLE
        ) {
            expandList.add(currentView)
        }
    }
    val cbCheck = shareView.findViewById<CheckBox>(R.id.cb_expand_shrink)
    // The same pressed-state drawable is given for both states, so the icon does not change with
    // the checked state.
    cbCheck.checked(
        unChecked = getPressDrawable(R.drawable.icon_share_expand, R.drawable.icon_share_expand_hl),
        checked = getPressDrawable(R.drawable.icon_share_expand, R.drawable.icon_share_expand_hl)
    )
    // Each change flips the visibility of every collected view. Two changes restore the original
    // layout, and the views stay in step with the checkbox.
    cbCheck.setOnCheckedChangeListener { checkView, checked ->
        if (expandList.isValid()) {
            expandList.forEach {
                it.toggleVisible()
            }
        }
        // The callback runs on every change, even when no view was collected. The view click is
        // then reported to the analytics helper.
        checkCallBack(checked)
        SensorsDataAutoTrackHelper.trackViewOnClick(checkView)
    }
}

/**
 * Records the share, then generates a poster and opens PosterShareBoard with its file path.
 * activity must be a BaseActivity, since the callback casts it to hide the loading dialog and show
 * the failure dialog.
 */
fun posterShare(
    activity: AppCompatActivity,
    shareData: ShareData,
    it: SHARE_MEDIA = SHARE_MEDIA.TUMBLR
) {
    // The event is sent before generation starts, so it is recorded even if the poster later
    // fails.
    trackShareEvent(shareData, it)
    // For video data the orientation comes from direction: a match with the Horizontal or Vertical
    // value picks that orientation, and any other value falls back to Square. The video id names
    // the cached poster, and the avatar URL and cover fill the face and cover slots.
    if (shareData is ShareVideoData) {
        getPoster(
            activity,
            if (shareData.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value
            ) ValueOf.TemplateOptimized.Orientation.Horizontal else if (shareData.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value
            ) ValueOf.TemplateOptimized.Orientation.Vertical else ValueOf.TemplateOptimized.Orientation.Square,
            shareData.videoId,
            arrayOf(
                getRealUrl(shareData.userInfo?.headImgUrl ?: ""),
                shareData.cover
            ),
            shareData.userInfo?.nickname ?: "",
            shareData.title,
            shareData.getRealShareUrl()
        ) {
            (activity as BaseActivity<*>).hideLoadingDialog()
            // A non-null path means the poster file was saved. PosterShareData pairs it with the
            // source page for the board activity.
            if (it != null) {
                val intent = Intent(
                    activity,
                    PosterShareBoard::class.java
                )
                // The board reads the data back under the "posterDataKey" key, so that key must
                // match on both sides.
                intent.putExtras(
                    bundleOf(
                        "posterDataKey" to PosterShareData(
                            it,
                            shareData.page
                        )
                    )
                )
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                // A null path means download, drawing or saving failed. A dismissible dialog is
                // shown on the activity's fragment manager instead.
                getDialogInstance(
                    confirmStr = "知道了",
                    content = "生成海报失败，请重试",
                    isDismiss = true
                ).show(
                    (activity as BaseActivity<*>).supportFragmentManager,
                    ""
                )
            }
        }
    } else {
        // Non-video data always uses Horizontal. The id is the data's hashCode as text, the face
        // slot and nickname are blank, and the plain shareUrl is encoded.
        getPoster(
            activity,
            ValueOf.TemplateOptimized.Orientation.Horizontal,
            shareData.hashCode().toString(),
            arrayOf("", shareData.cover),
            "",
            shareData.title,
            shareData.shareUrl
        ) {
            (activity as BaseActivity<*>).hideLoadingDialog()
            if (it != null) {
                val intent = Intent(
                    activity,
                    PosterShareBoard::class.java
                )
                intent.putExtras(
                    bundleOf(
                        "posterDataKey" to PosterShareData(it, shareData.page)
                    )
                )
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                getDialogInstance(
                    confirmStr = "知道了",
                    content = "生成海报失败，请重试",
                    isDismiss = true
                ).show(
                    (activity as BaseActivity<*>).supportFragmentManager,
                    ""
                )
            }
        }
    }
}


/**
 * Shows the poster row and makes the poster button produce the same poster as posterShare. Unlike
 * posterShare it records no share event, and it calls posterClick once the board has been started.
 */
fun posterHelper(
    activity: AppCompatActivity,
    shareView: View,
    shareData: ShareData,
    posterClick: () -> Unit = ShareFunctionEmptyPosterClick
) {
    // The poster row is made visible before its button is bound, so calling this helper is what
    // shows the poster option.
    shareView.findViewById<RelativeLayout>(R.id.poster_share_layout).setVisible(true)
    // Generation runs only on a click of tv_share_poster, never when the helper is called.
    doClick({
        if (shareData is ShareVideoData) {
            getPoster(
                activity,
                if (shareData.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value
                ) ValueOf.TemplateOptimized.Orientation.Horizontal else if (shareData.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value
                ) ValueOf.TemplateOptimized.Orientation.Vertical else ValueOf.TemplateOptimized.Orientation.Square,
                shareData.videoId,
                arrayOf(
                    getRealUrl(shareData.userInfo?.headImgUrl ?: ""),
                    shareData.cover
                ),
                shareData.userInfo?.nickname ?: "",
                shareData.title,
                shareData.getRealShareUrl()
            ) {
                (activity as BaseActivity<*>).hideLoadingDialog()
                if (it != null) {
                    val intent = Intent(
                        activity,
                        PosterShareBoard::class.java
                    )
                    intent.putExtras(
                        bundleOf(
                            "posterDataKey" to PosterShareData(
                                it,
                                shareData.page
                            )
                        )
                    )
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    // posterClick runs only after a successful launch. On failure only the dialog
                    // appears.
                    posterClick()
                } else {
                    getDialogInstance(
                        confirmStr = "知道了",
                        content = "生成海报失败，请重试",
                        isDismiss = true
                    ).show(
                        (activity as BaseActivity<*>).supportFragmentManager,
                        ""
                    )
                }
            }
        } else {
            // This branch feeds getPoster the same fallback inputs as posterShare: Horizontal, the
            // hashCode id, a blank face and the plain shareUrl.
            getPoster(
                activity,
                ValueOf.TemplateOptimized.Orientation.Horizontal,
                shareData.hashCode().toString(),
                arrayOf("", shareData.cover),
                "",
                shareData.title,
                shareData.shareUrl
            ) {
                (activity as BaseActivity<*>).hideLoadingDialog()
                if (it != null) {
                    val intent = Intent(
                        activity,
                        PosterShareBoard::class.java
                    )
                    intent.putExtras(
                        bundleOf(
                            "posterDataKey" to PosterShareData(
                                it,
                                shareData.page
                            )
                        )
                    )
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    posterClick()
                } else {
                    getDialogInstance(
                        confirmStr = "知道了",
                        content = "生成海报失败，请重试",
                        isDismiss = true
                    ).show(
                        (activity as BaseActivity<*>).supportFragmentManager,
                        ""
                    )
                }
            }
        }
    }, shareView.findViewById<TextView>(R.id.tv_share_poster))
}


/**
 * Generates and saves a poster off the main thread and reports the saved path, or null, to
 * callback on the main thread. imgUrl needs at least two entries: the first is the face image and
 * the second the cover.
 */
fun getPoster(
    activity: Activity,
    direction: ValueOf.TemplateOptimized.Orientation,
    id: String,
    imgUrl: Array<String>,
    nickName: String,
    title: String,
    qrUrl: String,
    callback: (String?) -> Unit
) {
    (activity as BaseActivity<*>).showLoadingDialog("生成中")
    // A null return from fromCallable reaches the subscriber as an error in RxJava 2. So an
    // invalid poster arrives through the error branch, which calls callback(null).
    Observable
        .fromCallable {
            val result = ArrayList<String>()
            imgUrl.forEach {
                // The local cache path is recorded even when the file is not there yet. A missing
                // file is downloaded and waited for on this io thread before the decode below.
                val path = CacheMgr.getFileLocalFilePath(it)
                // Each download is awaited in turn, so the face and cover files exist, or have
                // failed, before decoding starts. A failed download is handled by the error
                // consumer and does not stop the loop.
                if (!FileTools.exists(path)) {
                    loadMaterialFile(it)
                        .blockingSubscribe(ShareFunctionIgnoredPosterResult, ShareFunctionPosterErrorPrinter)
                }
                result.add(path)
            }
            // Fewer than two URLs makes result[1] throw. That exception also ends in the error
            // branch and a null callback.
            val posterImg = getPosterImg(
                activity,
                direction,
                result[0],//face
                result[1],//cover
                nickName,
                title,
                qrUrl
            )
            var filePath: String? = null
            // The bitmap is written to the poster path derived from id and then recycled, so only
            // the file outlives this call.
            if (ImageUtils.isValidateBitmap(posterImg)) {
                filePath = CacheMgr.getPosterPath(id)
                FileTools.saveToFile(posterImg!!, filePath)
                ImageUtils.recycle(posterImg)
            }
            return@fromCallable filePath
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            callback(it)
        }, {
            // Any failure in download, drawing or saving is logged here. callback then runs with
            // null, which its caller treats as generation failed.
            it.printStackTrace()
            callback(null)
        })
}

/**
 * Draws a 750-pixel-wide poster bitmap: cover thumbnail, masks, bottom band, circular avatar,
 * nickname, title, play icon and a QR code for url with the launcher icon in its centre. It
 * returns null when any needed bitmap is invalid.
 */
fun getPosterImg(
    context: Context,
    direction: ValueOf.TemplateOptimized.Orientation,
    facePath: String,
    thumbPath: String,
    nickname: String,
    title: String,
    url: String
): Bitmap? {
    // DIRECTION is a shared global. It is assigned before every POSTER_ITEM_POSITION value read
    // below, and concurrent calls with different orientations write the same field.
    ValueOf.POSTER_ITEM_POSITION.DIRECTION = direction
    val thumb = ImageUtils.getImageFromPath(
        thumbPath,
        750,
        POSTER_ITEM_POSITION.THUMB_H
    )
    var face = ImageUtils.getImageFromPath(
        facePath, 114,
        114
    )
    // A missing or undecodable face file is replaced by the default user icon, scaled to the same
    // 114 by 114.
    if (!ImageUtils.isValidateBitmap(face)) {
        val defBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.def_user_icon)
        face = ImageUtils.scale(
            defBitmap,
            114,
            114, true
        )
    }
    // The launcher icon supplies the logo drawn over the centre of the QR code.
    val logoBitmap = BitmapFactory.decodeResource(
        ViewUtils.getResources(),
        com.jalvetec.standard.R.mipmap.ic_launcher
    )
    var qrCodeBitmap: Bitmap?
    try {
        // Both sizes are in pixels. The logo covers a square of 2 × logoSize = 30 pixels around
        // the code's centre.
        val qrCodeSize = 150
        val logoSize = 15
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // Level H is the highest QR error-correction level, which lets the code still scan with
        // its centre covered by the logo.
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        val bitMatrix =
            QRCodeWriter().encode(
                url,
                BarcodeFormat.QR_CODE,
                qrCodeSize,
                qrCodeSize,
                hints
            )
        val width = bitMatrix.width
        val height = bitMatrix.height
        // For a 150-pixel matrix the centre is at 75 on both axes.
        val halfW = width / 2
        val halfH = height / 2
        val m = Matrix()
        // The scale factors shrink the logo to 30 by 30. For example, a 144-pixel icon gets sx =
        // 30 / 144, about 0.208.
        val sx = 2f * logoSize / logoBitmap.width
        val sy = 2f * logoSize / logoBitmap.height
        m.setScale(sx, sy)
        val modifyLogoBitmap =
            Bitmap.createBitmap(
                logoBitmap,
                0,
                0,
                logoBitmap.width,
                logoBitmap.height,
                m,
                false
            )
        ImageUtils.recycle(logoBitmap)
        val pixels = IntArray(qrCodeSize * qrCodeSize)
        for (y in 0 until qrCodeSize) {
            for (x in 0 until qrCodeSize) {
                // The strict bounds select x and y from 61 to 89 for a 150-pixel matrix, 29 pixels
                // each way. The logo is read at x − 75 + 15, from 1 to 29, which stays inside the
                // 30-pixel logo.
                if (x > halfW - logoSize
                    && x < halfW + logoSize
                    && y > halfH - logoSize
                    && y < halfH + logoSize
                ) {
                    pixels[y * width + x] =
                        modifyLogoBitmap.getPixel(x - halfW + logoSize, y - halfH + logoSize)
                } else {
                    // Outside the logo square each matrix cell becomes an opaque black or white
                    // pixel.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrCodeSize + x] = Color.BLACK
                    } else {
                        pixels[y * qrCodeSize + x] = Color.WHITE
                    }
                }
            }
        }
        qrCodeBitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888)
        // The stride is qrCodeSize, so row y of the array fills row y of the 150 by 150 bitmap.
        qrCodeBitmap!!.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize, qrCodeSize)
    } catch (e: WriterException) {
        e.printStackTrace()
        qrCodeBitmap = null
    }

    val play = BitmapFactory.decodeResource(context.resources, R.drawable.icon_poster_play)
    val maskTop = BitmapFactory.decodeResource(context.resources, R.drawable.poster_top_mask)
    val maskBottom = BitmapFactory.decodeResource(context.resources, R.drawable.poster_bottom_mask)
    val bottomBg = BitmapFactory.decodeResource(context.resources, R.drawable.poster_bottom_bg)
    // The poster is built only when all seven bitmaps are valid. The logo is not checked here,
    // since it was consumed while drawing the QR code.
    if (ImageUtils.isValidateBitmap(thumb) &&
        ImageUtils.isValidateBitmap(face) &&
        ImageUtils.isValidateBitmap(qrCodeBitmap) &&
        ImageUtils.isValidateBitmap(play) &&
        ImageUtils.isValidateBitmap(maskTop) &&
        ImageUtils.isValidateBitmap(bottomBg) &&
        ImageUtils.isValidateBitmap(maskBottom)
    ) {
        val thumbImageItem = ImageItem(
            ImageUtils.createRoundImage(thumb!!, 0f),
            0f, 0f, 0f
        )
        val faceImageItem = ImageItem(
            ImageUtils.createCircleImage(face!!, 114),
            44f,
            POSTER_ITEM_POSITION.FACE_Y
        )
        val nicknameTextPaint = TextPaint()
        nicknameTextPaint.color = POSTER_ITEM_POSITION.NICKNAME_TEXT_COLOR
        nicknameTextPaint.textSize = 35f

        // The nickname is cut to 10 characters plus an ellipsis and placed at x = 212, to the
        // right of the 114-pixel avatar drawn at x = 44.
        val nicknameTextItem = TextItem(
            getEllipsizeText(
                nickname,
                10
            ),
            212f,
            POSTER_ITEM_POSITION.USER_NAME_Y, nicknameTextPaint
        )
        val titleTextPaint = TextPaint()
        titleTextPaint.color = POSTER_ITEM_POSITION.TITLE_TEXT_COLOR
        titleTextPaint.textSize = 40f
        // The title is cut to 14 characters and drawn at a fixed y of 17, whatever the
        // orientation.
        val titleTextItem = TextItem(
            getEllipsizeText(
                title,
                14
            ),
            44f,
            17f,
            titleTextPaint
        )
        // A corner radius of 0 is passed, and the code is placed at x = 594. That leaves 594 + 150
        // = 744 of the 750-pixel width.
        val qrImageItem = ImageItem(
            ImageUtils.createRoundImage(qrCodeBitmap!!, 0f),
            594f,
            POSTER_ITEM_POSITION.QR_Y
        )
        val playIcon = ImageItem(
            ImageUtils.scale(
                play,
                173,
                173,
                true
            ),
            289f,
            POSTER_ITEM_POSITION.PLAY_ICON_Y
        )
        val topMaskImageItem = ImageItem(
            ImageUtils.scale(maskTop, 750, 100, true),
            0f, 0f
        )
        val bottomMaskImageItem = ImageItem(
            ImageUtils.scale(maskBottom, 750, 100, true),
            0f, POSTER_ITEM_POSITION.BOTTOM_MASK_Y
        )
        val bottomBgImageItem = ImageItem(
            ImageUtils.scale(bottomBg, 750, 281, true),
            0f, POSTER_ITEM_POSITION.BOTTOM_BG_Y
        )

        // The white background fixes the canvas at 750 wide with the orientation's POSTER_HEIGHT.
        val backgroundItem = BackgroundItem(
            Color.WHITE,
            750,
            POSTER_ITEM_POSITION.POSTER_HEIGHT
        )
        // Seven images and two text items are handed to the poster builder, which returns the
        // finished bitmap.
        return PosterUtils.createPoster(
            context, backgroundItem,
            arrayOf(
                thumbImageItem, topMaskImageItem, bottomMaskImageItem, bottomBgImageItem,
                faceImageItem, qrImageItem, playIcon
            ),
            arrayOf(
                nicknameTextItem, titleTextItem
            )
        )
    } else {
        // On the failure path every source bitmap is recycled before null is returned.
        ImageUtils.recycle(thumb)
        ImageUtils.recycle(qrCodeBitmap)
        ImageUtils.recycle(face)
        ImageUtils.recycle(play)
        ImageUtils.recycle(maskTop)
        ImageUtils.recycle(bottomBg)
        ImageUtils.recycle(maskBottom)
    }
    return null
}

/**
 * Cuts text to its first length characters and adds "..."; text that is short enough, or a length
 * of zero or less, is returned unchanged. For example, 16 characters with length 14 become 14
 * characters plus "...", 17 in all.
 */
fun getEllipsizeText(text: String, length: Int): String {
    // Length is counted in UTF-16 code units, as String.length and subSequence count them.
    return if (text.length > length && length > 0) "${text.subSequence(0, length)}..." else text
}

/**
 * Sends a "share" analytics event from a numeric share type. The type picks both the id key and
 * the share_type label.
 */
fun trackShareEvent(shareType: Int, id: String, name: String, source: String, it: SHARE_MEDIA) {
    // Type 0 sends nothing at all.
    if (shareType == 0) return
    val obj = JSONObject()
    // Type 1 stores id under template_id. Every other non-zero type stores it under content_id.
    obj.put(
        if (shareType == 1) "template_id" else "content_id",
        id
    )
    obj.put("content_name", name)
    obj.put("share_type", shareTypeName(shareType))
    obj.put("share_method", shareMedia2Str(it))
    obj.put("share_source", source)
    StatisHelper.trackEvent("share", obj)
}

/**
 * Sends the same "share" event from ShareData, whose shareType is already a label. There is no
 * early return, so every call records an event.
 */
@SuppressLint("CheckResult")
fun trackShareEvent(shareData: ShareData, it: SHARE_MEDIA) {
    val obj = JSONObject()
    // The template key is chosen when shareType equals the label that shareTypeName returns for 1.
    obj.put(
        if (shareData.shareType == "模板") "template_id" else "content_id",
        shareData.id
    )
    obj.put("content_name", shareData.title)
    obj.put("share_type", shareData.shareType)
    obj.put("share_method", shareMedia2Str(it))
    obj.put("share_source", shareData.source)
    StatisHelper.trackEvent("share", obj)
}

/**
 * Maps a media value to the Chinese label sent as share_method. TUMBLR and WHATSAPP are the
 * entries behind POSTER and TIKTOK.
 */
fun shareMedia2Str(it: SHARE_MEDIA): String {
    return when (it) {
        // Any media not listed, such as MORE, falls into the else branch and gets the same label
        // as WEIXIN.
        SHARE_MEDIA.WEIXIN -> "微信"
        SHARE_MEDIA.WEIXIN_CIRCLE -> "微信朋友圈"
        SHARE_MEDIA.QQ -> "QQ"
        SHARE_MEDIA.QZONE -> "QQ空间"
        SHARE_MEDIA.SINA -> "微博"
        SHARE_MEDIA.TUMBLR -> "海报"
        SHARE_MEDIA.WHATSAPP -> "抖音"
        else -> "微信"
    }
}

/**
 * Maps numeric share types 1 to 6 to the Chinese labels stored in share_type. Any other number
 * gets the unknown label, though trackShareEvent never passes 0 here.
 */
fun shareTypeName(shareType: Int): String {
    return when (shareType) {
        1 -> "模板"
        2 -> "作品"
        3 -> "web端作品"
        4 -> "发现"
        5 -> "学院"
        6 -> "H5"
        else -> "未知"
    }
}
