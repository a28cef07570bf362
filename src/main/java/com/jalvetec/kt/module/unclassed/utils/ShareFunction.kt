/*
 * Shared helpers for the share sheet: they wire the sheet's buttons to SHARE_MEDIA platforms,
 * build a poster bitmap, and turn share clicks into analytics events. The poster flow is
 * getPosterImg: it sets the global poster direction, decodes seven images, and either hands them
 * with two text items to PosterUtils.createPoster or recycles them all and returns null. The
 * tracking flow is trackShareEvent: it uses shareMedia2Str for the share method and shareTypeName
 * for the share source, then sends one "share" event with StatisHelper.
 */
package com.jalvetec.kt.module.unclassed.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextPaint
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children

import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.createQRCodeWithLogo
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.createCircleImage
import com.jalvetec.framework.utils.ext.createRoundImage
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.constants.ValueOf.TemplateOptimized.Orientation as POSTER_DIRECTION
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareData
import com.umeng.socialize.bean.SHARE_MEDIA

import org.json.JSONObject

import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.unclassed.R

/**
 * The TikTok button uses the WHATSAPP constant. shareMedia2Str maps that same constant back to 抖音,
 * so the two must change together.
 */
internal val TIKTOK = SHARE_MEDIA.WHATSAPP

// TUMBLR 用于海报生成
internal val POSTER = SHARE_MEDIA.TUMBLR

/**
 * Gives the channel label for a platform. Any platform not in the map, including TIKTOK and
 * POSTER, gets an empty string, and the map is built again on each call.
 */
internal fun SHARE_MEDIA.getShareChannel(): String {
    val map = hashMapOf<SHARE_MEDIA, String>().apply {
        put(SHARE_MEDIA.WEIXIN, "WeChat")
        put(SHARE_MEDIA.WEIXIN_CIRCLE, "moments")
        put(SHARE_MEDIA.SINA, "weibo")
        put(SHARE_MEDIA.QQ, "QQ")
        put(SHARE_MEDIA.QZONE, "qqzone")
        put(SHARE_MEDIA.MORE, "download")
    }
    return map[this] ?: ""
}

/**
 * 初始化分享框
 */
internal fun initShareView(
    shareContentLayout: ViewGroup,
    isMulti: Boolean = false,
    itemClick: (SHARE_MEDIA) -> Unit
) {
    // Links each button view id to its platform. The click handler below looks up the tapped
    // view's own id here.
    val platforms by lazy {
        SparseArray<SHARE_MEDIA>().apply {
            put(R.id.poster_tv, POSTER)
            put(R.id.tiktok_tv, TIKTOK)
            put(R.id.wechat_tv, SHARE_MEDIA.WEIXIN)
            put(R.id.moment_tv, SHARE_MEDIA.WEIXIN_CIRCLE)
            put(R.id.weibo_tv, SHARE_MEDIA.SINA)
            put(R.id.qq_tv, SHARE_MEDIA.QQ)
            put(R.id.qzone_tv, SHARE_MEDIA.QZONE)
        }
    }
    val staticsEventNames by lazy {
        SparseArray<String>().apply {
            put(R.id.poster_tv, "all_click_Poster_share")
            put(R.id.tiktok_tv, "all_click_TikTok_share")
            put(R.id.wechat_tv, "all_click_WeChat_share")
            put(R.id.moment_tv, "all_click_wechat_share")
            put(R.id.weibo_tv, "all_click_weibo_share")
            put(R.id.qq_tv, "all_click_QQ_share")
            put(R.id.qzone_tv, "all_click_qqzone_share")
        }
    }
    // Only views nested one level down, inside a direct LinearLayout child, get a click handler.
    // Buttons placed straight in shareContentLayout or nested deeper are not wired.
    shareContentLayout.children.forEach { child ->
        if (child is LinearLayout) {
            child.children.forEach {
                it.click {
                    val platform = platforms[it.id]
                    itemClick.invoke(platform)
                }
            }
        }
    }
}


/**
 * Matches a numeric direction value. Null, or any value that is neither Horizontal's nor
 * Vertical's, falls back to Square.
 */
private fun convertDirectionFromValue(directionValue: Int?): POSTER_DIRECTION {
    return when (directionValue) {
        POSTER_DIRECTION.Horizontal.value -> {
            POSTER_DIRECTION.Horizontal
        }
        POSTER_DIRECTION.Vertical.value -> {
            POSTER_DIRECTION.Vertical
        }
        else -> {
            POSTER_DIRECTION.Square
        }
    }
}

/**
 * Compares the name with each constant's toString(). Null or an unmatched name gives Square.
 */
