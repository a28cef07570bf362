/*
 * Gathers shared constants: four one-letter side codes at top level and, inside ValueOf, groups of
 * names, numeric codes and a few helpers. Most groups are compile-time consts that callers compare
 * against. A few members are computed: title and ThumbType.GIF are each exposed both as a property
 * and as an explicit getter, WebpCompat rewrites resource suffixes, and POSTER_ITEM_POSITION
 * derives coordinates from a mutable DIRECTION. NotchScreen.MARGIN_TOP and that DIRECTION are
 * global mutable values shared by every reader.
 */
package com.jalvetec.laihuabase.constants

import android.os.Environment

/**
 * Each side is stored as a one-letter string; compare against these constants rather than against
 * literal letters.
 */
const val DIRECTION_LEFT = "e"
const val DIRECTION_RIGHT = "w"
const val DIRECTION_TOP = "s"
const val DIRECTION_BOTTOM = "n"


/**
 * The constants of the animation editor: the kinds of materials, sprites and animations as the
 * template json names them, the defaults of a new template, and the codes of pay and login results.
 * It also serves the callers of kt.module.entity.constants.ValueOf (one object under two names).
 * Where the values come from: the sprite, animation, transition and sound names are the ones the
 * template json carries and the kt editor compares as literals ("Text", "Write", "None",
 * "Background", "Whirl-App-CW", ...); the file types are those of kt.module.entity.constants
 * .ElementFileType; the rest are picked only to keep distinct things distinct.
 */
object ValueOf {

    /** The title of a work when the user gives none. */
    @get:JvmName("getTitleValue")
    val title: String
        get() = "我的作品"

    /**
     * Renaming the property getter to getTitleValue frees the JVM name getTitle for this function;
     * without the rename the two would clash on the same signature.
     */
    @JvmStatic
    fun getTitle(): String = title

    /** The kinds of materials, with the type the template stores and the one the server lists. */
    enum class ElementFileType(val type: Int, val tabName: String, val materialType: Int) {
        /**
         * No two entries share a type, so type identifies an entry. materialType and tabName
         * repeat, though: BACKGROUND_IMG, BACKGROUND_SVG, BACKGROUND_VIDEO and PERSION_VIDEO all
         * have materialType 3, so a lookup by materialType can match several entries.
         */
        BACKGROUND_IMG(1, "背景", 3),
        BACKGROUND_SVG(2, "背景", 3),
        BACKGROUND_VIDEO(25, "视频背景", 3),
        PROP_IMG(3, "道具", 17),
        PROP_SVG(4, "道具", 17),
        PROP_LOTTIE(5, "道具", 17),
        SHAPE_IMAGE(6, "形状", 15),
        SHAPE_SVG(7, "形状", 15),
        SHAPE_LOTTIE(8, "形状", 15),
        SHAPE_JSON(9, "形状", 15),
        PERSON_LOTTIE(10, "角色", 14),
        TEXT_IMG(11, "文字", 16),
        TEXT_SVG(12, "文字", 16),
        TEXT_JSON(13, "文字", 16),
        MUSIC(14, "音乐", 5),
        /**
         * Shares tabName "文字" with the TEXT entries but has its own materialType, 6.
         */
        FONT(15, "文字", 6),
        GESTURE_IMG(16, "手势", 7),
        GESTURE_SVG(17, "手势", 7),
        IMAGE_IMAGE(18, "上传", 100),
        IMAGE_SVG(19, "上传", 100),
        SOUND(20, "音效", 20),
        PHOTO_FRAME_SVG(35, "相框", 36),
        SHAPE_GIF(32, "GIF", 37),
        IMG_GIF(33, "GIF", 37),
        GIF(34, "GIF", 37),
        /**
         * VIDEO's type, 100, equals the materialType of the upload entries, so compare type only
         * with type and materialType only with materialType.
         */
        VIDEO(100, "上传", 100),
        PERSION_VIDEO(26, "上传", 3),
        COLLECT(101, "我的", 101),
        PICTURE(40, "贴图", 40),
        MODELLING(43, "捏脸", 43),
        SPECIAL_EFFECTS(41, "特效", 41),
        /**
         * SCENES has the only negative type, -2.
         */
        SCENES(-2, "场景", 2);
    }

