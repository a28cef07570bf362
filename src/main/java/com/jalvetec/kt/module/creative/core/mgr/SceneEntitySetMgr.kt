/*
 * Holds one editing session as process-wide state: the TemplateModel being edited, the draft and
 * template metadata that go with it, and a selected scene. createNewModel or setTemplateData must
 * run first, because they assign the lateinit mTemplateModel and select scene 0. Later calls read
 * and change that model in place: scenes, sprites, sounds and selection flags. Any call that
 * changes total scene length calls onSceneTotalTimeChange, which refits the top-level sound
 * timings. The adapter methods rewrite a model's durations, ordering and crop offsets when it
 * moves to or from another client's layout, and a stored hash lets callers ask whether the model
 * changed.
 */
package com.jalvetec.kt.module.creative.core.mgr

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.removeAtSafe
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.model.ext.deepCopy
import com.jalvetec.kt.module.creative.core.model.ext.getPath
import com.jalvetec.kt.module.creative.core.model.ext.getResolution
import com.jalvetec.kt.module.creative.core.model.ext.isEnterEffect
import com.jalvetec.kt.module.creative.core.model.ext.isExitEffect
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.core.model.ext.draftTimeToSelfSoundTime
import com.jalvetec.kt.module.creative.core.model.ext.getAudioFileDuration
import com.jalvetec.kt.module.creative.core.model.ext.playOnceTimeMs
import com.jalvetec.kt.module.creative.core.model.ext.getPlaySubtitle
import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ChartSprite
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.isVideo
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.music.WebAudioBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.kt.module.entity.local.creative.tempalte.hasSubtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import java.util.Collections
import java.util.UUID

object SceneEntitySetMgr {
    /**
     * Set to a fresh UUID by createNewModel, or to the caller's id by setTemplateData; a non-empty
     * value is also copied into mTemplateModel.id there.
     */
    var draftId = ""
    var draftTitle: String? = ""
    var draftCreateDate = 0L
    /**
     * 0 after createNewModel; setTemplateData takes the caller's value but forces 1 whenever the
     * draft comes from a template.
     */
    var createType = 0
    var draftIndex: String? = null
    var source = ""
    var isGuide = false
    //职级引导资源生成步骤设置
    var step: Pair<Int, Int>? = null

    // 新建项目时的样式id
    var styleId = 0

    //是否用模板新建的项目
    var isFromTemplate = false

    //模板收藏时间
    var collectTime = 0L

    //模板来源
    var from = 0

    /**
     * The author and price fields are plain holders; nothing in this object reads or writes them.
     */
    var authorId: String? = null
    var authorName: String? = null
    var priceType: String? = null
    var price: String? = null

    /**
     * Gson built with serializeSpecialFloatingPointValues, so NaN or infinite floats in the model
     * are written out instead of making toJson throw; the same instance parses in
     * verifyTemplateJson.
     */
    val mGson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
    //是否使用新解码器
    var useNewVideoDecoder = false

    /**
     * Reading this before createNewModel or setTemplateData throws
     * UninitializedPropertyAccessException. Only some methods check isInitialized first, so
     * callers of the unchecked ones must keep that order.
     */
    lateinit var mTemplateModel: TemplateModel

    private const val WEB_MUSIC_TYPE = 2

    /**
     * Baseline hash used by isTemplateJsonChanged; 0 means no baseline, so the next check reports
     * a change.
     */
    private var mLastTemplateHash = 0

    fun isInitialized() = this::mTemplateModel.isInitialized

    /**
     * Points at an element of mTemplateModel.scenes, so edits made through it change the model
     * directly; only setCurrentScene updates it together with mCurrSceneIndex.
     */
    var mCurrScene: Scene? = null
    var mCurrSceneIndex: Int = 0

    /**
     * 新建空白项目
     */
    fun createNewModel(style: Int, isFromTemp: Boolean, optimized: String, resolution: Resolution = getResolution(optimized), sceneDuration: Float = 10F) {
        // Each new blank project gets a random id, so two calls never share a draft id.
        val id = UUID.randomUUID().toString()
        draftId = id
        styleId = style
        isFromTemplate = isFromTemp
        // The default resolution is derived from the optimized value, so passing only the
        // orientation string yields a matching canvas size.
        mTemplateModel = TemplateModel(draftId, ValueOf.title,
                optimized = optimized, resolution = resolution)
        createType = 0
        // Adds exactly one scene of sceneDuration seconds and refits sounds; this must come before
        // setCurrentScene(0), which would otherwise see an empty list and only log.
        mTemplateModel.addScene(sceneDuration)
        setCurrentScene(0)
    }

