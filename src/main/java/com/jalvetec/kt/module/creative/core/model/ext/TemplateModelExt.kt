/*
 * Extension functions on TemplateModel that copy a template, select subtitle entries for the
 * recorded sound, swap URLs on APNG and WebP sprites from a MetaModel, and make a loaded template
 * ready for playback. prepareTemplate is the main path. It first rewrites UWP-targeted data,
 * rescales every sprite if the resolution from getResolution(optimized) differs, and positions the
 * subtitle. It then fills in sound types and durations, runs each sprite's prepareProcess and can
 * remove sprites that failed. Most functions mutate the template in place; clone and
 * getPlaySubtitle return copies instead.
 */
package com.jalvetec.kt.module.creative.core.model.ext

import android.graphics.Matrix
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.core.utils.TextSpriteMeasureUtil
import com.jalvetec.kt.module.creative.core.utils.ext.getTextTotalHeight
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.xlog.JalvetecLogger

/**
 * A data-class copy() is shallow, so every scene, sprite and nested effect or sound is rebuilt
 * here so that edits to the clone never reach the original.
 */
fun TemplateModel.clone(): TemplateModel {
    return copy(
        scenes = scenes.mapTo(ArrayList()) {
            val sprites = it.sprites.mapTo(ArrayList<Sprite>()) { sprite ->
                if (sprite is TextSprite) {
                    // copy() carries only primary-constructor properties, so isLock is assigned
                    // afterwards to keep the lock state.
                    sprite.copy(
                            localData = sprite.localData.deepCopy(),
                            outward = sprite.outward.deepCopy(),
                            stayEffect = sprite.stayEffect.deepCopy(),
                            enterEffect = sprite.enterEffect?.deepCopy(),
                            exitEffect = sprite.exitEffect?.deepCopy()
                    ).apply {
                        isLock = sprite.isLock
                    }
                } else {
                    // Sprites other than text go through Sprite.clone(), and then their mutable
                    // parts (and cropData for images) are overwritten with deep copies so that no
                    // effect or local data is shared with the source.
                    sprite.clone().apply {
                        if (sprite is ImageSprite && this is ImageSprite) {
                            this.cropData = sprite.cropData?.deepCopy()
                        }
                        localData = sprite.localData.deepCopy()
                        outward = sprite.outward.deepCopy()
                        stayEffect = sprite.stayEffect.deepCopy()
                        enterEffect = sprite.enterEffect?.deepCopy()
                        exitEffect = sprite.exitEffect?.deepCopy()
                        isLock = sprite.isLock
                    }
                }
            }
            // Each scene gets its own deep-copied sound and the freshly built sprite list.
            it.copy(
                sound = it.sound?.deepCopy(),
                sprites = sprites
            )
        },
        sound = sound?.deepCopy()
    )
}

/**
 * Returns null when there is no record sound or no subtitle. It works on a deep copy, so the
 * template's own subtitle contents stay whole, and it keeps the items that showed() accepts for
 * the record sound's play window, in their original order.
 */
fun TemplateModel.getPlaySubtitle(): Subtitle? {
    val playSound = getRecordSound() ?: return null
    val subtitleModel = this.subtitle?.deepCopy() ?: return null
    // The items are snapshotted before clear() because the loop refills that same list.
    val oldItems = subtitleModel.contents.toMutableList()
    subtitleModel.contents.clear()
    //过滤掉不属于当前配音的字幕
    oldItems.forEach {
        if (it.showed(playSound.playStartTime, playSound.playEndTime)) {
            subtitleModel.contents.add(it)
        }
    }
    return subtitleModel
}

/**
 * Finds the first subtitle entry covering the given timeline time and returns its index together
 * with the item. Both range checks are inclusive, and times outside the record sound's
 * startTime..endTime give null.
 */
