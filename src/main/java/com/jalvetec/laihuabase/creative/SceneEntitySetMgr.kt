/*
 * Holds one global editing session for a template: the TemplateModel being edited, the scene
 * currently shown and a serialized snapshot used to detect edits. A session starts with
 * createNewModel or setTemplateData, and one of them must run before the other members, because
 * mTemplateModel and mScene are lateinit and only setCurrentScene fills mScene. The scene, sprite,
 * sound and subtitle helpers then read and change that model in place, and the timing helpers add
 * up scene durations or stretch and trim sprite stay times. Top-level functions add default
 * scenes, compute each sprite's outward box from its matrix, and rewrite indexes and stay
 * durations when templates move to or from iOS.
 */
package com.jalvetec.laihuabase.creative

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getSafeNull
import com.jalvetec.framework.utils.function.removeAtSafe
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.ChartSprite
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.Subtitle
import com.jalvetec.laihuabase.model.SvgSprite
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.model.deepCopy
import com.jalvetec.laihuabase.model.hasSubtitle
import com.jalvetec.laihuabase.model.isVideo
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.Collections
import java.util.UUID
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.model.Background
import com.jalvetec.laihuabase.model.isEnterEffect
import com.jalvetec.laihuabase.model.isExitEffect

object SceneEntitySetMgr {

    /**
     * Used as the logger tag in getCurrentSceneTime.
     */
    private val TAG = javaClass.simpleName


    /**
     * serializeSpecialFloatingPointValues lets Gson write NaN and Infinity floats instead of
     * throwing, so a model with such a value still serializes.
     */
    val mGson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

    /*用于存储本地背景音乐的地址*/
    val mLocalMusicPathCache = ArrayList<File>()
    /**
     * Reading this before createNewModel or setTemplateData has assigned it throws
     * UninitializedPropertyAccessException; isInitlization and isVertical check for that case
     * first.
     */
    lateinit var mTemplateModel: TemplateModel

    var from: Int = 0

    /**
     * Assigned only by setCurrentScene, so it always refers to an element of mTemplateModel.scenes
     * and is not a copy; every sprite helper below works on this scene.
     */
    lateinit var mScene: Scene
    /**
     * Baseline for isTemplateJsonChanged; an empty value means no baseline, so the next comparison
     * reports no change.
     */
    private var mLastTemplateJson = ""

    /**
     * Kept in step with mScene by setCurrentScene; the scene add, remove and swap methods do not
     * update it.
     */
    var mCurrSceneIndex = 0

    var isFromTemplate = false

    var authorId: String? = null
    var authorName: String? = null
    var styleId: Int = 0
    var priceType: String? = null
    var price: String? = null
    var collectTime: Long = 0L
    var source = ""

    /*是否使用新版视频解码*/
    var useNewVideoDecoder = false

    /**
     * Defaults to an empty string rather than null; setTemplateData overwrites both draft fields
     * on every call.
     */
    var draftId: String? = ""
    var draftTitle: String? = ""


    /**
     * Lets callers test whether a session exists before touching mTemplateModel.
     */
    fun isInitlization() = ::mTemplateModel.isInitialized