    /**
     * 从模版或是草稿中启动
     */
    fun setTemplateData(draftId: String, templateId: String?, templateModel: TemplateModel,
                        styleIds: Int = -1, isFromTemp: Boolean, cTime: Long = 0, fromType: Int,
                        draftTitle: String = "", draftCreateDate: Long = 0, createType: Int = 0,
                        draftIndex: String? = null, isModifyData: Boolean = false) {
        // A style id of 0 is replaced by 84; any other value, including the default -1, is kept.
        styleId = if (styleIds == 0) 84 else styleIds
        isFromTemplate = isFromTemp
        mTemplateModel = templateModel
        collectTime = cTime
        from = fromType
        SceneEntitySetMgr.draftId = draftId
        SceneEntitySetMgr.draftTitle = draftTitle
        SceneEntitySetMgr.draftCreateDate = draftCreateDate
        SceneEntitySetMgr.createType = createType
        SceneEntitySetMgr.draftIndex = draftIndex
        // For template starts the model's templateId is overwritten, even with null, and the
        // create type is forced to 1 regardless of the argument.
        if (isFromTemp) {
            mTemplateModel.templateId = templateId
            SceneEntitySetMgr.createType = 1
        }
        // Aligns the model id with the draft id, but an empty draft id leaves the model's own id
        // in place.
        if (mTemplateModel.id != SceneEntitySetMgr.draftId) {
            if (SceneEntitySetMgr.draftId.isNotEmpty()) {
                mTemplateModel.id = SceneEntitySetMgr.draftId
            }
        }
        // With isModifyData the baseline is cleared, so the first isTemplateJsonChanged call
        // reports a change; otherwise the model as loaded counts as unchanged.
        mLastTemplateHash = if (isModifyData) 0 else mTemplateModel.hashCode()
        setCurrentScene(0)
    }

    /**
     * Joins the title, every dynamic subtitle line and every text sprite's text, each followed by
     * "#*#", scene by scene. For example, title "A" with no subtitle and one text sprite "B" gives
     * "A#*#B#*#".
     */
    fun getTemplateTextString(): String {
        val buffer = StringBuffer()
        mTemplateModel.apply {
            buffer.append(title)
            buffer.append("#*#")
            subtitle?.takeIf { it.hasSubtitle() }
                    ?.contents?.forEach {
                        buffer.append(it.text)
                        buffer.append("#*#")
                    }
            scenes.forEach { sences ->
                sences.sprites.forEach { sprite ->
                    if (sprite.type == "Text") {
                        buffer.append((sprite as TextSprite).text)
                        buffer.append("#*#")
                    }
                }
            }
        }
        return buffer.toString()
    }

    fun getSubtitleData(): Subtitle? {
        return if (!isInitialized()) null else mTemplateModel.subtitle
    }

    fun hasSubtitle(): Boolean {
        return if (!isInitialized()) false else mTemplateModel.getPlaySubtitle().hasSubtitle()
    }

    /**
     * Counts one for each present background, one for each present special effect and each sprite.
     * A scene with a background, no special effect and 3 sprites adds 4; an unset model gives 0.
     */
    fun getMaterialTotalNum(): Int {

        if (!isInitialized()) {
            return 0
        }

        return mTemplateModel.scenes.fold(0) { count, sences ->
            count + (sences.background?.let { 1 } ?: 0) + (sences.specialEffects?.let { 1 } ?: 0) + sences.sprites
                    .size
        }
    }

    /**
     * True when any scene holds an animated APNG or WebP sprite.
     */
    fun hasMetaRole(): Boolean {
        if (!isInitialized()) {
            return false
        }
        return mTemplateModel.scenes.find {
            it.sprites.find { sprite -> sprite is APNGSprite || sprite is WebPSprite } != null
        } != null
    }

    //动态字幕开启
    fun createSubtitle(): Boolean {
        return getSubtitleData()?.let { it.hasSubtitle() } ?: false
    }

    /**
     * Maps the draft time onto the recording's own timeline, then tests it against the span from
     * the first subtitle line's start to the last line's end. It is false with no subtitle, no
     * recording, no subtitle content or a conversion that throws; only the computed case is
     * logged.
     */
    fun isTimeInSubtitleRange(timeMs: Long): Boolean {
        val subtitle = mTemplateModel.subtitle?:return false
        val recordSound = mTemplateModel.getRecordSound()?:return false
        var result = false
        if (!subtitle.hasSubtitle()) {
            return result
        }
        val startTime2 = subtitle.contents.first().startTimeMs
        val endTime2 = subtitle.contents.last().endTimeMs
        try {
            val soundTime = recordSound.draftTimeToSelfSoundTime(timeMs)
            result = soundTime in startTime2..endTime2
        } catch (e: Exception) {
            return result
        }
        JalvetecLogger.d("开始字幕时间$startTime2 结束时间 $endTime2 当前时间 $timeMs 是否在字幕区间内 $result")
        return result
    }

    /**
     * 获取分镜的整个视频总时长
     */
    fun getTotalTime(): Float {

        return mTemplateModel.scenes.fold(0F) { total, sence ->
            total + sence.duration
        }
    }

    /**
     * 获取分镜中元素总数量
     */
    fun getTotalSpriteNumber(): Int {

        return mTemplateModel.scenes.fold(0) { total, sences ->
            total + (sences.background?.let { 1 } ?: 0) + (sences.specialEffects?.let { 1 } ?: 0) + sences.sprites
                    .size
        }
    }

    /**
     * Returns the vertical label when the model is unset or marked "Vertical"; any other value
     * gives the horizontal label.
     */
    fun getDraftOptimized(): String {
        if (!isInitialized()) {
            return "竖版"
        }
        return if ("Vertical" == mTemplateModel.optimized) "竖版" else "横板"
    }

    fun getSceneTimeRange(): Pair<Float, Float> {
        return getSceneTimeRange(mCurrSceneIndex)
    }