fun TemplateModel.getCurrentSubtitleContent(playTimeMs: Long): Pair<Int, SubtitleItemData>? {
    val subtitleModel = this.subtitle ?: return null
    val recordSound = getRecordSound() ?: return null
    if (playTimeMs < recordSound.startTime || playTimeMs > recordSound.endTime) {
        return null
    }
    //加上开始播放的时间
    val curTime = playTimeMs - recordSound.startTime + recordSound.playStartTime.secToMills()
    // When entries overlap, the earliest one in the list wins.
    for (index in subtitleModel.contents.indices) {
        val item = subtitleModel.contents[index]
        if (item.startTimeMs <= curTime && item.endTimeMs >= curTime) {
            return Pair(index, item)
        }
    }
    return null
}

/**
 * This runs the full lookup on every call.
 */
fun TemplateModel.isShowSubtitle(timeMs: Long) = getCurrentSubtitleContent(timeMs) != null

/**
 * A null meta does nothing. Otherwise each APNG or WebP sprite in every scene gets its url
 * replaced by the realAppDataUrl of the matching meta action.
 */
fun TemplateModel.replaceMetaModel(meta: MetaModel?) {
    meta?.let {
        // The flattened list holds the same sprite objects, so url changes land in the template.
        val spriteList = arrayListOf<Sprite>()
        scenes.forEach {
            spriteList.addAll(it.sprites)
        }
        spriteList.forEach {
            val isVip = it is APNGSprite || it is WebPSprite
            if (isVip) {
                val action = when (it) {
                    is APNGSprite -> {
                        it.actionType
                    }
                    is WebPSprite -> {
                        it.actionType
                    }
                    else -> {
                        null
                    }
                }
                // An action whose type equals the sprite's actionType is preferred; only when none
                // matches does the first action with a non-null realAppDataUrl apply. If the
                // matching action has a null url, no fallback happens and the sprite keeps its
                // url.
                val metaAction = meta.actions?.firstOrNull { mAction ->
                    mAction.type == action
                } ?: meta.actions?.firstOrNull { mAction ->
                    mAction.realAppDataUrl != null
                }
                JalvetecLogger.d("替换虚拟人 ${metaAction?.realAppDataUrl} -> ${it.url},action $action")
                metaAction?.realAppDataUrl?.let { url ->
                    it.url = url
                }
            }
        }
    }
}

/**
 * 准备模板
 * return 预加载数据是否完整
 */