    /** The kinds of sprites of a scene. */
    object ElementsType {
        /**
         * gif and GIF hold the same string "Gif", so a check against either one matches the same
         * value.
         */
        const val text = "Text"
        const val image = "Image"
        const val svg = "Svg"
        const val lottie = "Lottie"
        const val video = "Video"
        const val photoFrame = "ImageFrame"
        const val gif = "Gif"
        const val GIF = "Gif"
        /**
         * Unlike the other values, this one is all upper case.
         */
        const val MODELLING = "MODELLING"
        const val chart = "Chart"
    }

    /** The enter, stay and exit animations of a sprite. */
    class ElementsAniType {
        companion object {
            /**
             * Some names differ from their values: bottomIn is "DownIn" and zoomIn is "PopIn", so
             * stored data must be compared with the value, not with the constant's name.
             */
            const val none = "None"
            const val write = "Write"
            const val smear = "Smear"
            const val typeIn = "TypeIn"
            const val typeOut = "TypeOut"
            const val typeStay = "TypeStay"
            const val type = "Type"
            const val path = "Path"
            const val draw = "Draw"
            const val fadeIn = "FadeIn"
            const val fadeOut = "FadeOut"
            const val leftIn = "LeftIn"
            const val leftOut = "LeftOut"
            const val rightIn = "RightIn"
            const val rightOut = "RightOut"
            const val upIn = "UpIn"
            const val upOut = "UpOut"
            const val bottomIn = "DownIn"
            const val bottomOut = "DownOut"
            const val zoomIn = "PopIn"
            const val zoomOut = "PopOut"
            const val beating = "Beating"
            const val bounce = "Bounce"
            const val sway = "Sway"
            const val swayTop = "SwayTop"
            const val horizontalFlip = "HorizontalFlip"
            const val verticalFlip = "VerticalFlip"
            const val whirl_CW = "Whirl-App-CW"
            const val whirl_CCW = "Whirl-App-CCW"

            /**
             * Holds all 29 constants above in declaration order; a constant added above but not
             * appended here is left out of the list.
             */
            val elementsAniList = listOf(none, write, smear, typeIn, typeOut, typeStay, type, path, draw, fadeIn, fadeOut, leftIn, leftOut, rightIn, rightOut, upIn, upOut, bottomIn, bottomOut, zoomIn, zoomOut, beating, bounce, sway, swayTop, horizontalFlip, verticalFlip, whirl_CW, whirl_CCW)
        }
    }