    /**
     * For "Vertical", height is the screen height minus the status bar and a fixed 206dp title
     * area, and width is 9/16 of that height; any other value takes the screen width with a 16:9
     * height. Integer division truncates: width 1080 gives height 9720/16 = 607.
     */
    fun getResolution(optimized: String): Resolution {
        return if (optimized == "Vertical") {
            val windowManager = Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            // 读取失败时使用的默认状态栏高度
            var statusBarHeight = 38
            // Reads the platform's status_bar_height dimension id by reflection; any failure is
            // caught and keeps the fallback value above.
            try {
                val clazz = Class.forName("com.android.internal.R\$dimen")
                clazz?.run {
                    val `object` = newInstance()
                    val height2 = getField("status_bar_height").get(`object`).toString()
                    statusBarHeight = Utils.getResources().getDimensionPixelSize(Integer.parseInt(height2))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val titleBarHeight = dip2px(206f)
            // Example: a 2340px screen, an 80px status bar and 206dp at density 3 (618px) give
            // 1642, then width 9*1642/16 = 923.
            val templateHeight = height - statusBarHeight - titleBarHeight
            val templateWidth = 9 * templateHeight / 16
            Resolution(templateWidth, templateHeight)
        } else {
            val templateWidth = ViewUtils.getScreenWidth()
            val templateHeight = templateWidth * 9 / 16
            Resolution(templateWidth, templateHeight)
        }
    }

    /**
     * The default resolution is computed when the call is made. The new model gets one default
     * scene, which becomes the current scene. mLastTemplateJson is left as it was.
     */
    fun createNewModel(style: Int, isFromTemp: Boolean, optimized: String, resolution: Resolution = getResolution(optimized)) {
        styleId = style
        isFromTemplate = isFromTemp
        mTemplateModel = TemplateModel(UUID.randomUUID().toString(), ValueOf.getTitle(), optimized = optimized, resolution = resolution)
        mTemplateModel.addScene()
        setCurrentScene(0)
    }

    /**
     * Replaces the whole session with an already built model. The default styleId of -1 passes
     * through, while 0 is swapped for a fixed style id.
     */
    fun setTemplateData(templateModel: TemplateModel, styleId: Int = -1, isFromTemp: Boolean, templateId: String?, collectTime: Long, from: Int,draftId:String = "",draftTitle:String="") {
        SceneEntitySetMgr.styleId = if(styleId == 0) 84 else styleId
        isFromTemplate = isFromTemp
        mTemplateModel = templateModel
        SceneEntitySetMgr.collectTime = collectTime
        SceneEntitySetMgr.from = from
        SceneEntitySetMgr.draftId = draftId
        SceneEntitySetMgr.draftTitle = draftTitle

        // templateId is written into the model only for templates, and it is written before the
        // baseline below, so the baseline includes it.
        if (isFromTemp) {
            templateModel.templateId = templateId
        }
        // The baseline uses the toString form (isUseGson false), so isTemplateJsonChanged must be
        // called with false for the comparison to match like with like.
        mLastTemplateJson = getTemplateModelJson(mTemplateModel, false)
        setCurrentScene(0)
    }


    /**
     * Joins the title, the subtitle lines and the text of every text sprite, each followed by
     * "#*#"; a title T with one text sprite "a" gives "T#*#a#*#".
     */
    fun getTemplateTextString(): String {
        val strBuffer = StringBuffer()

        strBuffer.append(mTemplateModel.title)
        strBuffer.append("#*#")
        //取出字幕抽文字
        mTemplateModel.subtitle?.run {
            if (this.hasSubtitle()) {
                for (content in this.contents) {
                    strBuffer.append(content.text)
                    strBuffer.append("#*#")
                }
            }
        }
        // Scenes are visited in list order and sprites in z order within each scene, so subtitle
        // text always comes before sprite text.
        mTemplateModel.scenes.forEach {
            it.sprites.forEach { el ->
                if (el.type == ValueOf.ElementsType.text) {
                    // The cast depends on every sprite whose type is the text type being a
                    // TextSprite; any other class would throw ClassCastException here.
                    val textElement = el as TextSprite
                    strBuffer.append(textElement.text)
                    strBuffer.append("#*#")
                }
            }
        }
        return strBuffer.toString()
    }


    fun getSubtitleData() = mTemplateModel.subtitle

    /**
     * Delegates to the model's Subtitle hasSubtitle extension.
     */
    fun hasSubtitle(): Boolean = mTemplateModel.subtitle.hasSubtitle()

    /**
     * 判断传入时间节点是否在字幕区间内
     * 只需要确定初始及结束时间点时间即可
     */
    fun isTimeInSubtitleRange(timeMs : Long): Boolean {
        // Uses only the first line's start and the last line's end, so it depends on contents
        // being in time order. Both ends count as inside, and gaps between lines count as inside
        // too.
        mTemplateModel.subtitle?.run {
            if(!this.hasSubtitle()) return false
            val startTime = contents.first().startTimeMs
            val endTime = contents.last().endTimeMs
            val inRange = (startTime <= timeMs && endTime >= timeMs)
            JalvetecLogger.d("开始字幕时间$startTime 结束时间 $endTime 当前时间 $timeMs 是否在字幕区间内 $inRange")
            return inRange
        } ?: run { return false }
    }

    /**
     * Clearing the subtitle also resets the subtitle font to its default and applies the change;
     * setting a non-null subtitle leaves the style alone.
     */
    fun setSubtitleData(data: Subtitle?) {
        mTemplateModel.subtitle = data
        if (data == null) {
            SubtitleStyleMgr.instance.resetFontToDefault()
            SubtitleStyleMgr.instance.applyChange()
        }
    }

    /**
     * Sum of all scene durations in seconds; 0 when there are no scenes.
     */
    fun getTotalTime(): Float {
        var allTime = 0f
        mTemplateModel.scenes.forEach {
            allTime += it.duration
        }
        return allTime
    }


    fun getSceneTimeRange() = getSceneTimeRange(mCurrSceneIndex)

    /**
     * Adds up durations in list order and returns [start, end) of the requested scene; with
     * durations 10, 5, 8, index 1 gives (10, 15). An index past the end returns the last scene's
     * range, and an empty list returns (0, 0).
     */
    fun getSceneTimeRange(sceneIndex: Int): Pair<Float, Float> {
        val count = mTemplateModel.scenes.size
        var startTime = 0.0f
        var endTime = 0.0f
        for (i in 0 until count) {
            val scene = mTemplateModel.scenes[i]
            // For any index other than 0, each scene starts where the previous one ended.
            startTime = if (sceneIndex == 0) 0.0f else endTime
            endTime += scene.duration
            if (i == sceneIndex) {
                return Pair(startTime, endTime)
            }
        }
        return Pair(startTime, endTime)
    }


    /**
     * 只计算当前场景的
     */
    fun getCurrentSceneTime(): Float {
        // The current scene's length is the longest sprite's enter + stay + exit, with a missing
        // enter or exit effect counting as 0; a scene with no sprites gives 0.
        var maxTime = 0f
        mScene.let { scene ->
            scene.sprites.forEach {
                val enterTime = it.enterEffect?.duration ?: 0f
                val stayTime = it.stayEffect.duration
                val exitTime = it.exitEffect?.duration ?: 0f
                val spriteTime = enterTime + stayTime + exitTime
                if (maxTime < spriteTime) {
                    maxTime = spriteTime
                }
            }
        }
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("当前场景共有${mScene.sprites.size}个元素")
        return maxTime
    }


    /**
     * An out-of-range position only logs an error and keeps the previous index and mScene, so with
     * an empty scene list mScene is never set.
     */
    fun setCurrentScene(position: Int) {
        val sceneSize = mTemplateModel.scenes.size
        if (position < 0 || sceneSize <= position) {
            JalvetecLogger.e("setCurrentScene out of bound $position -> ${mTemplateModel.scenes.size}")
        } else {
            mCurrSceneIndex = position
            mScene = mTemplateModel.scenes[mCurrSceneIndex]
            JalvetecLogger.d("setCurrentScene $position")
        }
    }

    /**
     * Swaps both the list positions and the scenes' index fields, so if each index matched its
     * position before the swap, it still does afterwards.
     */
    fun swapScene(fromPosition: Int, toPosition: Int): Boolean {
        val posInvalid = fromPosition < 0 || fromPosition >= mTemplateModel.scenes.size ||
                toPosition < 0 || toPosition >= mTemplateModel.scenes.size
        if (posInvalid) return false
        val fromScene = mTemplateModel.scenes[fromPosition]
        val toScene = mTemplateModel.scenes[toPosition]

        val temp = toScene.index
        toScene.index = fromScene.index
        fromScene.index = temp

        Collections.swap(mTemplateModel.scenes, fromPosition, toPosition)
        return true
    }


    /**
     * Leaves mCurrSceneIndex, mScene and the other scenes' index fields as they were.
     */
    fun removeScene(position: Int) {
        mTemplateModel.scenes.removeAtSafe(position)
    }


    fun addScene(scene: Scene, position: Int): Boolean {
        // The upper bound is inclusive, so position == size appends; anything else is refused and
        // returns false.
        val result = if (position in 0..mTemplateModel.scenes.size) {
            mTemplateModel.scenes.add(position, scene)
            true
        } else {
            false
        }
        return result
    }

    /**
     * Replaces the scene in place with a fresh default scene whose index field is 0, whatever its
     * position.
     */
    fun resetScene(position: Int) {
        if (position in 0 until mTemplateModel.scenes.size) {
            mTemplateModel.scenes[position] = newScene(0)
        }
    }

    /**
     * Builds a copy whose sprites get deep copies of outward, effects and localData, so edits to
     * the copy do not reach the source. The copy is inserted right after the source, and the
     * method returns false on a bad position or any exception.
     */
    fun copyScene(position: Int): Boolean {
        if (position in 0 until mTemplateModel.scenes.size) {
            return try {
                val copyResult: Scene
                val sourceScene = mTemplateModel.scenes[position]
                val spriteList = ArrayList<Sprite>()
                for (sprite in sourceScene.sprites) {
                    var copySprite: Sprite? = null
                    // Only the listed sprite classes are copied; a sprite of any other class
                    // leaves copySprite null and is left out of the copy.
                    when (sprite) {
                        is TextSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                                     enterEffect = sprite.enterEffect?.deepCopy(),
                                                     stayEffect = sprite.stayEffect.deepCopy(),
                                                     exitEffect = sprite.exitEffect?.deepCopy(),
                                                     localData = sprite.localData.deepCopy())
                        }
                        is ImageSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                                     enterEffect = sprite.enterEffect?.deepCopy(),
                                                     stayEffect = sprite.stayEffect.deepCopy(),
                                                     exitEffect = sprite.exitEffect?.deepCopy(),
                                                     localData = sprite.localData.deepCopy())
                        }
                        is SvgSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                                     enterEffect = sprite.enterEffect?.deepCopy(),
                                                     stayEffect = sprite.stayEffect.deepCopy(),
                                                     exitEffect = sprite.exitEffect?.deepCopy(),
                                                     localData = sprite.localData.deepCopy())
                        }
                        is LottieSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                                     enterEffect = sprite.enterEffect?.deepCopy(),
                                                     stayEffect = sprite.stayEffect.deepCopy(),
                                                     exitEffect = sprite.exitEffect?.deepCopy(),
                                                     localData = sprite.localData.deepCopy())
                        }
                        is ChartSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                                     enterEffect = sprite.enterEffect?.deepCopy(),
                                                     stayEffect = sprite.stayEffect.deepCopy(),
                                                     exitEffect = sprite.exitEffect?.deepCopy(),
                                                     localData = sprite.localData.deepCopy())
                        }
                        is VideoSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                                     enterEffect = sprite.enterEffect?.deepCopy(),
                                                     stayEffect = sprite.stayEffect.deepCopy(),
                                                     exitEffect = sprite.exitEffect?.deepCopy(),
                                                     localData = sprite.localData.deepCopy())
                        }
                        is PhotoFrameSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                                     enterEffect = sprite.enterEffect?.deepCopy(),
                                                     stayEffect = sprite.stayEffect.deepCopy(),
                                                     exitEffect = sprite.exitEffect?.deepCopy(),
                                                     localData = sprite.localData.deepCopy())
                        }

                        is GifSprite -> {
                            copySprite = sprite.copy(outward = sprite.outward.deepCopy(),
                                enterEffect = sprite.enterEffect?.deepCopy(),
                                stayEffect = sprite.stayEffect.deepCopy(),
                                exitEffect = sprite.exitEffect?.deepCopy(),
                                localData = sprite.localData.deepCopy())
                        }
                    }

                    copySprite?.run {
                        spriteList.add(this)
                    }
                }
                val id = UUID.randomUUID().toString()
                // The copy gets a new scene id and the current template version. Its index field
                // is the scene count plus one and is not tied to position + 1.
                copyResult = sourceScene.copy(sceneId = id, index = getSceneIndex() + 1, sprites = spriteList, version = ValueOf.TemplateDefault.version)
                // position + 1 is at most size, so this insert always passes the bounds check in
                // addScene.
                addScene(copyResult, position + 1)
            }
            catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        // Also reached when position is out of range.
        return false
    }

    /**
     * Returns the first sprite in the current scene whose localData is marked selected, or null
     * when none is.
     */
    fun getCurMaterialElements(): Sprite? {
        val selectedIndex = mScene.selectedIndex()
        return if (selectedIndex != -1) {
            mScene.sprites[selectedIndex]
        }
        else {
            null
        }
    }


    /**
     * True when the template has reached or passed the scene limit, meaning no more scenes should
     * be added.
     */
    fun checkScenesCountLimit(): Boolean {
        return mTemplateModel.scenes.size >= ValueOf.TemplateDefault.maxScenesCount
    }


    fun getScenesCount(): Int = mTemplateModel.scenes.size

    fun getScenes(index: Int) = mTemplateModel.scenes.getSafeNull(index)

    /**
     * A sound of the common type counts as a recording and one of the background type as music; a
     * null sound list means neither.
     */
    fun hasRecord(): Boolean {
        mTemplateModel.sound?.forEach {
            if (it.type == ValueOf.SoundType.common) {
                return true
            }
        }
        return false
    }

    fun hasMusic(): Boolean {
        mTemplateModel.sound?.forEach {
            if (it.type == ValueOf.SoundType.background) {
                return true
            }
        }
        return false
    }


    /**
     * Returns the first background sound only; any others stay in the list.
     */
    fun getMusicSound(): Sound? {
        mTemplateModel.sound?.forEach {
            if (it.type == ValueOf.SoundType.background) {
                return it
            }
        }
        return null
    }


    fun getRecordSound(): Sound? {
        mTemplateModel.sound?.forEach {
            if (it.type == ValueOf.SoundType.common) {
                return it
            }
        }
        return null
    }


    /**
     * Removes every background sound through the iterator, which avoids the
     * ConcurrentModificationException that removing during a for-each would cause.
     */
    fun removeMusic() {
        mTemplateModel.sound?.run {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.type == ValueOf.SoundType.background) {
                    iterator.remove()
                }
            }
        }
    }


    /**
     * Removes every common-type sound in the same way as removeMusic.
     */
    fun removeRecord(): Sound? {
        mTemplateModel.sound?.run {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.type == ValueOf.SoundType.common) {
                    iterator.remove()
                }
            }
        }
        return null
    }


    /**
     * A "none" animation gets duration 0; every other type gets the default enter animation time.
     */
    fun getDefaultTransformEffect(type: String): TransformEffect {
        return TransformEffect(type, if (type == ValueOf.ElementsAniType.none) 0f else ValueOf.TemplateDefault.enterAnimationTime)
    }


    /**
     * Gson gives full JSON, while the other branch relies on the model's toString. Any exception
     * yields an empty string, and used as a baseline that means "no baseline".
     */
    fun getTemplateModelJson(model: TemplateModel, isUseGson: Boolean): String {
        try {
            return if (isUseGson) {
                mGson.toJson(model, TemplateModel::class.java)
            }
            else {
                model.toString()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 判断模板数据是否有改变
     */
    fun isTemplateJsonChanged(isUseGson: Boolean): Boolean {
        // Each call compares with the previous snapshot and then replaces it, so two calls with no
        // edit in between return true, then false. The first call after an empty baseline always
        // returns false.
        val json = getTemplateModelJson(mTemplateModel, isUseGson)
        val notNull = mLastTemplateJson.isNotEmpty()
        val isChanged = notNull && json != mLastTemplateJson
        mLastTemplateJson = json
        return isChanged
    }

    fun resetLastTemplateJsonStatus() {
        // Makes the baseline non-empty, so the next isTemplateJsonChanged call compares against
        // this marker and reports a change whenever the serialized model differs from it.
        mLastTemplateJson = "reset"
    }

    fun indexOfSprite(sprite: Sprite): Int {
        return mScene.sprites.indexOf(sprite)
    }

    /**
     * Clears the baseline, so the next isTemplateJsonChanged call returns false and only records a
     * new snapshot.
     */
    fun resetTemplateJsonChanged() {
        mLastTemplateJson = ""
    }

    /**
     * With no model yet, the layout counts as vertical.
     */
    fun isVertical(): Boolean {
        return if (this::mTemplateModel.isInitialized) {
            "Vertical" == mTemplateModel.optimized
        }
        else {
            true
        }
    }

    /**
     * 在当前场景指定的index位置中添加元素
     */
    fun addSprite(sprite: Sprite, index: Int = -1) {
        // An index inside [0, size) inserts there; -1, size or any other value appends to the top
        // of the z order.
        val sprites = mScene.sprites
        if (index >= 0 && index < sprites.size) {
            sprites.add(index, sprite)
        } else {
            mScene.sprites.add(sprite)
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException and is not checked here.
     */
    fun removeSpriteAt(index: Int): Sprite {
        return mScene.sprites.removeAt(index)
    }

    /**
     * Uses the same selection flag as Scene.selectedIndex and returns the first selected sprite,
     * or null when none is.
     */
    fun getCurrentSprite(): Sprite? {
        for (sprite in mScene.sprites) {
            if (sprite.localData?.isSelect == true) {
                return sprite
            }
        }
        return null
    }

    fun isSelected(): Boolean {
        for (sprite in mScene.sprites) {
            if (sprite.localData.isSelect) {
                return true
            }
        }
        return false
    }

    /**
     * Clears the flag on every sprite of the current scene only; other scenes keep their
     * selection.
     */
    fun clearSelectedSprite() {
        for (sprite in mScene.sprites) {
            sprite.localData.isSelect = false
        }
    }

    /**
     * 访问各元素的关键字段，数据缺失时会抛出异常
     */
    fun checkVaildate() {
        // The returned values are discarded; each access runs only so that missing data fails
        // here.
        for (scene in mTemplateModel.scenes) {
            for (sprite in scene.sprites) {
                sprite.localData.viewbox.width()
                sprite.localData.svgViewPort.width()
                // Only the first graph is touched, so a non-null but empty list throws
                // IndexOutOfBoundsException.
                val animationGraphs = sprite.stayEffect.animationGraphs
                if (animationGraphs != null) {
                    animationGraphs[0].fromBounds.width
                    animationGraphs[0].toBounds.width
                }
            }
        }
    }

    /**
     * Fits the scene to a new video length given in whole seconds. Longer video: the gap is added
     * to every sprite's stay and end time and to the scene. Example: stay 5, video 8, scene 10
     * gives every sprite +3 and a scene of 13.
     */
    fun calculateSceneDurationByVideoDuration(sprite: Sprite, durationSecond: Long, scene: Scene) {
        val spriteDuration = sprite.stayEffect.duration
        val videoDuration = durationSecond.toFloat()
        if (videoDuration > spriteDuration) {
            val different = videoDuration - spriteDuration
            scene.sprites.forEach {
                it.stayEffect.duration += different
                it.localData.endTime += different
            }
            scene.duration += different
        } else if (videoDuration < spriteDuration) {
            // Shorter video: only sprites that end within `different` of the scene end are
            // trimmed, and the scene shrinks by the same amount.
            val sceneDuration = scene.duration
            var different = spriteDuration - videoDuration
            val differentOrigin = different
            // First pass caps the cut so that a sprite which would drop below 1s of stay keeps at
            // least 1s after its start. Example: scene 10, cut 2, a sprite at 8.5 ending at 10
            // with stay 1.5: 1.5 - 2 < 1, so the cut becomes min(2, 10 - 9.5) = 0.5.
            scene.sprites.forEach {
                val rightLength = sceneDuration - it.localData.endTime
                if (rightLength < differentOrigin && it.stayEffect.duration - (differentOrigin - rightLength) < 1f) {
                    different = Math.min(different, sceneDuration - (it.startTime + 1))
                }
            }
            // Second pass trims each affected sprite by the part of the cut that passes its right
            // margin. In the example the sprite loses 0.5, its stay becomes 1 and it ends at 9.5.
            scene.sprites.forEach {
                val rightLength = sceneDuration - it.localData.endTime
                if (rightLength < different) {
                    it.stayEffect.duration -= different - rightLength
                    it.localData.endTime = it.startTime + it.stayEffect.duration
                }
            }
            // The scene ends at 9.5 in the example; sprites that end earlier than the new end keep
            // their times.
            scene.duration -= different
        }
    }

    fun calculateReplaceVideoCount(): Int {
        var videoCount = 0
        mTemplateModel.scenes.forEach {
            // The && chain binds first, so every VideoSprite counts whether or not it can be
            // replaced, plus replaceable photo frames filled with video.
            videoCount += it.sprites.filter { sprite ->
                (sprite.canReplace && sprite is PhotoFrameSprite
                        && sprite.fillContent.isVideo()) || sprite is VideoSprite
            }.size
        }
        return videoCount
    }

    /**
     * Counts every ImageSprite, plus replaceable photo frames whose fill is non-null and is not a
     * video.
     */
    fun calculateReplaceImageCount(): Int {
        var imageCount = 0
        mTemplateModel.scenes.forEach {
            imageCount += it.sprites.filter { sprite ->
                (sprite.canReplace && sprite is PhotoFrameSprite
                        && sprite.fillContent != null
                        && !sprite.fillContent.isVideo()) || sprite is ImageSprite
            }.size
        }
        return imageCount
    }

    /**
     * Collects the resource ids of sprites whose url is not an existing local file per
     * isFileExists, across all scenes; sprites with a null resourceId are skipped.
     */
    fun getSpriteId(): List<String> {
        val resourceId = mutableListOf<String>()
        mTemplateModel.scenes.forEach {scene ->
            scene.sprites.forEach {
                if (!it.url.isFileExists()) {
                    it.resourceId?.run {
                        resourceId.add(this)
                    }
                }
            }
        }
        return resourceId
    }

    /**
     * True as soon as any sprite in any scene has a url that exists as a local file.
     */
    fun getUsePersonalMaterial(): Boolean {
        mTemplateModel.scenes.forEach {scene ->
            scene.sprites.forEach { sprite ->
                if (sprite.url.isFileExists()) {
                    return true
                }
            }
        }
        return false
    }


    fun getUseBackgroundMusic(): Boolean {
        return mTemplateModel.hasMusic()
    }
}

/**
 * The new scene's index comes from getSceneIndex, which counts SceneEntitySetMgr.mTemplateModel
 * rather than the receiver, so the manager's model must be initialized before this is called.
 */
fun TemplateModel.addScene() {
    scenes.add(newScene())
}

/**
 * Total sprite count across all scenes; same result as spritesCount.
 */
fun TemplateModel.getChildCount(): Int {
    var count = 0
    scenes
        .forEach { scene -> count += scene.sprites.size }
    return count
}

val TemplateModel.spritesCount: Int
    get() {
        var count = 0
        scenes
            .forEach { scene -> count += scene.sprites.size }
        return count
    }

/**
 * Inclusive bounds as in SceneEntitySetMgr.addScene, so position == size appends; the index field
 * again comes from the manager's scene count.
 */
fun TemplateModel.addScene(position: Int): Boolean {
    if (position >= 0 && position <= scenes.size) {
        scenes.add(position, newScene())
        return true
    }
    return false
}

/**
 * 创建默认分镜，index为 -1 时使用当前分镜数量作为index
 */
private fun newScene(index: Int = -1): Scene {
    // Default scene: a background sized to the screen, no sprites, 10s duration, and "none" enter
    // and exit transitions of 0.5s.
    val sceneIndex = if (index == -1) getSceneIndex() else index
    val background =
        Background(
            UUID.randomUUID().toString(),
            "",
            1f,
            1,
            ValueOf.TemplateDefault.backgroundColor,
            ViewUtils.getScreenWidth(),
            ViewUtils.getScreenHeight()
        )
    return Scene(
        UUID.randomUUID().toString(),
        sceneIndex,
        background,
        ArrayList(),
        10f,
        enterEffect = TransformEffect(ValueOf.ElementsAniType.none, 0.5f),
        exitEffect = TransformEffect(ValueOf.ElementsAniType.none, 0.5f)
    )
}

/**
 * @return 选定位置
 */
fun Scene.selectedIndex(): Int {
    // Position of the first selected sprite, or -1 when none is selected or the scene is empty.
    var index = 0
    for (entityModel in sprites) {
        if (entityModel.localData.isSelect)
            return index
        else
            index++
    }
    index = -1
    return index
}

/**
 * Reads the manager's model, so calling it before a session exists throws
 * UninitializedPropertyAccessException.
 */
fun getSceneIndex(): Int {
    return SceneEntitySetMgr.mTemplateModel.scenes.size
}

/**
 * Rewrites each sprite's outward box from localData: the viewbox centre mapped through the matrix
 * becomes the box centre, and the size is the viewbox scaled by scaleX and scaleY.
 */
fun calculateOutward(templateModel: TemplateModel) {
    templateModel.scenes.forEach { scene ->
        scene.sprites.forEach { sprite ->
            val localData = sprite.localData
            val matrixValues = FloatArray(9)
            localData.matrix.getValues(matrixValues)
            val matrix = localData.matrix
            val transformX = localData.viewbox.width() / 2
            val transformY = localData.viewbox.height() / 2
            val point = MatrixUtils.getPointByMatrix(matrix, transformX, transformY)
            val scaleX = sprite.localData.scaleX
            val scaleY = sprite.localData.scaleY
            // Example: viewbox 100x50, scale 2 and a mapped centre of (300, 400) give 200x100 at x
            // 200, y 350.
            val finalDrawW = localData.viewbox.width() * scaleX
            val finalDrawH = localData.viewbox.height() * scaleY
            sprite.outward.run {
                width = finalDrawW
                height = finalDrawH
                x = point.x - finalDrawW / 2
                y = point.y - finalDrawH / 2
                rotation = localData.rotate
            }
        }
    }
}

/**
 * Prepares a model in place for iOS. Scene index and sprite zIndex are rewritten from list order,
 * and each stay duration has the enter and exit times removed, which adapterTemplateFromiOS adds
 * back.
 */
fun adapterTemplateToiOS(templateModel: TemplateModel) {
    //重新定义每个分镜index，每个元素zIndex值
    templateModel.scenes.forEachIndexed { sceneIndex, scene ->
        scene.index = sceneIndex
        // Any scene transition other than "none" is set to 1s.
        scene.enterEffect.run {
            if (type != ValueOf.ElementsAniType.none) {
                duration = 1f
            }
        }
        scene.sprites.forEachIndexed { spriteIndex, sprite ->
            sprite.zIndex = spriteIndex
            val stayEffect = sprite.stayEffect
            var enterEffectMoveTime = 0.5f
            val exitEffectMoveTime = 0.5f
            val isTextSprite = sprite is TextSprite
            // For text sprites with an enter effect other than "none", the enter duration becomes
            // textDrawTime, or 0.5 when that is null.
            if (isTextSprite) {
                if (sprite.enterEffect?.type != ValueOf.ElementsAniType.none) {
                    sprite.enterEffect?.let {
                        enterEffectMoveTime = (sprite as TextSprite).textDrawTime ?: 0.5f
                        it.duration = enterEffectMoveTime
                    }
                }
                // The first part of this condition already requires the "type" animation, so the
                // whole test reduces to enter type == "type"; both that case and "write" clear the
                // stay animation type.
                if (sprite.enterEffect?.type != ValueOf.ElementsAniType.write && sprite.enterEffect?.type == ValueOf.ElementsAniType.type
                    || sprite.enterEffect?.type == ValueOf.ElementsAniType.type) {
                    sprite.stayEffect.type = ValueOf.ElementsAniType.none
                } else if (sprite.enterEffect?.type == ValueOf.ElementsAniType.write) {
                    sprite.stayEffect.type = ValueOf.ElementsAniType.none
                }
            }


            val enterEffect: TransformEffect? = sprite.enterEffect

            // Text sprites subtract their own enter and exit durations; other sprites subtract a
            // fixed 0.5s each. Example: an image with stay 5 and both effects ends at 4.
            if (enterEffect != null && enterEffect.isEnterEffect()) {
                stayEffect.duration -= if (isTextSprite) enterEffect.duration else 0.5f
            }
            sprite.exitEffect?.let {
                if (it.isExitEffect()) {
                    stayEffect.duration -= if (isTextSprite) {
                        it.duration
                    } else {
                        exitEffectMoveTime
                    }
                }
            }
            JalvetecLogger.d("适配iOS：" + stayEffect.duration)
        }
    }
}

/**
 * Opposite of adapterTemplateToiOS: it restores list order from index and zIndex, sizes background
 * videos to the template resolution, and adds the enter and exit times back into each stay
 * duration.
 */
fun adapterTemplateFromiOS(templateModel: TemplateModel) {
    //按分镜index、元素zIndex值排序
    templateModel.scenes.let { scenes ->
        if (scenes.size > 1) {
            // Sorting comes first so that list order, which the rest of the editor treats as scene
            // order and z order, matches the iOS indexes.
            scenes.sortWith { scene1: Scene, scene2: Scene ->
                compareValues(scene1.index, scene2.index)
            }
        }
    }

    // 如果是背景视频则 调整 宽高
    templateModel.scenes.forEach { scene ->
        scene.background?.let {
            if (it.fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type) {
                it.width = templateModel.resolution.width.toInt()
                it.height = templateModel.resolution.height.toInt()
            }
        }
        scene.sprites.let { sprites ->
            if (sprites.size > 1) {
                // Sprites are sorted by zIndex before the durations are adjusted; a sprite's
                // duration change does not depend on its position.
                sprites.sortWith { sprite: Sprite, sprite2: Sprite ->
                    compareValues(sprite.zIndex, sprite2.zIndex)
                }
            }

            sprites.forEach { sprite ->
                JalvetecLogger.d("适配iOS模板" + sprite.stayEffect.duration + " - " + sprite.enterEffect?.duration)
                val stayEffect = sprite.stayEffect
                var enterEffectMoveTime = 0.5f
                val exitEffectMoveTime = 0.5f
                val enterEffect = sprite.enterEffect
                // Adds back exactly what adapterTemplateToiOS removed when the effects still
                // match: the text durations, or 0.5s each for other sprites, so stay 4 with both
                // effects returns to 5.
                if (enterEffect != null && enterEffect.isEnterEffect()) {
                    stayEffect.duration =
                        stayEffect.duration + if (sprite is TextSprite) enterEffect.duration else enterEffectMoveTime
                }
                val exitEffect = sprite.exitEffect
                if (exitEffect != null && exitEffect.isExitEffect()) {
                    stayEffect.duration =
                        stayEffect.duration + if (sprite is TextSprite) exitEffect.duration else exitEffectMoveTime
                }
            }
        }
    }
}