fun TemplateModel.prepareTemplate(isRemoveDeform: Boolean = false): Boolean {
    // UWP conversion runs first, so the resolution check and scaling see the converted
    // coordinates.
    conversionUWPTemplate()
    // Sprites are rescaled only when the width or height differs from the target that
    // getResolution(optimized) returns.
    val resolutionTemplate = getResolution(optimized)
    if (resolutionTemplate.width != resolution.width || resolutionTemplate.height != resolution.height) {
        conversionModel(resolutionTemplate.width, resolutionTemplate.height)
    }
    // If subtitle layout fails, the subtitle is dropped instead of failing preparation.
    try {
        prepareSubtitle(subtitle)
    } catch (e: Exception) {
        e.printStackTrace()
        subtitle = null
    }
    val noPreDeformList = mutableListOf<String>()
    var isPreComplete = true
    var hasUnremovable = false
    var time = System.currentTimeMillis()
    sound?.let {
        // Template-level sounds with a missing or unknown type become Background, while
        // scene-level audio below defaults to Common.
        it.forEach { sound ->
            if (sound.type == null || (sound.type != "Common" && sound.type != "Video" && sound.type != "Background")) {
                sound.type = "Background"
            }
            // A Background sound with no play end gets it from the cached file: 93500 ms gives
            // playEndTime 93.5 (seconds) and endTime 93500. On failure both stay unchanged.
            if (sound.type == "Background" && sound.playEndTime == 0F) {
                try {
                    val duration = getAudioDurationMs(
                        CacheMgr.getResourceCachePath(
                            sound.url
                        )
                    )
                    sound.playEndTime = (duration / 1000F)
                    sound.endTime = duration.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    JalvetecLogger.d("初始化音乐耗时" + (System.currentTimeMillis() - time) + "毫秒")
    time = System.currentTimeMillis()
    scenes.forEach { scene ->
        scene.sprites.forEach { sprite ->
            val result = sprite.prepareProcess()
            // The sprite's end time is clamped to the scene duration whether or not preparation
            // succeeded.
            if (sprite.localData.endTime > scene.duration) {
                sprite.localData.endTime = scene.duration
            }
            // A failed sprite with a resourceId is queued for possible removal; a failed one
            // without an id marks the template as not fully recoverable.
            if (!result) {
                isPreComplete = false
                sprite.resourceId?.let { resourceId ->
                    noPreDeformList += resourceId
                } ?: run { hasUnremovable = true }
            }
        }
        scene.sound?.let { sound ->
            sound.forEach { audio ->
                if (audio.type == null || (audio.type != "Common" && audio.type != "Video" && audio.type != "Background")) {
                    audio.type = "Common"
                }
                // A missing duration is read from the audio file and stored in seconds.
                if (audio.duration == 0f) {
                    try {
                        val duration = getAudioDurationMs(audio.getPath())
                        audio.duration = duration / 1000f
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A missing endTime is derived in milliseconds, for example startTime 1000 with
                // duration 2.5 gives 3500. It is left at 0 when the duration is still unknown.
                if (audio.endTime == 0 && audio.duration > 0) {
                    audio.endTime = audio.startTime + (audio.duration * 1000).toInt()
                }
            }
        }
    }

    JalvetecLogger.d("初始化元素耗时" + (System.currentTimeMillis() - time) + "毫秒")
    // When removal is requested, every sprite sharing a failed resourceId is removed from all
    // scenes, and the template then counts as complete unless a failed sprite had no resourceId.
    if (!isPreComplete && isRemoveDeform) {
        // Each queued id is removed from every scene, including sprites with that id that had
        // loaded correctly.
        noPreDeformList.forEach {
            scenes.forEach { scene ->
                scene.sprites.removeIf { sprite -> sprite.resourceId == it }
            }
        }
        // 未预加载完成的元素已移除
        return !hasUnremovable
    }
    // Without removal, the result is just whether every sprite prepared successfully.
    return isPreComplete
}

/**
 * UWP的数据需要转换
 */
fun TemplateModel.conversionUWPTemplate() {
    // The platform check ignores case.
    val isUWPTemplate = targetPlatform.equals(ValueOf.Platform.APP, true)
    if (isUWPTemplate) {
        JalvetecLogger.d("是UWP的模板，转换")
        scenes.forEach {
            // The version and orientation checks use template fields, so when they match, the x
            // shift applies to the sprites of every scene.
            if ((version == "4.1" || version == "4.1.0")
                && optimized == "Vertical"
            ) {
                it.sprites.forEach { sprite ->
                    sprite.outward.apply {
                        x -= 656.25f
                    }
                }
            }
            // Scene transitions outside the supported list are reset to none, and sprite enter and
            // exit effects outside theirs become "None".
            it.enterEffect?.apply {
                if (!ValueOf.TransformType.transformAniTypeList.contains(type)) {
                    type =  ValueOf.TransformType.none
                }
            }
            it.exitEffect?.apply {
                if (!ValueOf.TransformType.transformAniTypeList.contains(type)) {
                    type =  ValueOf.TransformType.none
                }
            }
            it.sprites?.forEach { sprite ->
                sprite.enterEffect?.apply {
                    if (!ValueOf.ElementsAniType.elementsAniList.contains(type)) {
                        type =  "None"
                    }
                }
                sprite.exitEffect?.apply {
                    if (!ValueOf.ElementsAniType.elementsAniList.contains(type)) {
                        type =  "None"
                    }
                }
            }
        }
        //更新模板平台字段
        productionPlatform = ValueOf.Platform.android
        // Both platform fields are updated only when conversion ran.
        targetPlatform = ValueOf.Platform.android
    }
}

/**
 * 转换分辨率，元素
 */
private fun TemplateModel.conversionModel(newW: Float, newH: Float) {
    // Only the width ratio is used, and it scales x, y, width and height alike. For example, going
    // from 1080 to 720 wide gives about 0.667.
    val scaleTemplate = newW / resolution.width
    // The resolution is replaced after the factor is taken from the old width; swapping these two
    // lines would make the factor 1.
    resolution = Resolution(newW, newH)
    scenes.forEach {
        it.sprites.forEach { sprite ->
            /**
             * 按新尺寸重新计算字体大小
             */
            if (sprite is TextSprite) {
                // The font is re-measured to fit the scaled box before outward itself is scaled,
                // so the unscaled size is multiplied here.
                val maxWidth =
                    sprite.outward.width * scaleTemplate
                val maxHeight =  sprite.outward.height*scaleTemplate
                val textSprite = sprite
                val fontSize = if (textSprite.isHorizontal) {
                    TextSpriteMeasureUtil.measureHorizontalTextFontSizeFromBox(
                        textSprite,
                        maxWidth,
                        maxHeight
                    )
                } else {
                    TextSpriteMeasureUtil.measureVerticalTextFontSizeFromBox(
                        textSprite,
                        maxWidth,
                        maxHeight
                    )
                }
                textSprite.font.fontSize = fontSize.fontSize.toFloat()

            }
            val outward =  sprite.outward
            // For cropped images, sW is the ratio of the displayed width to the crop width. For
            // example, with outward width 200, crop width 400 and scale 0.5, sW is 0.5, and deltaX
            // 100 becomes 25.
            if (sprite is ImageSprite && sprite.cropData != null) {
                val userWidth = outward.width
                sprite.cropData?.let {
                    val cropWidth = it.width
                    val originW = it.originWidth
                    val originH = it.originHeight
                    val sW = userWidth/cropWidth
                    val sH = sW
                    outward.width *= scaleTemplate
                    outward.height *= scaleTemplate
                    outward.x *= scaleTemplate
                    outward.y *= scaleTemplate
                    val deltaX = it.deltaX*sW*scaleTemplate
                    val deltaY = it.deltaY*sH*scaleTemplate
                    it.deltaX = deltaX
                    it.deltaY = deltaY

                    // The crop box takes the new outward size, and the origin sizes are scaled by
                    // both factors.
                    it.width = outward.width
                    it.height = outward.height
                    it.originWidth = originW*sW*scaleTemplate
                    it.originHeight = originH*sH*scaleTemplate
                    // The double negative makes originX equal to outward.x plus deltaX.
                    it.originX = outward.x - (-it.deltaX)
                    it.originY = outward.y - (-it.deltaY)
                    JalvetecLogger.i("conversionModel: ")
                }
            } else {
                outward.width *= scaleTemplate
                outward.height *= scaleTemplate
                // Sizes that are zero are raised to 1 after scaling; the crop branch does not do
                // this.
                if (outward.width == 0f) {
                    outward.width = 1f
                }
                if (outward.height == 0f) {
                    outward.height = 1f
                }
                outward.x *= scaleTemplate
                outward.y *= scaleTemplate
            }

            // Only the first animation graph is rescaled: path entries 2 and 3, fromBounds and
            // toBounds.
            sprite.stayEffect?.animationGraphs?.let {
                if (it.isNotEmpty()) {
                    try {
                        sprite.stayEffect?.animationGraphs!![0].let {
                            val seededFromBounds = it.fromBounds == null
                            if (seededFromBounds) {
                                // A missing fromBounds is seeded from outward, which is already
                                // scaled, so it is not scaled again below.
                                it.fromBounds = outward.copy()
                            }
                            it.path[2] = (it.path[2] as Number).toFloat() * scaleTemplate
                            it.path[3] = (it.path[3] as Number).toFloat() * scaleTemplate
                            if (!seededFromBounds) {
                                it.fromBounds!!.x *= scaleTemplate
                                it.fromBounds!!.y *= scaleTemplate
                                it.fromBounds!!.width = it.fromBounds!!.width * scaleTemplate
                                it.fromBounds!!.height = it.fromBounds!!.height * scaleTemplate
                            }
                            it.toBounds.x = it.toBounds.x * scaleTemplate
                            it.toBounds.y = it.toBounds.y * scaleTemplate
                            it.toBounds.width = it.toBounds.width * scaleTemplate
                            it.toBounds.height = it.toBounds.height * scaleTemplate
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sprite.stayEffect?.type = "None"
                        sprite.stayEffect?.animationGraphs = null
                    }
                }
            }
        }
    }
}

/**
 * 计算字幕动画画布
 */
fun TemplateModel.prepareSubtitle(subtitle: Subtitle?) {
    // A null subtitle does nothing. An outward.y of 0 is treated as unset and computed, and any
    // other value is kept; the chosen y is then stored back along with a matrix translated by
    // PADDING_WIDTH and y.
    subtitle?.let {
        var yPos: Float
        if (subtitle.outward.y == 0F) {
            // In landscape the subtitle sits above the bottom edge, raised by the tallest entry's
            // wrapped height, while in portrait it uses a fixed top offset built from the
            // constants.
            yPos = if (resolution.width > resolution.height) {
                val content = subtitle.contents
                val paint = TextPaint()
                paint.textSize = subtitle.font.fontSize
                var maxHeight = 0
                content.forEach {
                    val includePad = true
                    val align = Layout.Alignment.ALIGN_CENTER
                    val spacingMult = 1.0f
                    val spacingAdd = 0.0f
                    // Each entry is laid out centred at the full resolution width to find how tall
                    // it wraps.
                    val contentW = resolution.width.toInt()
                    val source = it.text
                    val staticLayout =
                        StaticLayout.Builder.obtain(source, 0, source.length, paint, contentW)
                            .setLineSpacing(spacingAdd, spacingMult)
                            .setIncludePad(includePad)
                            .setAlignment(align)
                            .build()
                    val textTotalHeight = staticLayout.getTextTotalHeight()
                    maxHeight = Math.max(textTotalHeight, maxHeight)
                }
                // For example, height 1080 with a tallest entry of 120 gives 960 minus
                // PADDING_HEIGHT.
                resolution.height - maxHeight - ValueOf.Subtitle.PADDING_HEIGHT
            } else {
                ValueOf.Subtitle.PADDING_HEIGHT.toFloat() + ValueOf.Subtitle.PADDING_TIPS_H + ValueOf.Subtitle.TIPS_BG_HEIGHT
            }
        } else {
            yPos = subtitle.outward.y
        }
        val subMatrix = Matrix()
        subMatrix.preTranslate(ValueOf.Subtitle.PADDING_WIDTH.toFloat(), yPos)
        subtitle.outward.y = yPos
        subtitle.matrix = subMatrix
    }
}

/**
 * True only when the first scene has at least two sprites that pass the sprite check; a null
 * result from getSafeNull counts as zero.
 */
fun TemplateModel.isValidateAITalk(): Boolean {
    val aiTalks = scenes.getSafeNull(0)?.sprites?.filter {
        it.isValidateAITalk()
    }?.toList()
    return (aiTalks?.size ?: 0) >= 2
}

/**
 * Only Lottie and WebP sprites with a non-blank tone count; every other sprite gives false.
 */
fun Sprite.isValidateAITalk(): Boolean {
    return when {
        this is LottieSprite -> {
            !tone.isNullOrBlank()
        }
        this is WebPSprite -> {
            !tone.isNullOrBlank()
        }
        else -> {
            false
        }
    }
}