private fun convertDirectionFromName(directionName: String?): POSTER_DIRECTION {
    return when (directionName) {
        POSTER_DIRECTION.Horizontal.toString() -> {
            POSTER_DIRECTION.Horizontal
        }
        POSTER_DIRECTION.Vertical.toString() -> {
            POSTER_DIRECTION.Vertical
        }
        else -> {
            POSTER_DIRECTION.Square
        }
    }
}

/**
 * 生成分享海报，任一素材图片无效时回收素材并返回 null
 */
internal fun getPosterImg(
    context: Context,
    direction: POSTER_DIRECTION,
    thumbPath: String?,
    facePath: String?,
    nickname: String,
    title: String,
    url: String
): Bitmap? {
    // This global is assigned before any POSTER_ITEM_POSITION value below is read. It stays set
    // after the call returns.
    ValueOf.POSTER_ITEM_POSITION.DIRECTION = direction

    val thumbBitmap =
        ImageUtils.getImageFromPath(thumbPath, 750, ValueOf.POSTER_ITEM_POSITION.THUMB_H)
    // If the avatar path gives no valid bitmap, the default user icon is decoded and scaled to the
    // same 114x114. The !! throws if that resource can't be decoded.
    var faceBitmap = ImageUtils.getImageFromPath(facePath, 114, 114)
    if (!faceBitmap.isValidate()) {
        val faceBitmap1 =
            BitmapFactory.decodeResource(context.resources, BaseR.drawable.def_user_icon)
        faceBitmap = ImageUtils.scale(faceBitmap1!!, 114, 114, true)
    }
    // The QR code is 150 px, encodes the share url and carries the launcher icon as its logo.
    val serviceBitmap = createQRCodeWithLogo(
        url,
        150,
        BitmapFactory.decodeResource(
            ViewUtils.getResources(),
            BaseR.mipmap.ic_launcher
        )
    )
    val templateIconBmp =
        BitmapFactory.decodeResource(context.resources, R.drawable.icon_poster_play)
    val topBmp = BitmapFactory.decodeResource(context.resources, R.drawable.poster_top_mask)
    val bottomBmp =
        BitmapFactory.decodeResource(context.resources, BaseR.drawable.poster_bottom_mask)
    val bottomBgBmp =
        BitmapFactory.decodeResource(context.resources, R.drawable.poster_bottom_bg)
    // All seven bitmaps must pass isValidate. If one fails, the else branch recycles every one of
    // them and returns null.
    if (thumbBitmap.isValidate() && faceBitmap.isValidate() && serviceBitmap.isValidate() && templateIconBmp.isValidate() &&
        topBmp.isValidate() && bottomBgBmp.isValidate() && bottomBmp.isValidate()
    ) {
        // Seven slots: 0 thumbnail, 1 top mask, 2 bottom mask, 3 (the else branch) bottom
        // background, 4 avatar, 5 QR code, 6 play icon. The branches are written out of index
        // order.
        val poster = Array(7) {
            when (it) {
                0 -> {
                    // The thumbnail is placed at the origin, sized 750 wide with a height of
                    // THUMB_H.
                    PosterUtils.ImageItem(thumbBitmap!!.createRoundImage(0f), 0f, 0f, 0f)
                }
                4 -> {
                    PosterUtils.ImageItem(
                        faceBitmap!!.createCircleImage(114),
                        44f,
                        ValueOf.POSTER_ITEM_POSITION.FACE_Y
                    )
                }
                5 -> {
                    PosterUtils.ImageItem(
                        serviceBitmap!!.createRoundImage(0f),
                        594f,
                        ValueOf.POSTER_ITEM_POSITION.QR_Y
                    )
                }
                6 -> {
                    PosterUtils.ImageItem(
                        ImageUtils.scale(templateIconBmp!!, 173, 173, true), 289f,
                        ValueOf.POSTER_ITEM_POSITION.PLAY_ICON_Y
                    )
                }
                1 -> {
                    PosterUtils.ImageItem(ImageUtils.scale(topBmp!!, 750, 100, true), 0f, 0f)
                }
                2 -> {
                    PosterUtils.ImageItem(
                        ImageUtils.scale(bottomBmp!!, 750, 100, true),
                        0f,
                        ValueOf.POSTER_ITEM_POSITION.BOTTOM_MASK_Y
                    )
                }
                else -> {
                    PosterUtils.ImageItem(
                        ImageUtils.scale(bottomBgBmp!!, 750, 281, true),
                        0f,
                        ValueOf.POSTER_ITEM_POSITION.BOTTOM_BG_Y
                    )
                }
            }
        }
        // Two text items: the nickname is cut to 10 characters at x 212, and the title to 14
        // characters at x 44, y 17.
        val texts = Array(2) {
            when (it) {
                0 -> {
                    val textPaint = TextPaint()
                    textPaint.color = ValueOf.POSTER_ITEM_POSITION.NICKNAME_TEXT_COLOR
                    textPaint.textSize = 35f
                    PosterUtils.TextItem(
                        getEllipsizeText(nickname, 10),
                        212f,
                        ValueOf.POSTER_ITEM_POSITION.USER_NAME_Y,
                        textPaint
                    )
                }
                else -> {
                    val textPaint = TextPaint()
                    textPaint.color = ValueOf.POSTER_ITEM_POSITION.TITLE_TEXT_COLOR
                    textPaint.textSize = 40f
                    PosterUtils.TextItem(getEllipsizeText(title, 14), 44f, 17f, textPaint)
                }
            }
        }
        // White canvas, 750 wide, the same width as the thumbnail and both masks. Its height comes
        // from POSTER_HEIGHT.
        val backGround = PosterUtils.BackgroundItem(
            Color.WHITE,
            750,
            ValueOf.POSTER_ITEM_POSITION.POSTER_HEIGHT
        )
        return PosterUtils.createPoster(context, backGround, poster, texts)
    } else {
        ImageUtils.recycle(thumbBitmap)
        ImageUtils.recycle(serviceBitmap)
        ImageUtils.recycle(faceBitmap)
        ImageUtils.recycle(templateIconBmp)
        ImageUtils.recycle(topBmp)
        ImageUtils.recycle(bottomBgBmp)
        ImageUtils.recycle(bottomBmp)
        return null
    }
}