    /** The transitions between scenes. */
    class TransformType {
        companion object {
            /**
             * Several values are the same strings used by ElementsAniType ("FadeIn", "PopIn",
             * "UpIn", ...), so a string alone does not tell a transition from a sprite animation.
             */
            const val none = "None"
            const val hands = "Hands"
            const val clipboard = "Clipboard"
            const val poof = "Poof"
            const val pullDown = "PullDown"
            const val roller = "Roller"
            const val spiralz = "Spiralz"
            const val spiralzBlue = "SpiralzBlue"
            const val whiteColorSmear = "WhiteColorSmear"
            const val blueColorSmear = "BlueColorSmear"
            const val blueFlash = "BlueFlash"
            const val swipe = "Swipe"
            const val fadeIn = "FadeIn"
            const val zoomIn = "PopIn"
            const val zoomOut = "PopOut"
            const val upIn = "UpIn"
            const val upOut = "UpOut"
            const val leftIn = "LeftIn"
            const val leftOut = "LeftOut"
            const val rightIn = "RightIn"
            const val rightOut = "RightOut"
            const val bottomIn = "DownIn"
            const val bottomOut = "DownOut"
            const val fanDown = "FanDown"
            const val fanUp = "FanUp"
            const val flipBook = "FlipBook"
            const val halfCircleFadeIn = "HalfCircleFadeIn"
            const val polkaDotFadeIn = "PolkaDotFadeIn"
            const val mosaic = "Mosaic"
            const val rocketStreak = "RocketStreak"
            const val rowSpread = "RowSpread"
            const val seaWave = "SeaWave"
            const val slice = "Slice"
            const val sliceCenter = "SliceCenter"
            const val sliceHorizontal = "SliceHorizontal"
            const val spreadLeft = "SpreadLeft"
            const val spreadRight = "SpreadRight"
            const val sqweege = "Sqweege"
            const val threeCircularRings = "ThreeCircularRings"
            const val waveSpread = "WaveSpread"

            /**
             * Holds all 40 constants above in declaration order.
             */
            val transformAniTypeList = listOf(none, hands, clipboard, poof, pullDown, roller, spiralz, spiralzBlue, whiteColorSmear, blueColorSmear, blueFlash, swipe, fadeIn, zoomIn, zoomOut, upIn, upOut, leftIn, leftOut, rightIn, rightOut, bottomIn, bottomOut, fanDown, fanUp, flipBook, halfCircleFadeIn, polkaDotFadeIn, mosaic, rocketStreak, rowSpread, seaWave, slice, sliceCenter, sliceHorizontal, spreadLeft, spreadRight, sqweege, threeCircularRings, waveSpread)
        }
    }

    object TemplateOptimized {
        /**
         * The string names and the Orientation codes are separate sets: Horizontal is 1, Vertical
         * 2 and Square 3, and POSTER_ITEM_POSITION switches on the enum.
         */
        const val vertical = "Vertical"
        const val horizontal = "Horizontal"
        const val square = "Square"

        enum class Orientation(val value: Int) {
            Horizontal(1), Vertical(2), Square(3)
        }
    }

    /** The defaults of a new template. */
    object TemplateDefault {
        /**
         * The default scene time 5 lies between scenesTimeLess 1 and scenesTimeMax 60, and both
         * element and scene counts are capped at 50.
         */
        const val version = "2.0"
        const val backgroundColor = "#FFFFFF"
        const val defaultTitleStart = "未命名"
        const val VIDEO_TITLE_IN_START = false
        const val MAX_ELEMENT_COUNT = 50
        const val maxScenesCount = 50
        const val scenesDefaultTime = 5f
        const val scenesTimeLess = 1
        const val scenesTimeMax = 60
        const val enterAnimationTime = 1f
        const val outerAnimationTime = 1f
    }

    object Subtitle {
        const val DEFAULT_TEXT_SIZE = 40f
        const val PADDING_WIDTH = 20
        const val PADDING_HEIGHT = 10
        const val PADDING_TEXT_BG_W = 16
        const val PADDING_TIPS_W = 12
        const val PADDING_TIPS_H = 6
        const val TIPS_BG_WIDTH = 120
        const val TIPS_BG_HEIGHT = 40
    }

    object SoundType {
        /**
         * SoundType.video has the same value, "Video", as ElementsType.video.
         */
        const val background = "Background"
        const val common = "Common"
        const val video = "Video"
    }

    object Platform {
        const val android = "android"
        const val UWP = "uwp"
        const val APP = "app"
    }

    class Pay {
        companion object {
            /**
             * Status and platform codes overlap (1 and 2 appear in both groups), so compare a code
             * only within its own group.
             */
            const val PAY_STATUS_SUCCESS = 0
            const val PAY_STATUS_FALIURE = 1
            const val PAY_STATUS_CANCEL = 2
            const val PAY_PLATFROM_WECHAT = 1
            const val PAY_PLATFROM_ALIPAY = 2
            const val REQUEST_RECHARGE_CODE = 0x301
        }
    }

