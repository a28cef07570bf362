package com.jalvetec.laihuabase.constants

import android.os.Environment

/**
 * Each direction maps to the letter of the opposite compass side, e.g. left is "e".
 */
const val DIRECTION_LEFT = "e"
const val DIRECTION_RIGHT = "w"
const val DIRECTION_TOP = "s"
const val DIRECTION_BOTTOM = "n"


/**
 * The constants of the animation editor: the kinds of materials, sprites and animations as the
 * template json names them, the defaults of a new template, and the codes of pay and login results.
 */
object ValueOf {

    /** The title of a work when the user gives none. */
    @get:JvmName("getTitleValue")
    val title: String
        get() = "我的作品"

    @JvmStatic
    fun getTitle(): String = title

    /** The kinds of materials, with the type the template stores and the one the server lists. */
    enum class ElementFileType(val type: Int, val tabName: String, val materialType: Int) {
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
        VIDEO(100, "上传", 100),
        COLLECT(101, "我的", 101),
        PICTURE(40, "贴图", 40),
        MODELLING(43, "捏脸", 43),
        SPECIAL_EFFECTS(41, "特效", 41),
        SCENES(-2, "场景", 2);
    }

    /** The kinds of sprites of a scene. */
    object ElementsType {
        const val text = "text"
        const val image = "image"
        const val svg = "svg"
        const val lottie = "lottie"
        const val video = "video"
        const val photoFrame = "photoFrame"
        const val gif = "gif"
        const val GIF = "gif"
        const val MODELLING = "modelling"
        const val chart = "chart"
    }

    /** The enter, stay and exit animations of a sprite. */
    class ElementsAniType {
        companion object {
            const val none = "none"
            const val write = "write"
            const val smear = "smear"
            const val typeIn = "typeIn"
            const val typeOut = "typeOut"
            const val typeStay = "typeStay"
            const val type = "type"
            const val path = "path"
            const val draw = "draw"
            const val fadeIn = "fadeIn"
            const val fadeOut = "fadeOut"
            const val leftIn = "leftIn"
            const val leftOut = "leftOut"
            const val rightIn = "rightIn"
            const val rightOut = "rightOut"
            const val upIn = "upIn"
            const val upOut = "upOut"
            const val bottomIn = "bottomIn"
            const val bottomOut = "bottomOut"
            const val zoomIn = "zoomIn"
            const val zoomOut = "zoomOut"
            const val beating = "beating"
            const val bounce = "bounce"
            const val sway = "sway"
            const val swayTop = "swayTop"
            const val horizontalFlip = "horizontalFlip"
            const val verticalFlip = "verticalFlip"
            const val whirl_CW = "whirl_CW"
            const val whirl_CCW = "whirl_CCW"

            val elementsAniList = listOf(none, write, smear, typeIn, typeOut, typeStay, type, path, draw, fadeIn, fadeOut, leftIn, leftOut, rightIn, rightOut, upIn, upOut, bottomIn, bottomOut, zoomIn, zoomOut, beating, bounce, sway, swayTop, horizontalFlip, verticalFlip, whirl_CW, whirl_CCW)
        }
    }