    //通过索引查询分镜时间
    fun getSceneTimeRange(index: Int): Pair<Float, Float> {
        // Walks scenes in order, accumulating durations until reaching index. With durations 5, 8
        // and 3, index 1 gives (5, 13). An index past the end yields the last scene's range, and
        // an empty list yields (0, 0).
        val count = mTemplateModel.scenes.size
        var startTime = 0f
        var endTime = 0f
        for (i in 0 until count) {
            val scene = mTemplateModel.scenes[i]
            // Index 0 always starts at 0; for other indexes each scene starts where the previous
            // one ended.
            startTime = if (index == 0) 0F else endTime
            endTime = (startTime) + scene.duration
            if (i == index) {
                break
            }
        }
        return Pair(startTime, endTime)
    }

    /**
     * The count of scenes, which is the index a scene appended next would occupy.
     */
    fun getSceneIndex(): Int = getScenesCount()

    fun getScenesCount(): Int {
        return mTemplateModel.scenes.size
    }

    fun getScenes(index: Int): Scene? {
        return mTemplateModel.scenes.getSafeNull(index)
    }

    fun getScenes(sceneId: String): Scene? {
        return mTemplateModel.scenes.find {
            it.sceneId == sceneId
        }
    }

    /**
     * Offset of the current scene within the whole draft; no current scene, or any exception from
     * the model, gives 0.
     */
    fun getCurSceneTimeOffset(): Float {
        mCurrScene?.run {
            try {
                return mTemplateModel.getSceneTimeOffset(this)
            } catch (e: Exception) {
            }
        }
        return 0f
    }

    fun setCurrentScene(position: Int) {
        // An out-of-range position is logged and ignored, leaving the previous scene selected.
        if (position < 0 || position >= mTemplateModel.scenes.size) {
            JalvetecLogger.e("setCurrentScene out of bound $position -> " + mTemplateModel.scenes.size)
            return
        }
        mCurrSceneIndex = position
        mCurrScene = mTemplateModel.scenes[position]
        JalvetecLogger.d("setCurrentScene $position")
    }