    object ThumbType {
        /**
         * The JvmName rename lets getGIF() exist beside the GIF property, as with title. GIF is a
         * val, not a const, so Java reads it through getGIFValue() or getGIF().
         */
        const val IMAGE = 1
        @get:JvmName("getGIFValue")
        val GIF: Int = 2

        fun getGIF(): Int = GIF
    }

    object CollegeItemType {
        const val ONLINE_CURSOR = 1
        const val OFFLINE_CURSOR = 2
        const val RECOMMED = 3
    }

    object BannerType {
        const val h5 = 1
    }

    object JLoginEventCode {
        /**
         * Uses the same 0 to 2 layout as the pay status codes, plus FALLBACK 3.
         */
        const val SUCCESS = 0
        const val FAILURE = 1
        const val CANCEL = 2
        const val FALLBACK = 3
    }

    /** The raw resources copied to the app's resource folder (StorageConstants.MAIN_RESOURCE_PATH). */
    object RESOURCE_PATH {
        /**
         * Built on its own rather than from StorageConstants, so reading these paths neither runs
         * StorageConstants' init nor creates the resource folder; the string has to be kept equal
         * to MAIN_RESOURCE_PATH by hand.
         */
        private val BASE = Environment.getExternalStorageDirectory().absolutePath + "/Android/data/com.jalvetec.standard/resource"
        val VIDEO_TITLE_VERTICAL = "$BASE/video_title_vertical.mp4"
        val VIDEO_TITLE_HORIZONTAL = "$BASE/video_title_horizontal.mp4"
        val LOGO_WHITE = "$BASE/logo_white.png"
    }

    object SUPPORT_FILE_TYPE {
        /**
         * All suffixes are lower case and have no dot, so "A.JPG" matches only after the caller
         * lowercases its suffix to "jpg".
         */
        val IMAGE_SUFFIX_TYPE = listOf("jpg", "jpeg", "png", "webp", "bmp")
        val VIDEO_SUFFIX_TYPE = listOf("mp4", "mov", "3gp", "avi", "mkv")
        val AUDIO_SUFFIX_TYPE = listOf("mp3", "aac", "m4a", "wav", "flac", "ogg")
        val IMAGE_MINE_HEAD_LIST = listOf("image/jpeg", "image/png", "image/webp", "image/bmp")
        /**
         * Entries are whole MIME strings, and wav appears under two spellings, audio/x-wav and
         * audio/wav.
         */
        val AUDIO_MINE_HEAD_LIST = listOf("audio/mpeg", "audio/aac", "audio/mp4", "audio/x-wav", "audio/wav", "audio/flac", "audio/ogg")
    }

    object WEIXIN {
        const val MINI_PROGRAM_ID = "gh_mini_program"
        const val MINI_PROGRAM_PATH = "pages/video/video"
    }

    object NotchScreen {
        @JvmField
        var MARGIN_TOP = 0
    }

    object VipRequestCode {
        const val TEMPLATE_DETAIL = 0x401
    }

    /** Material kinds of the lists to the kind the browse record of the server takes. */
    object MaterialBrowseType {
        /**
         * Every entry maps a materialType to the same number (3→3, 5→5, …, 8→8), so a type that is
         * not listed, such as GIF's 37, gets null from browseMap[37].
         */
        val browseMap: Map<Int, Int> = mapOf(
            ElementFileType.BACKGROUND_IMG.materialType to 3,
            ElementFileType.MUSIC.materialType to 5,
            ElementFileType.PERSON_LOTTIE.materialType to 14,
            ElementFileType.SHAPE_IMAGE.materialType to 15,
            ElementFileType.TEXT_IMG.materialType to 16,
            ElementFileType.PROP_IMG.materialType to 17,
            8 to 8
        )
    }

    /** The query keys and page types of a link that opens the app from a web page (H5Data). */
    object H5Type {
        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_LINK = "link"
        const val KEY_H5_PARAMS = "h5_params"