    /** The transitions between scenes. */
    class TransformType {
        companion object {
            const val none = "none"
            const val hands = "hands"
            const val clipboard = "clipboard"
            const val poof = "poof"
            const val pullDown = "pullDown"
            const val roller = "roller"
            const val spiralz = "spiralz"
            const val spiralzBlue = "spiralzBlue"
            const val whiteColorSmear = "whiteColorSmear"
            const val blueColorSmear = "blueColorSmear"
            const val blueFlash = "blueFlash"
            const val swipe = "swipe"
            const val fadeIn = "fadeIn"
            const val zoomIn = "zoomIn"
            const val zoomOut = "zoomOut"
            const val upIn = "upIn"
            const val upOut = "upOut"
            const val leftIn = "leftIn"
            const val leftOut = "leftOut"
            const val rightIn = "rightIn"
            const val rightOut = "rightOut"
            const val bottomIn = "bottomIn"
            const val bottomOut = "bottomOut"
            const val fanDown = "fanDown"
            const val fanUp = "fanUp"
            const val flipBook = "flipBook"
            const val halfCircleFadeIn = "halfCircleFadeIn"
            const val polkaDotFadeIn = "polkaDotFadeIn"
            const val mosaic = "mosaic"
            const val rocketStreak = "rocketStreak"
            const val rowSpread = "rowSpread"
            const val seaWave = "seaWave"
            const val slice = "slice"
            const val sliceCenter = "sliceCenter"
            const val sliceHorizontal = "sliceHorizontal"
            const val spreadLeft = "spreadLeft"
            const val spreadRight = "spreadRight"
            const val sqweege = "sqweege"
            const val threeCircularRings = "threeCircularRings"
            const val waveSpread = "waveSpread"

            val transformAniTypeList = listOf(none, hands, clipboard, poof, pullDown, roller, spiralz, spiralzBlue, whiteColorSmear, blueColorSmear, blueFlash, swipe, fadeIn, zoomIn, zoomOut, upIn, upOut, leftIn, leftOut, rightIn, rightOut, bottomIn, bottomOut, fanDown, fanUp, flipBook, halfCircleFadeIn, polkaDotFadeIn, mosaic, rocketStreak, rowSpread, seaWave, slice, sliceCenter, sliceHorizontal, spreadLeft, spreadRight, sqweege, threeCircularRings, waveSpread)
        }
    }

    object TemplateOptimized {
        const val vertical = "Vertical"
        const val horizontal = "Horizontal"
        const val square = "Square"

        enum class Orientation(val value: Int) {
            Horizontal(1), Vertical(2), Square(3)
        }
    }

    /** The defaults of a new template. */
    object TemplateDefault {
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
        const val DEFAULT_TEXT_SIZE = 40
        const val PADDING_WIDTH = 20
        const val PADDING_HEIGHT = 10
        const val PADDING_TEXT_BG_W = 16
        const val PADDING_TIPS_W = 12
        const val PADDING_TIPS_H = 6
        const val TIPS_BG_WIDTH = 120
        const val TIPS_BG_HEIGHT = 40
    }

    object SoundType {
        const val background = "background"
        const val common = "common"
        const val video = "video"
    }

    object Platform {
        const val android = "android"
        const val UWP = "uwp"
        const val APP = "app"
    }

    class Pay {
        companion object {
            const val PAY_STATUS_SUCCESS = 0
            const val PAY_STATUS_FALIURE = 1
            const val PAY_STATUS_CANCEL = 2
            const val PAY_PLATFROM_WECHAT = 1
            const val PAY_PLATFROM_ALIPAY = 2
            const val REQUEST_RECHARGE_CODE = 0x301
        }
    }

    object ThumbType {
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
        const val SUCCESS = 0
        const val FAILURE = 1
        const val CANCEL = 2
        const val FALLBACK = 3
    }

    /** The raw resources copied to the app's resource folder (StorageConstants.MAIN_RESOURCE_PATH). */
    object RESOURCE_PATH {
        private val BASE = Environment.getExternalStorageDirectory().absolutePath + "/Android/data/com.jalvetec.standard/resource"
        val VIDEO_TITLE_VERTICAL = "$BASE/video_title_vertical.mp4"
        val VIDEO_TITLE_HORIZONTAL = "$BASE/video_title_horizontal.mp4"
        val LOGO_WHITE = "$BASE/logo_white.png"
    }

    object SUPPORT_FILE_TYPE {
        val IMAGE_SUFFIX_TYPE = listOf("jpg", "jpeg", "png", "webp", "bmp")
        val VIDEO_SUFFIX_TYPE = listOf("mp4", "mov", "3gp", "avi", "mkv")
        val AUDIO_SUFFIX_TYPE = listOf("mp3", "aac", "m4a", "wav", "flac", "ogg")
        val IMAGE_MINE_HEAD_LIST = listOf("image/jpeg", "image/png", "image/webp", "image/bmp")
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
}