    /**
     * Swaps both the list positions and the two scenes' index fields, so each index value moves
     * with its slot rather than with its scene. Returns false without changes when either position
     * is out of range.
     */
    fun swapScene(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition >= 0 && toPosition >= 0 && fromPosition < mTemplateModel.scenes.size &&
                toPosition < mTemplateModel.scenes.size) {
            val selectScene = mTemplateModel.scenes[fromPosition]
            val replaceScene = mTemplateModel.scenes[toPosition]
            val selectSceneId = selectScene.index
            val replaceSceneId = replaceScene.index
            replaceScene.index = selectSceneId
            selectScene.index = replaceSceneId
            Collections.swap(mTemplateModel.scenes, fromPosition, toPosition)
            return true
        }
        return false
    }

    fun removeScene(position: Int) {
        // Does not touch mCurrScene or mCurrSceneIndex, so callers must reselect a scene after
        // removing one.
        mTemplateModel.scenes.removeAtSafe(position)
        onSceneTotalTimeChange()

    }

    fun addScene(scene: Scene, position: Int): Boolean {
        // position equal to the list size is allowed and appends; sounds are refit afterwards
        // because the total length changed.
        if (position < 0 || position > mTemplateModel.scenes.size) {
            return false
        }
        mTemplateModel.scenes.add(position, scene)
        onSceneTotalTimeChange()
        return true
    }

    fun resetScene(position: Int) {
        if (position >= 0 && position < mTemplateModel.scenes.size) {
            // Replaces the scene with a blank 10-second one whose index field is 0; sounds are not
            // refit here.
            val newScene = newScene(0)
            mTemplateModel.scenes[position] = newScene
        }
    }

    /**
     * Builds an independent copy of the scene and inserts it right after the original. Returns
     * false for an out-of-range position or when copying throws.
     */
    fun copyScene(position: Int): Boolean {
        if (position >= 0 && position < mTemplateModel.scenes.size) {
            try {
                val item = mTemplateModel.scenes[position]
                val sprites = ArrayList<Sprite>()

                // Each known sprite type has its effects, local data and outward deep-copied
                // before the data-class copy, so the copy shares none of those objects with the
                // source. Text sprites also get a copied font; sprites of any other type yield
                // null and are left out of the copy.
                item.sprites.forEach {
                    var sourceSprite:Sprite?=null
                    when (it) {
                        is TextSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            val font = it.font.deepCopy()
                            sourceSprite = it.copy(
                                    font = font,
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is ImageSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is SvgSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is LottieSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is ChartSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is VideoSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is PhotoFrameSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is GifSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is APNGSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                        is WebPSprite -> {
                            val outward = it.outward.deepCopy()
                            val enterEffect = it.enterEffect?.deepCopy()
                            val exitEffect = it.exitEffect?.deepCopy()
                            val stayEffect = it.stayEffect.deepCopy()
                            val localData = it.localData.deepCopy()
                            sourceSprite = it.copy(
                                    enterEffect = enterEffect,
                                    stayEffect = stayEffect,
                                    exitEffect = exitEffect,
                                    localData = localData,
                                    outward = outward)
                        }
                    }
                    sourceSprite?.let {sprite->
                        sprites.add(sprite)
                    }
                }
                // The sound list is copied only when non-empty; an empty or missing list becomes
                // null in the copy.
                val sound = item.sound?.takeIf { it.isNotEmpty() }?.run {
                    ArrayList<Sound>().apply {
                        this@run.forEach {
                            add(it.deepCopy())
                        }
                    }
                }

                // The copy gets a new sceneId and an index of the current scene count plus one,
                // and carries the default template version.
                val scene = item.copy(
                        background = item.background?.deepCopy(),
                        sprites = sprites,
                        sceneId = UUID.randomUUID().toString(),
                        sound = sound,
                        index = getSceneIndex() + 1,
                        version = ValueOf.TemplateDefault.version
                )
                return addScene(scene, position + 1)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    /**
     * Returns the first selected sprite of the current scene, or null when nothing is selected or
     * no scene is current.
     */
    fun getCurMaterialElements(): Sprite? {
        mCurrScene?.run {
            val index = selectedIndex()
            return if (index != -1) {
                sprites[index]
            } else null
        }
        return null
    }

    /**
     * 分镜时间限制，单位秒
     */

    fun checkScenesMaxTimeLimit(addTime: Float): Boolean {
        // The limit depends on the signed-in user's VIP state, fetched through the router service
        // on every call.
        val maxTime = let {
            val widgetProvide = ARouterManager.navigation("/pay/widget") as WidgetProvide
            if (widgetProvide.getVipMgr().isVIP(AccountUtils.userId)) {//VIP用户分镜时间限制400秒，普通用户180秒
                400F
            } else {
                180F
            }
        }
        // True means adding addTime seconds would exceed the limit: with 175 seconds used and
        // addTime 10, a non-VIP user gets 185 > 180, so true.
        return getTotalTime() + addTime > maxTime
    }

    fun checkAddNewSceneDuration(): Float {
        val maxTime = let {
            val widgetProvide = ARouterManager.navigation("/pay/widget") as WidgetProvide
            if (widgetProvide.getVipMgr().isVIP(AccountUtils.userId)) {//VIP用户分镜时间限制400秒，普通用户180秒
                400F
            } else {
                180F
            }
        }
        // Remaining allowance under the same limit. When it is below the default scene length,
        // that remainder is returned, which can be negative once the total is over the limit;
        // otherwise a new scene gets 10 seconds.
        val needTime = maxTime - getTotalTime()
        return if (needTime < ValueOf.TemplateDefault.scenesDefaultTime) {
            needTime
        } else {
            10F
        }
    }

    /**
     * A draft-level sound of type "Common" is the recording and "Background" is the music; these
     * two methods read mTemplateModel without an initialization guard.
     */
    fun hasRecord(): Boolean {
        mTemplateModel.sound?.find {
            it.type == "Common"
        }?.also {
            return true
        }
        return false
    }

    fun hasMusic(): Boolean {
        mTemplateModel.sound?.find {
            it.type == "Background"
        }?.also {
            return true
        }
        return false
    }

    fun getMusicSound(): Sound? {
        return if (!isInitialized()) null else mTemplateModel.sound?.find { it.type == "Background" }
    }

    fun getRecordSound(): Sound? {
        return if (!isInitialized()) null else mTemplateModel.sound?.find { it.type == "Common" }
    }

    fun removeMusic() {
        if (!isInitialized()) {
            return
        }
        // Drops every background-music entry at draft level, not only the first.
        mTemplateModel.sound?.run {
            removeAll {
                it.type.equals("Background")
            }
        }
    }

    fun removeRecord(removeSubtitle: Boolean = false) {
        if (!isInitialized()) {
            return
        }
        // Iterator removal allows deleting while walking the list. The subtitle is cleared only
        // when removeSubtitle is set and a recording entry is actually found.
        mTemplateModel.sound?.run {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                JalvetecLogger.i("删除了音乐 $size $item")
                if (item.type.equals("Common")) {
                    if (removeSubtitle) mTemplateModel.subtitle = null
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Inserts before index when it is a valid position; any negative or too-large index appends.
     * Nothing happens when no scene is current.
     */
    fun addSprite(sprite: Sprite, index: Int = -1) {
        mCurrScene?.also {
            if (index < 0 || index >= it.sprites.size) {
                it.sprites.add(sprite)
            } else {
                it.sprites.add(index, sprite)
            }
        }
    }

    //将元素添加到指定场景
    fun addTargetScene(sceneId: String?, sprite: Sprite): Boolean {
        if (!sceneId.isNullOrEmpty()) {
            mTemplateModel.scenes.forEach {
                if (it.sceneId == sceneId) {
                    // An end time past the target scene's duration is clamped to that duration
                    // before the sprite is added. Only the first scene with a matching id receives
                    // it; a null, empty or unknown id returns false.
                    if (sprite.localData.endTime > it.duration) {
                        sprite.localData.endTime = it.duration
                        if (sprite.startTime >= sprite.localData.endTime) {
                            //如果原本开始时间都大于  新分镜裁剪后的结束时间。则将开始时间重置为 0（不做其他处理）
                            sprite.startTime = 0F
                        }
                    }
                    it.sprites.add(sprite)
                    return true
                }
            }
        }
        return false
    }

    fun removeSpriteAt(index: Int): Sprite? {
        mCurrScene?.also {
            // List.removeAt throws for an out-of-range index, so callers pass a valid position in
            // the current scene.
            return it.sprites.removeAt(index)
        }
        return null
    }

    /**
     * Clears the change baseline and the guide state together, ahead of loading another draft.
     */
    fun resetTemplateJsonChanged() {
        JalvetecLogger.d("调用重置模板管理器")
        mLastTemplateHash = 0
        isGuide = false
        step=null
    }

    fun isTemplateJsonChanged(): Boolean {
        if (!isInitialized()) {
            return false
        }

        // A hash of 0 always reports a change without storing it; any other new hash is stored, so
        // repeated calls on an unchanged model report a change only once.
        val newHash = mTemplateModel.hashCode()
        if (newHash == 0) {
            return true
        } else if (newHash != mLastTemplateHash) {
            mLastTemplateHash = newHash
            return true
        }
        return false
    }

    fun indexOfSprite(sprite: Sprite): Int {
        // Position of the sprite in the current scene, found by equals; -1 when there is no
        // current scene, the list is empty or the sprite is absent.
        return mCurrScene?.takeIf { it.sprites.isNotEmpty() }?.run {
            sprites.indexOf(sprite)
        } ?: -1
    }

    /**
     * Searches the current scene's own sound list, not the draft-level sounds; -1 in every missing
     * case.
     */
    fun indexOfSound(sound: Sound): Int {
        return mCurrScene?.run {
            this.sound?.takeIf { it.isNotEmpty() }?.run {
                indexOf(sound)
            } ?: -1
        } ?: -1
    }

    /**
     * Collects resourceIds of sprites whose url is not an existing local file; sprites with a null
     * resourceId are skipped.
     */
    fun getSpriteId(): List<String> {
        return mTemplateModel.run {
            val list = ArrayList<String>()
            scenes.forEach {
                it.sprites.forEach { sprite ->
                    if (!sprite.url.isFileExists()) {
                        val id = sprite.resourceId
                        if (id != null) {
                            list.add(id)
                        }
                    }
                }
            }
            list
        }
    }

    /**
     * True as soon as any sprite's url points to an existing local file.
     */
    fun getUsePersonalMaterial(): Boolean {
        mTemplateModel.apply {
            scenes.forEach {
                it.sprites.forEach { sprite ->
                    if (sprite.url.isFileExists()) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * An unset model is treated as vertical.
     */
    fun isVertical() = if (isInitialized()) "Vertical" == mTemplateModel.optimized else true

    fun getUseBackgroundMusic() = mTemplateModel.hasMusic()

    /**
     * 计算替换视频占位图数
     */
    fun calculateReplaceVideoCount(): Int {

        // Counts unlocked video placeholders: every VideoSprite, and each PhotoFrameSprite whose
        // fill content is video.
        return mTemplateModel.scenes.fold(0) { count, sence ->
            count + (sence.sprites.let {
                if (it.isEmpty()) {
                    0
                } else {
                    it.fold(0) { sum, sprite ->
                        val isVideo = when (sprite) {
                            is VideoSprite -> true
                            is PhotoFrameSprite -> sprite.fillContent.isVideo()
                            else -> false
                        }
                        if (isVideo && !sprite.isLock) sum + 1 else sum
                    }
                }
            })
        }
    }

    /**
     * 计算替换图片占位图数
     */
    fun calculateReplaceImageCount(): Int {

        return mTemplateModel.scenes.fold(0) { count, sence ->
            count + (sence.sprites.let { elements ->
                if (elements.isEmpty()) {
                    0
                } else {
                    elements.fold(0) { sum, sprite ->
                        val isPhoto = when (sprite) {
                            is ImageSprite -> true
                            is PhotoFrameSprite -> (sprite.fillContent?.isVideo() == false)
                            else -> false
                        }
                        if (isPhoto && !sprite.isLock) sum + 1 else sum
                    }
                }
            })
        }
    }

    /**
     * 计算替换占位图数 照片，视频
     */
    fun calculateReplaceSpriteCount(): Pair<Int, Int> {

        // Classifies each unlocked sprite as 1 for photo, 2 for video or 0 for neither, then
        // tallies; a photo frame counts as video when its fill is video and as photo otherwise.
        var photoCount = 0
        var videoCount = 0

        mTemplateModel.scenes.forEach { sence ->
            sence.sprites.forEach { sprite ->
                if (!sprite.isLock) {
                    val spriteType = when (sprite) {
                        is ImageSprite -> 1
                        is VideoSprite -> 2
                        is PhotoFrameSprite -> {
                            if (sprite.fillContent.isVideo()) {
                                2
                            } else {
                                1
                            }
                        }
                        else -> {
                            0
                        }
                    }
                    when (spriteType) {
                        1 -> {
                            photoCount++
                        }
                        2 -> {
                            videoCount++
                        }
                        else -> {
                        }
                    }
                }

            }
        }
        return Pair(photoCount, videoCount)
    }

    /**
     * Appends a default scene and refits draft sounds, because total time grew.
     */
    fun TemplateModel.addScene(duration: Float = 10F) {
        scenes.add(newScene(duration = duration))
        onSceneTotalTimeChange()
    }

    /**
     * Inserts at position, with position equal to size appending, but does not refit sounds,
     * unlike the appending overload.
     */
    fun TemplateModel.addScene(position: Int, duration: Float = 10F): Boolean {
        if (position < 0 || position > scenes.size) {
            return false
        }
        scenes.add(position, newScene(duration = duration))
        return true
    }

    fun TemplateModel.getChildCount(): Int {
        return scenes.fold(0) { count, sence ->
            count + sence.sprites.size
        }
    }

    /**
     * With the default index of -1 the new scene's index field equals the current scene count,
     * which is its position when appended. The background is sized to the device screen and uses
     * the default color, and both transitions are "None" with 0.5 seconds.
     */
    private fun newScene(index: Int = -1, duration: Float = 10F): Scene {
        return Scene(
                sceneId = UUID.randomUUID().toString(),
                index = if (index == -1) getSceneIndex() else index,
                background = Background(
                        UUID.randomUUID().toString(),
                        "",
                        1.0f,
                        0f,
                        ValueOf.TemplateDefault.backgroundColor,
                        ViewUtils.getScreenWidth(),
                        ViewUtils.getScreenHeight()),
                sound = ArrayList<Sound>(),
                duration = duration,
                exitEffect = TransformEffect("None", 0.5f),
                enterEffect = TransformEffect("None", 0.5f))
    }

    /**
     * Selection lives in each sprite's localData, so several may be flagged at once; these helpers
     * act on the first match or on all of them.
     */
    fun isSelected(): Boolean {
        mCurrScene?.sprites?.forEach {
            if (it.localData.isSelect) {
                return true
            }
        }
        return false
    }

    fun getCurrentSprite(): Sprite? {
        mCurrScene?.sprites?.forEach {
            if (it.localData.isSelect) {
                return it
            }
        }
        return null
    }

    fun getCurrentSceneSound(): Sound? {
        mCurrScene?.sound?.forEach {
            if (it.isSelected) {
                return it
            }
        }
        return null
    }

    fun clearSelectedSprite() {
        mCurrScene?.sprites?.forEach {
            it.localData.isSelect = false
        }
    }

    fun clearSelectedSceneSound() {
        mCurrScene?.sound?.forEach {
            it.isSelected = false
        }
    }

    /**
     * Index of the first selected sprite in this scene, or -1.
     */
    fun Scene.selectedIndex(): Int {
        sprites.forEachIndexed { index, sprite ->
            if (sprite.localData.isSelect) {
                return index
            }
        }
        return -1
    }

    /**
     * 计算分镜时间差 通过视频资源剪切 处理元素停留时间
     */
    fun calculateSceneDurationByVideoDuration(sprite: Sprite, durationSecond: Long, scene: Scene) {
        // Fits the scene to a trimmed video of durationSecond seconds. When the video is longer,
        // every sprite's stay duration and end time grow by the difference and so does the scene;
        // when shorter, the scene shrinks as far as other sprites allow.
        val spriteDuration = sprite.stayEffect.duration
        val videoDuration = durationSecond.toFloat()
        // Growth example: stay 5, video 8 gives a change of 3, so every sprite and the scene gain
        // 3 seconds.
        if (videoDuration > spriteDuration) {
            val changeDuration = videoDuration - spriteDuration
            scene.sprites.forEach {
                it.stayEffect.duration += (changeDuration)
                it.localData.endTime += (changeDuration)
            }
            scene.duration += changeDuration
        } else if (videoDuration < spriteDuration) {
            val sceneDuration = scene.duration
            val changeDuration = spriteDuration - videoDuration
            // The cut is limited so no sprite whose end lies within the cut would keep less than 1
            // second: scene 10, a sprite at 0..10 and another at 8..10, video 4 against stay 10
            // gives a change of 6, capped to 10 - (8 + 1) = 1.
            var needCutDuration = changeDuration
            scene.sprites.forEach {
                val remainDuration = sceneDuration - it.localData.endTime
                if (remainDuration < changeDuration && it.stayEffect.duration - (changeDuration - remainDuration) < 1) {
                    needCutDuration = Math.min(needCutDuration, sceneDuration - (it.startTime + 1))
                }
            }
            // Only sprites whose tail gap is smaller than the cut are shortened, by the part of
            // the cut the gap cannot absorb. In the example both sprites lose 1 second, end at 9,
            // and the scene becomes 9.
            scene.sprites.forEach {
                val remainDuration = sceneDuration - it.localData.endTime
                if (remainDuration < needCutDuration) {
                    it.stayEffect.duration -= (needCutDuration - remainDuration)
                    it.localData.endTime = it.startTime + it.stayEffect.duration
                }
            }
            scene.duration -= needCutDuration
        }
        // Sounds are refit after either branch; if durations are equal only this runs.
        onSceneTotalTimeChange()
    }

    /**
     * Rewrites the model in place for another client's layout: scene index and sprite zIndex
     * become list positions, and entry durations are set. Each stay duration then drops by its
     * enter and exit effect time, which adapterTemplateFromiOS adds back.
     */
    fun adapterTemplateToiOS(templateModel: TemplateModel) {
        templateModel.apply {
            scenes.forEachIndexed { index, sence ->
                sence.index = index
                // Any scene entry transition other than "None" is fixed at 1 second.
                if (sence.enterEffect.type != "None") {
                    sence.enterEffect.apply {
                        duration = 1f
                    }
                }
                sence.sprites.forEachIndexed { elementIndex, sprite ->
                    sprite.zIndex = elementIndex
                    if (sprite is TextSprite) {
                        if (sprite.enterEffect?.type != "None") {
                            // Write and Type reveal text at 100 ms per character: 12 characters
                            // give 1.2 seconds, and empty text gives 0, replaced by 0.5. Other
                            // effect types get 0.5.
                            val duration = when (sprite.enterEffect?.type) {
                                "Write" -> ((sprite.text.length * 100).toFloat() / 1000)
                                "Type" -> ((sprite.text.length * 100).toFloat() / 1000)
                                else -> 0.5F
                            }
                            sprite.enterEffect?.duration = if (duration <= 0.0f) 0.5F else duration
                        }
                        // The write and type entries replace the stay animation with "None".
                        if (sprite.enterEffect?.type == "Write") {
                            sprite.stayEffect.type = "None"
                        } else if (sprite.enterEffect?.type == "Type") {
                            sprite.stayEffect.type = "None"
                        }
                    }
                    val stayEffect = sprite.stayEffect

                    // Text sprites lose their own effect duration, other sprites a fixed 0.5
                    // seconds per entry or exit effect. An image with both effects and stay 5
                    // leaves with stay 4.
                    sprite.enterEffect?.takeIf { it.isEnterEffect() }?.run {
                        // 文字特殊处理
                        stayEffect.duration -= (if (sprite is TextSprite) {
                            duration
                        } else {
                            0.5F
                        })
                    }
                    sprite.exitEffect?.takeIf { it.isExitEffect() }?.run {
                        stayEffect.duration -= (if (sprite is TextSprite) {
                            duration
                        } else {
                            0.5F
                        })
                    }
                }
                // Sounds with no duration but a positive millisecond range get it in seconds: 2000
                // to 5000 gives 3.0.
                sence.sound?.forEach {
                    if ((it.duration == 0f) && (it.endTime > it.startTime)) {
                        it.duration = ((it.endTime - it.startTime).toFloat() / 1000)
                    }
                }
            }
            templateModel.sound?.forEach {
                if ((it.duration == 0f) && (it.endTime > it.startTime)) {
                    it.duration = ((it.endTime - it.startTime).toFloat() / 1000)
                }
            }
        }
    }

    /**
     * Reverses adapterTemplateToiOS: restores order from index and zIndex, adds effect time back
     * into stay durations and fills missing end times.
     */
    fun adapterTemplateFromiOS(templateModel: TemplateModel) {
        templateModel.apply {
            scenes.sortBy { it.index }
            scenes.forEach {
                it.background?.let { background ->
                    if (background.bgType() == Background.Type.VIDEO) {
                        background.width = resolution.width.toInt()
                        background.height = resolution.height.toInt()
                    }
                }
                it.sprites.sortBy { sprite -> sprite.zIndex }
                it.sprites.forEach { sprite ->
                    val stayEffect = sprite.stayEffect
                    sprite.enterEffect?.takeIf { it.isEnterEffect() }?.run {
                        stayEffect.duration += (if (sprite is TextSprite) {
                            duration
                        } else {
                            0.5F
                        })
                    }
                    sprite.exitEffect?.takeIf { it.isExitEffect() }?.run {
                        stayEffect.duration += (if (sprite is TextSprite) {
                            duration
                        } else {
                            0.5F
                        })
                    }
                }
                it.sound?.forEach {
                    // An end time of 0 with a positive duration becomes start plus duration in
                    // milliseconds: start 1000 and 2.5 seconds give 3500.
                    if (it.endTime == 0) {
                        if (it.duration > 0) {
                            it.endTime = it.startTime + (it.duration * 1000).toInt()
                        }
                    }
                }
            }
            templateModel.sound?.forEach {
                if (it.endTime == 0) {
                    if (it.duration > 0) {
                        it.endTime = it.startTime + (it.duration * 1000).toInt()
                    }
                }
            }
        }
    }

    fun adapterTemplateFromWeb(templateModel: TemplateModel) {

        // Turns the web music list into a background Sound and then removes the web list from the
        // model.
        var type2Index: Int = -1
        val webMusicBean = templateModel.music
        var type2WebAudioBean: WebAudioBean? = null
        var musicVolume = 50
        webMusicBean?.apply {
            // Only the first entry of type WEB_MUSIC_TYPE is used; later matches are skipped once
            // one is found. Its volume is read from the same position in the volume list,
            // and stays 50 when that list is shorter.
            data.forEachIndexed { index, webAudioBean ->
                if (type2WebAudioBean == null && webAudioBean.type == WEB_MUSIC_TYPE) {
                    type2WebAudioBean = webAudioBean
                    type2Index = index
                    if (type2Index <= volume.lastIndex) {
                        musicVolume = volume[type2Index]
                    }
                    return@forEachIndexed
                }
            }
        }
        // Only added when a type-2 entry exists and the model has no background music yet, so
        // existing music is never replaced.
        if (type2WebAudioBean != null && !templateModel.hasMusic()) {
            // endTime is cut[1] seconds turned into milliseconds, and the play window comes
            // straight from timeSlot; both arrays must hold at least two values or indexing
            // throws.
            val sound = Sound(
                    resourceId = type2WebAudioBean!!.resourceId,
                    url = type2WebAudioBean!!.url,
                    startTime = 0,
                    endTime = (type2WebAudioBean!!.cut[1] * 1000).toInt(),
                    playStartTime = type2WebAudioBean!!.timeSlot[0],
                    playEndTime = type2WebAudioBean!!.timeSlot[1],
                    type = "Background",
                    title = type2WebAudioBean!!.title ?: "",
                    volume = musicVolume
            )
            // add returns a Boolean, never null, so the fallback lambda runs only when the sound
            // list itself is null and a new one-item list is created.
            templateModel.sound?.add(sound) ?: {
                templateModel.sound = ArrayList<Sound>().apply { add(sound) }
            }()
        }
        // Cleared even when no sound was added, so a later call finds no web music.
        templateModel.music = null
    }

    fun onSceneTotalTimeChange() {
        //分镜总时长变化导致音乐重新计算播放时间
        mTemplateModel.sound?.let { sounds ->
            val totalTime = mTemplateModel.getTotalTime()
            sounds.forEach {
                if (it.getPath().isFileExists()) {
                    // Only sounds whose file exists locally are refit. playEndTime in seconds is
                    // capped at both playStartTime plus total scene time and the file length: play
                    // start 5, total 30 and a 20000 ms file give 20.
                    it.playEndTime = Math.min((it.playStartTime + totalTime), it.getAudioFileDuration() / 1000f)
                    // endTime in milliseconds is capped at one play-through after startTime and at
                    // the total scene time converted to milliseconds.
                    it.endTime = Math.min((it.startTime + it.playOnceTimeMs()), totalTime.secToMills())
                }
            }
        }
    }

    /**
     * Derives each sprite's outward box from its matrix: the viewbox center is mapped through the
     * matrix to find the on-screen center, and the scaled size is centered on it. A 100 by 50
     * viewbox at scale 2 with its center mapped to (300, 200) gives a 200 by 100 box at x 200, y
     * 150.
     */
    fun calculateOutward(templateModel: TemplateModel) {
        val origin = FloatArray(9)
        val endVal = 2f
        templateModel.scenes.forEach {
            it.sprites.forEach { sprite ->
                val localData = sprite.localData
                localData.matrix.getValues(origin)
                val matrix = localData.matrix
                val spriteWidth = localData.viewbox.width()
                val spriteHeight = localData.viewbox.height()
                val point = MatrixUtils.getPointByMatrix(matrix, spriteWidth / endVal, spriteHeight / endVal)

                val scaleX = sprite.localData.scaleX
                val scaleY = sprite.localData.scaleY

                val realWidth = scaleX * spriteWidth
                val realHeight = scaleY * spriteHeight

                val outward = sprite.outward
                outward.width = realWidth
                outward.height = realHeight
                outward.x = point.x - realWidth / endVal
                outward.y = point.y - realHeight / endVal
                // Rotation is copied directly from the local rotate value.
                outward.rotation = localData.rotate
            }
        }
    }

    /**
     * 将自由裁切的偏移量从本地坐标还原为 web 端坐标
     */
    fun adapterTemplateCropDataToWeb(templateModel: TemplateModel) {
        val endVal = 2f
        templateModel.scenes.forEach {
            it.sprites.forEach {
                // Only freedom-cropped image sprites are shifted, and isAdapterWebDeltaXY records
                // which coordinate form the deltas are in, so running either direction twice does
                // not shift them twice.
                if (it is ImageSprite) {
                    val cropData = it.cropData
                    if (cropData != null && it.isFreedom && cropData.isAdapterWebDeltaXY) {
                        // The shift is half the difference between crop size and original size:
                        // width 400 against original 300 gives 50, so deltaX 60 becomes 10 here.
                        val offsetX = (cropData.width / endVal - cropData.originWidth / endVal)
                        val offsetY = cropData.height / endVal - cropData.originHeight / endVal
                        cropData.deltaX = cropData.deltaX - offsetX
                        cropData.deltaY = cropData.deltaY - offsetY
                        cropData.isAdapterWebDeltaXY = false
                    }
                }
            }
        }
    }

    fun adapterTemplateCropDataFromWeb(templateModel: TemplateModel) {
        val endVal = 2f
        templateModel.scenes.forEach {
            it.sprites.forEach {
                if (it is ImageSprite) {
                    val cropData = it.cropData
                    // Only deltas still in web form, with the flag false, are converted; the flag
                    // is then set true. Using the same numbers, deltaX 10 becomes 60.
                    if (cropData != null && it.isFreedom && cropData.isAdapterWebDeltaXY == false) {
                        val offsetX = (cropData.width / endVal - cropData.originWidth / endVal)
                        val offsetY = cropData.height / endVal - cropData.originHeight / endVal
                        cropData.apply {
                            deltaX += offsetX
                            deltaY += offsetY
                            isAdapterWebDeltaXY = true
                        }
                    }
                }
            }
        }
    }

    fun getDefaultTransformEffect(type:String):TransformEffect{
        return TransformEffect(
                type,
                //无特效时长为0，其他0.5
                if (type == "None") 0F else 0.5F
        )
    }
    fun getTemplateModelJson(model:TemplateModel):String{
        return mGson.toJson(model,TemplateModel::class.java)
    }
    /**
     * True when Gson can parse the text into a TemplateModel without throwing; the parsed result
     * is discarded.
     */
    fun verifyTemplateJson(json:String):Boolean{
       return try {
            mGson.fromJson(json,TemplateModel::class.java)
            true
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }
}