/**
 * Cuts the text to `length` UTF-16 chars and adds "...". Example: "ABCDEFGHIJKL" with length 10
 * becomes "ABCDEFGHIJ...", which is 13 chars. Text that is short enough, or a length of 0 or less,
 * is returned unchanged.
 */
fun getEllipsizeText(text: String, length: Int): String {
    if (text.length > length && length > 0) {
        return text.subSequence(0, length).toString() + "..."
    }
    return text
}

/**
 * A shareType of 0 sends nothing. Type 1 stores the id under template_id and every other type
 * stores it under content_id. For example, type 3 with WEIXIN gives content_id, share_method 微信
 * and share_source 作品.
 */
fun trackShareEvent(shareType: Int, id: String, name: String, source: String, it: SHARE_MEDIA) {
    if (shareType == 0) return
    JSONObject().apply {
        put(if (shareType == 1) "template_id" else "content_id", id)
        put("content_name", name)
        put("share_method", shareMedia2Str(it))
        put("share_source", shareTypeName(shareType))
        StatisHelper.trackEvent("share", this)
    }
}


/**
 * This overload picks template_id when shareTypeDes is "模板", not from the numeric type. It has no
 * zero check, so it always sends an event.
 */
fun trackShareEvent(shareData: ShareData, it: SHARE_MEDIA) {
    JSONObject().apply {
        put(if (shareData.shareTypeDes == "模板") "template_id" else "content_id", shareData.id)
        put("content_name", shareData.title)
        put("share_method", shareMedia2Str(it))
        put("share_source", shareTypeName(shareData.shareType))
        StatisHelper.trackEvent("share", this)
    }
}

/**
 * Several codes share one label (2 and 3, 4 and 5). Code 8, 0 and any unlisted value give 未知.
 */
fun shareTypeName(shareType: Int) = when (shareType) {
    1 -> "动画模板"
    2, 3 -> "作品"
    4, 5 -> "案例"
    6 -> "学院"
    7 -> "H5"
    9 -> "数字人模板"
    10 -> "数字人模型"
    else -> "未知"
}

/**
 * WHATSAPP and TUMBLR stand for the TikTok and poster buttons. MORE is reported as 保存, and any
 * unlisted platform is reported as 微信.
 */
fun shareMedia2Str(it: SHARE_MEDIA) = when (it) {
    SHARE_MEDIA.WEIXIN -> "微信"
    SHARE_MEDIA.WEIXIN_CIRCLE -> "微信朋友圈"
    SHARE_MEDIA.QQ -> "QQ"
    SHARE_MEDIA.QZONE -> "QQ空间"
    SHARE_MEDIA.SINA -> "微博"
    SHARE_MEDIA.WHATSAPP -> "抖音"
    SHARE_MEDIA.TUMBLR -> "海报"
    SHARE_MEDIA.MORE -> "保存"
    else -> "微信"
}