        const val PAGE_TYPE_WEB = "web"
        const val PAGE_TYPE_MINE = "mine"
        const val PAGE_TYPE_MINE_INFO = "mine_info"
        const val PAGE_TYPE_MINE_NOFITY = "mine_notify"
        const val PAGE_TYPE_COMPETITION_WORKS = "competition_works"
        const val PAGE_TYPE_COMPETITION_HOME = "competition_home"
        const val PAGE_TYPE_VIP_INTRO = "vip_intro"
        const val PAGE_TYPE_VIP_PURCHAGE = "vip_purchase"
        const val PAGE_TYPE_TEMPLATE_CATEGORY = "template_category"
        const val PAGE_TYPE_TEMPLATE_DETAILS = "template_details"
        const val PAGE_TYPE_INVIATION = "invitation"
        const val PAGE_TYPE_CURSOR_CATEGORY = "cursor_category"
        const val PAGE_TYPE_CURSOR_COLLECTION = "cursor_collection"
        const val PAGE_TYPE_CURSOR_ACTIVITY = "cursor_activity"
    }

    object SensorsData {
        const val SOURCE = "source"
    }

    /** Animated .apng and .webm resources are played as .webp (as MetaModel.realAppDataUrl does). */
    object WebpCompat {
        /**
         * Matches case-insensitively: "clip.WEBM" and "a.apng" both need the rewrite, and any
         * other suffix does not.
         */
        fun needAdapter(url: String): Boolean = url.endsWith(".apng", true) || url.endsWith(".webm", true)

        /**
         * Replaces only the text after the last dot: "clip.webm" becomes "clip.webp" and
         * "a/b.APNG" becomes "a/b.webp"; any other URL comes back unchanged.
         */
        fun convert(url: String): String = if (needAdapter(url)) url.substringBeforeLast('.') + ".webp" else url
    }

    /**
     * The layout of a share poster, 750 px wide: the thumbnail on top (its height follows the
     * work's direction), the 281 px info band below it with the face, the nickname and the QR code.
     */
    object POSTER_ITEM_POSITION {
        /**
         * Every getter below reads this value on each access, so set it before reading the poster
         * values; it defaults to Vertical.
         */
        var DIRECTION: TemplateOptimized.Orientation = TemplateOptimized.Orientation.Vertical

        /**
         * Any orientation other than Horizontal (422) or Square (750), which here means Vertical,
         * gives 1334.
         */
        val THUMB_H: Int
            get() = when (DIRECTION) {
                TemplateOptimized.Orientation.Horizontal -> 422
                TemplateOptimized.Orientation.Square -> 750
                else -> 1334
            }
        /**
         * Worked through for Vertical (1334): POSTER_HEIGHT 1615, PLAY_ICON_Y 580.5, BOTTOM_MASK_Y
         * 1234, FACE_Y 1417, USER_NAME_Y 1459 and QR_Y 1399; for Horizontal (422), POSTER_HEIGHT
         * is 703.
         */
        val POSTER_HEIGHT: Int get() = THUMB_H + 281
        val PLAY_ICON_Y: Float get() = (THUMB_H - 173) / 2f
        val BOTTOM_MASK_Y: Float get() = THUMB_H - 100f
        val BOTTOM_BG_Y: Float get() = THUMB_H.toFloat()
        val FACE_Y: Float get() = THUMB_H + 83f
        val USER_NAME_Y: Float get() = THUMB_H + 125f
        val QR_Y: Float get() = THUMB_H + 65f
        /**
         * 0xFF333333 is beyond the Int range, so Kotlin reads it as a Long; toInt() keeps its low
         * 32 bits as an ARGB int.
         */
        const val NICKNAME_TEXT_COLOR = 0xFF333333.toInt()
        const val TITLE_TEXT_COLOR = 0xFFFFFFFF.toInt()
    }
}
