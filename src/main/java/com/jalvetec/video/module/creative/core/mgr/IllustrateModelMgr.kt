/*
 * Holds the editor's template and draft, turns each draft path step into a scene, and writes the
 * scenes back into a draft. One of the init overloads loads a draft and returns its template id,
 * setTemplateModel supplies the template, and initScenes builds the scenes. Each scene takes the
 * first template variant whose title, text and media counts and board style fit its content.
 * updateSceneSlots then places every scene slot and global decoration along the template path, and
 * each add, copy, remove or finished swap reruns it. confirmTemplateModel and returnTemplateModel
 * keep a snapshot for reverting template changes.
 */
package com.jalvetec.video.module.creative.core.mgr

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.google.gson.Gson
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.file.getStringFromAssets
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.video.module.creative.core.ext.getVideoCreativeResSize
import com.jalvetec.video.module.entity.creative.Assets
import com.jalvetec.video.module.entity.creative.IllustrateBody
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateRules
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.entity.creative.IllustrateSlots
import com.jalvetec.video.module.entity.creative.IllustrateStep
import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals
import com.jalvetec.video.module.entity.creative.IllustrateTemplateModel
import com.jalvetec.video.module.entity.creative.IllustrateVariant
import com.jalvetec.video.module.entity.creative.IllustrateVisual
import com.jalvetec.video.module.entity.creative.LocalJudgeBean
import com.jalvetec.video.module.entity.creative.TextPadding
import com.jalvetec.video.module.entity.creative.TextStyle
import com.jalvetec.video.module.entity.creative.VariantsItem
import com.jalvetec.video.module.entity.net.IllustrateStyleBean
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.UUID

import kotlin.math.log
import kotlin.math.sqrt

/**
 * As an object, its fields are process-wide: every caller reads and changes the same template,
 * draft and scene list until release clears them.
 */
object IllustrateModelMgr {
    /**
     * Plain flag touched only through isFree() and setFree(); nothing else in this object reads
     * it.
     */
    private var isFree = false
    private var mTemplateModel: IllustrateTemplateModel? = null
    /**
     * Revert snapshot: setTemplateModel fills it only while mTempTemplateId is null or empty,
     * confirmTemplateModel overwrites it with a deep copy, and returnTemplateModel copies it back.
     */
    private var mTempTemplateModel: IllustrateTemplateModel? = null
    private var mTempTemplateId: String? = null
    /**
     * Draft as loaded; getDraftModel works on a deep copy of it rebuilt from the live scenes.
     */
    private var mDraftModel: IllustrateDraftModel? = null
    /**
     * Live ordered scene list; after updateSceneSlots each scene's index equals its position here.
     */
    private val mScenes = ArrayList<IllustrateScene>()
    /**
     * Decorations laid along the path, rebuilt by updateGlobalVisual at the end of every slot
     * layout.
     */
    private val mGlobalVisuals = ArrayList<IllustrateStepVisuals>()
    /**
     * Current template id; setDraftModel also overwrites it with a non-empty id taken from the
     * draft's first body.
     */
    private var mTemplateId = ""
    private var mDraftId = ""
    var mDraftTitle = ""
    //是否是编辑的自由创作模板type
    private var mIsFreedomType: Boolean = false
    /**
     * Default entry type; getTemplateEntryType maps this exact string to a mode name that depends
     * on the freedom flag.
     */
    private var mEntryType = "任意草稿"

    private const val KEY_ILLUSTRATE_TEMPLATE_RES = "KEY_ILLUSTRATE_TEMPLATE_RES"
    private const val KEY_ILLUSTRATE_TEMPLATE_TEXT_STYLE = "KEY_ILLUSTRATE_TEMPLATE_TEXT_STYLE"

    /**
     * Created on first use by IllustrateModelMgrGsonFactory; parses the bundled JSON files and the
     * per-step freedom style, and serializes that style back.
     */
    private val mGson: Gson by lazy(IllustrateModelMgrGsonFactory)


    /**
     * Rebuilds the scenes only when both a template and a draft exist; otherwise the scene list is
     * left untouched. On the first call the loaded draft is used; once scenes exist, the draft is
     * regenerated from them, so rerunning after a template switch keeps the user's content and
     * only re-picks variants and slots.
     */
    fun initScenes() {
        val template = mTemplateModel
        // Order matters: getDraftModel reads mScenes, so it has to run before the clear below.
        val draftModel = if (mScenes.isEmpty()) mDraftModel else getDraftModel()
        if (template != null && draftModel != null) {
            mScenes.clear()
            mGlobalVisuals.clear()
            createScenesFromDraft(draftModel).forEach { mScenes.add(it) }
            updateSceneSlots()
        }
    }

    /**
     * Builds one scene per path step of the draft's first body, from that step's elements and
     * visuals, its board name, its remark and its optional freedom style. Every scene starts with
     * the template's first path-step slot; updateSceneSlots later swaps in the slot for its
     * position. Returns an empty list when no template is set.
     */
    fun createScenesFromDraft(draft: IllustrateDraftModel): ArrayList<IllustrateScene> {
        val scenes = ArrayList<IllustrateScene>()
        if (mTemplateModel != null) {
            val size = draft.bodys[0].pathSteps.size
            val pathStepSlots: MutableList<IllustrateSlots> = mTemplateModel!!.objects[0].fields.templateFile.overview.pathStepSlots
            for (i in 0 until size) {
                val (elements, visuals) = getElementsList(draft, i)
                var remark = draft.bodys[0].pathSteps[i].remark ?: ""
                val slots: IllustrateSlots = pathStepSlots[0]
                val judgeBean = LocalJudgeBean(false)
                judgeBean.displayBoardType = draft.bodys[0].pathSteps[i].name
                val freedomStyle = draft.bodys[0].pathSteps[i].freedom_style
                if (freedomStyle != null) {
                    // freedom_style is stored as a JSON string and is parsed so that
                    // fixFreedomSlotSize and getDraftModel can use the bean; it stays null when
                    // the step has no style.
                    judgeBean.styleBean = mGson.fromJson(freedomStyle, IllustrateStyleBean::class.java)
                }
                judgeBean.remark = remark
                val illustrateScene = IllustrateScene(i, slots, elements, visuals, judgeBean)
                // In freedom mode, title and text elements are widened to match the scene's media
                // before the scene is stored.
                if (isFreedomIllustrateType()) {
                    fixFreedomSlotSize(illustrateScene.elements, illustrateScene.localJudgeBean.styleBean)
                }
                scenes.add(illustrateScene)
            }
        }
        return scenes
    }

    /**
     * Also seeds the revert snapshot with this same instance, but only when no snapshot id exists
     * yet, so the first template set after release stays the revert point until
     * confirmTemplateModel is called.
     */
    fun setTemplateModel(id: String, model: IllustrateTemplateModel) {
        mTemplateId = id
        mTemplateModel = model
        setTempTemplateModel(id, model)
    }

    private fun setTempTemplateModel(id: String, model: IllustrateTemplateModel?) {
        if (mTempTemplateId.isNullOrEmpty()) {
            mTempTemplateId = id
            mTempTemplateModel = model
        }
    }

    /**
     * Makes the current template the new revert point; the deep copy keeps later edits to
     * mTemplateModel out of the snapshot.
     */
    fun confirmTemplateModel() {
        mTempTemplateId = mTemplateId
        mTempTemplateModel = mTemplateModel?.deepCopy()
    }

    /**
     * Restores the snapshot id and a fresh deep copy of the snapshot, so a revert can be repeated.
     * Returns false only when a snapshot id exists and equals the current id; with no snapshot id
     * it returns true and leaves the id as it is.
     */
    fun returnTemplateModel(): Boolean {
        var isChange = true
        mTempTemplateId?.apply {
            isChange = this != mTemplateId
            mTemplateId = this
        }
        mTempTemplateModel?.apply {
            mTemplateModel = this.deepCopy()
        }
        return isChange
    }

    fun setDraftModel(id: String, model: IllustrateDraftModel) {
        mDraftId = id
        mDraftModel = model
        // A non-empty template id stored in the draft's first body replaces mTemplateId, so
        // getTemplateId then reports the draft's template.
        if (model?.bodys != null && model.bodys.isNotEmpty()) {
            model.bodys.first().templateId?.apply {
                if (!this.isNullOrEmpty()) { mTemplateId = this }
            }
        }
    }



    fun getBackground(index: Int = -1): String {
        // When IllustrateMgr reports that its own template source is in use, the background is its
        // URL for the index; otherwise it is the template file's background image name, or an
        // empty string without a template.
        return if (IllustrateMgr.isUseFromJalvetecTemplate()) {
            IllustrateMgr.getAnimModelBgUrl(index)
        } else {
            mTemplateModel?.objects?.get(0)?.fields?.templateFile?.backgroundImageName
                    ?: ""
        }
    }

    fun getScene(index: Int): IllustrateScene? {
        return mScenes.getSafeNull(index)
    }

    val sceneCount: Int
        get() = mScenes.size

    /**
     * Returns a new list holding the same scene objects: callers may reorder or shrink it without
     * touching mScenes, but edits to a scene are shared.
     */
    val scenes: ArrayList<IllustrateScene>
        get() {
            val scenes = ArrayList<IllustrateScene>()
            scenes.addAll(mScenes)
            return scenes
        }

    /**
     * Same copy rule as scenes: a fresh list of the shared visual objects.
     */
    val globalVisuals: ArrayList<IllustrateStepVisuals>
        get() {
            val visuals = ArrayList<IllustrateStepVisuals>()
            visuals.addAll(mGlobalVisuals)
            return visuals
        }

    fun getGlobalVisuals(index: Int): IllustrateStepVisuals? {
        return mGlobalVisuals.getSafeNull(index)
    }

    /**
     * Only reorders; slots, points and indices stay stale until onSwapEnd runs updateSceneSlots,
     * so a drag can swap many times and lay out once at the end.
     */
    fun swapScene(from: Int, to: Int) {
        Collections.swap(mScenes, from, to)
    }

    fun onSwapEnd() {
        updateSceneSlots()
    }

    /**
     * Linear search of the template's rules by id; false when there is no template or no match.
     */
    private fun isRuleExists(rule: String): Boolean {
        mTemplateModel?.objects?.get(0)?.fields?.templateFile?.overview?.rules?.forEach { it ->
            if (it.id == rule) return true
        }
        return false
    }

    /**
     * For each scene, deep-copies one template path-step visual and, when its rule exists, moves
     * it along the template path as updateSceneSlots does for slots, with its own running offsets
     * and a distance starting at 0. The result is sorted and replaces mGlobalVisuals; with no path
     * visuals the list stays empty.
     */
    private fun updateGlobalVisual() {
        if (mTemplateModel == null) return
        mGlobalVisuals.clear()
        val overview = mTemplateModel!!.objects[0].fields.templateFile.overview
        // Same template property as maxSceneLimit, but read directly; a value of -1 changes which
        // visuals are kept below.
        val maxPathStepLimit: Int = mTemplateModel!!.objects[0].fields.templateFile.properties.maxPathSteps
        /**需要按组合规则摆放全局道具*/
        var currentPath: String = overview.path ?: ""
        val pathTmp = IllustrateMgr.getPathObj(currentPath)
        val pathVisuals: MutableList<IllustrateStepVisuals> = mTemplateModel!!.objects[0].fields.templateFile.overview.pathStepVisuals
        if (pathVisuals.isNotEmpty()) {
            val updateVisuals = ArrayList<IllustrateStepVisuals>()

            /**遍历场景,重新计算每个场景的装饰物位置*/
            var distance = 0F
            val sceneSize = mScenes.size
            //临时变量
            var offsetX = 0F
            var offsetY = 0F
            var offsetScale = 0F
            var offsetRotate = 0F
            var offsetWidth = 0F
            var offsetHeight = 0F

            for (i in 0 until sceneSize) {
                // With a -1 limit, entries cycle by the visual count. Under any other limit with 5
                // scenes and 3 slots, scenes 3 and 4 reuse entries 0 and 1; with 2 scenes and 3
                // slots the scene index is used as is.
                val illustrateStepVisuals = pathVisuals[if (maxSceneLimit == -1) {
                    i % pathVisuals.size
                } else if (mScenes.size > overview.pathStepSlots.size) {
                    i % overview.pathStepSlots.size
                } else {
                    i
                }].deepCopy()

                val rule = illustrateStepVisuals.rule
                if (isRuleExists(rule)) {
                    getRules(rule)?.also {
                        //计算x，y坐标
                        offsetX = it.x.getValue(offsetX)
                        offsetY = it.y.getValue(offsetY)
                        offsetScale = it.scale.getValue(offsetScale)
                        offsetRotate = it.rotate.getValue(offsetRotate)
                        offsetWidth = it.width.getValue(offsetWidth)
                        offsetHeight = it.height.getValue(offsetHeight)
                        // The path string is repeated, space-separated, and re-parsed until it is
                        // longer than the distance, so decorations continue past the end of one
                        // copy; a path measuring 1000 with distance 1500 gets a second copy
                        // appended. The zero-length check ends the loop when the path parses to
                        // nothing, since appending would never help.
                        while (distance >= IllustrateMgr.getPathLength(pathTmp)) {
                            currentPath += " " + overview.path
                            pathTmp.set(IllustrateMgr.getPathObj(currentPath))
                            if (IllustrateMgr.getPathLength(pathTmp) == 0f) break
                        }
                        val point = IllustrateMgr.getPosition(pathTmp, distance)
                        // The path point and offsets are added to the visual's own template
                        // translate, so template coordinates act as a local shift from the path
                        // position.
                        illustrateStepVisuals.transform.translate.x = illustrateStepVisuals.transform.translate.x + (point.x + offsetX)
                        illustrateStepVisuals.transform.translate.y = illustrateStepVisuals.transform.translate.y + (point.y + offsetY)
                        JalvetecLogger.d("装饰物的坐标${i} - ${illustrateStepVisuals.transform.translate.x},${illustrateStepVisuals.transform.translate.y}，$distance")
                        /**坐标偏移之后更新每个visual的rotate,width,height，注意：这里的offsetRotate是累加*/
                        illustrateStepVisuals.transform.rotate = illustrateStepVisuals.transform.rotate + offsetRotate
                        illustrateStepVisuals.bounds.width = illustrateStepVisuals.bounds.width + offsetWidth
                        illustrateStepVisuals.bounds.height = illustrateStepVisuals.bounds.height + offsetHeight
                        /**计算下一个装饰物的距离*/
                        distance = it.distance.getValue(distance)
                    }
                    // With a limit of -1 only decorations whose rule exists are kept. With any
                    // other limit each decoration is kept once, rule or not, and one without a
                    // rule keeps its template position.
                    if (maxPathStepLimit == -1) {
                        updateVisuals.add(illustrateStepVisuals)
                    }
                }
                if (maxPathStepLimit != -1) {
                    updateVisuals.add(illustrateStepVisuals)
                }
            }
            // Sorting is skipped for zero or one item.
            if (updateVisuals.size > 1) {
                updateVisuals.sortWith(IllustrateModelMgrGlobalVisualZIndexComparator())
            }
            JalvetecLogger.d("全局装饰物数量 ${updateVisuals.size}")
            mGlobalVisuals.addAll(updateVisuals)
        }
    }


    /**
     * 计算slotBounds和slotTransform
     */
    private fun updateSceneSlots() {
        // Lays out scenes in list order. For each one it renumbers index, deep-copies the template
        // slot chosen by the same index rule as the decorations, and moves it along the path by
        // the rule's offsets and distance. It then stores the slot on the scene and its position
        // in localJudgeBean.point. Offsets and distance accumulate across scenes. It ends by
        // rebuilding the global visuals, so both layouts follow the current order.
        if (mTemplateModel == null) return
        val overview = mTemplateModel!!.objects[0].fields.templateFile.overview
        var currentPath = overview.path ?: ""
        val pathTmp = IllustrateMgr.getPathObj(currentPath)
        val pathStepSlots: MutableList<IllustrateSlots> = mTemplateModel!!.objects[0].fields.templateFile.overview.pathStepSlots
        var distance = 0f
        val sceneSize = mScenes.size

        //临时变量
        var offsetX = 0F
        var offsetY = 0F
        var offsetScale = 0F
        var offsetRotate = 0F
        var offsetWidth = 0F
        var offsetHeight = 0F
        for (i in 0 until sceneSize) {
            // Counts how often the slot list has wrapped, e.g. scene 7 with 3 slots gives 2; it
            // only feeds the log below.
            val repeat =  i / overview.pathStepSlots.size
            val scene = mScenes[i]
            val point = PointF(0f, 0f)
            scene.index = i
            // The walk starts at the distance of the first scene's slot before that slot is
            // replaced; for a fresh scene this is the template's first path-step slot.
            if(i == 0){
                distance = scene.slots.distance
            }

            val slot = pathStepSlots[if (maxSceneLimit == -1) {
                i % pathStepSlots.size
            } else if (mScenes.size > overview.pathStepSlots.size) {
                i % overview.pathStepSlots.size
            } else {
                i
            }].deepCopy()

            //求x和y的总偏移量
            val rule = slot.rule ?: ""
            // A slot whose rule is missing keeps its template translate as its point and moves
            // neither the running distance nor the offsets.
            if (isRuleExists(rule)) {
                getRules(rule)?.also {
                    offsetX = it.x.getValue(offsetX)
                    offsetY = it.y.getValue(offsetY)
                    offsetScale = it.scale.getValue(offsetScale)
                    offsetRotate = it.rotate.getValue(offsetRotate)
                    offsetWidth = it.width.getValue(offsetWidth)
                    offsetHeight = it.height.getValue(offsetHeight)

                    // Extends the path exactly as updateGlobalVisual does, so a long scene list
                    // wraps onto repeated copies of the path.
                    while (distance >= IllustrateMgr.getPathLength(pathTmp)) {
                        currentPath += " " + overview.path
                        pathTmp.set(IllustrateMgr.getPathObj(currentPath))
                        if (IllustrateMgr.getPathLength(pathTmp) == 0f) break
                    }
                    /**取出点位，加上offsetX，offsetY*/
                    val position = IllustrateMgr.getPosition(pathTmp, distance)
                    slot.transform.translate.x = slot.transform.translate.x + (position.x + offsetX)
                    slot.transform.translate.y = slot.transform.translate.y + (position.y + offsetY)
                    JalvetecLogger.d("计算slots，$repeat 场景${i}的xy为${slot.transform.translate.x},${slot.transform.translate.y},distance $distance")
                    slot.transform.rotate += offsetRotate
                    slot.bounds.width += offsetWidth
                    slot.bounds.height += offsetHeight
                    point.set(slot.transform.translate.x, slot.transform.translate.y)
                    distance = it.distance.getValue(distance)
                }
            } else {
                point.set(slot.transform.translate.x, slot.transform.translate.y)
            }
            // getTemplateOutward reads this point for the first and last scenes.
            scene.localJudgeBean.point = point
            scene.slots = slot
        }
        updateGlobalVisual()
    }


    /**
     * Returns a deep copy, so changes to the returned rule never reach the template; null when no
     * rule has the id.
     */
    private fun getRules(id: String): IllustrateRules? {
        mTemplateModel?.objects?.get(0)?.fields?.templateFile?.overview?.rules?.forEach {
            if (it.id == id) return it.deepCopy()
        }
        return null
    }

    /**
     * An index at or past the end appends; otherwise the scene is inserted and later scenes shift
     * right. A relayout follows either way.
     */
    fun addScene(sceneIndex: Int, scene: IllustrateScene) {
        if (sceneIndex >= mScenes.size) {
            mScenes.add(scene)
        } else {
            mScenes.add(sceneIndex, scene)
        }
        updateSceneSlots()
    }

    /**
     * Builds an empty scene but does not add it. It holds the first template slot plus the visuals
     * of the variant for the next position that fits no content at all (zero titles, texts and
     * media). Its index is size + 1, and updateSceneSlots renumbers it once it is added. Returns
     * null without a template.
     */
    fun newScene(): IllustrateScene? {
        if (mTemplateModel == null) return null
        val size = mScenes.size
        val slots = mTemplateModel!!.objects[0].fields.templateFile.overview.pathStepSlots[0].deepCopy()
        val visuals = ArrayList<IllustrateStepVisuals>()
        /**新增场景,设置新增场景可用的变体到对应的场景中*/
        getVariants(size, ArrayList())?.visuals?.let {
            visuals.addAll(it)
        }

        if (visuals.size > 1) {
            visuals.sortWith(IllustrateModelMgrNewSceneVisualZIndexComparator())
        }

        return IllustrateScene(size + 1, slots, ArrayList(), visuals)
    }

    fun copyScene(index: Int): IllustrateScene {
        val scene = mScenes[index].deepCopy()
        // The copy starts with a fresh identity matrix instead of the source's one. It is placed
        // right after the source, so copying scene 2 inserts it at 3.
        scene.localJudgeBean.matrix = Matrix()
        addScene(index + 1, scene)
        updateSceneSlots()
        return scene
    }

    /**
     * Returns false for an out-of-range index. If the last scene is removed, a new empty scene is
     * added, so the list is not left empty while a template is set.
     */
    fun removeScene(index: Int): Boolean {
        if (index in 0 until mScenes.size) {
            mScenes.removeAt(index)
            if (mScenes.isEmpty()) {
                newScene()?.let {
                    mScenes.add(it)
                }
            }
            updateSceneSlots()
            return true
        }
        return false
    }

    /**
     * Replaces the content of one scene. It clears its elements and visuals, finds the variant
     * that fits the new items, and adds one element per item in that variant's title, text or
     * first visual slot, so several media items share visual slot 0. With no fitting variant the
     * scene stays empty. Slots are not relaid here. Returns null when the position is past the
     * list.
     */
    fun setIllustrateSceneValue(position: Int, datas: ArrayList<VariantsItem>): IllustrateScene? {
        if (mScenes.size <= position) return null
        //清理之前的数据
        mScenes[position].elements.clear()
        mScenes[position].visuals.clear()

        val variant = getVariants(position, datas)
        if(variant != null){

            datas.forEach { item ->
                val slots = if(item.type == "title"){
                    variant.titleSlot
                } else if (item.type == "text") {
                    variant.textSlot
                }else {
                    variant.visualSlots?.getSafeNull(0)
                }

                slots?.let {
                    val slotsTmp = it.deepCopy()
                    mScenes[position].elements.add(IllustrateElement(item.type, item.url, slotsTmp.bounds, slotsTmp.transform, slotsTmp.hAlignment, slotsTmp.vAlignment, slotsTmp.zIndex, slotsTmp.textStyle))
                }
            }
            variant.visuals?.let { mScenes[position].visuals.addAll(it) }
        }

        return mScenes[position]
    }


    /**
     * Turns one draft path step into elements and visuals. Each child id is resolved to a visual;
     * text and title take the visual's text, and other types take the url of the referenced asset,
     * or an empty url if the asset is missing. Children with no matching visual are dropped. The
     * matched variant then supplies a copied slot per item, and both lists are sorted by their
     * comparators.
     */
    private fun getElementsList(draftModel: IllustrateDraftModel?, sceneIndex: Int): Pair<ArrayList<IllustrateElement>, ArrayList<IllustrateStepVisuals>> {
        val elements = ArrayList<IllustrateElement>()
        val visuals = ArrayList<IllustrateStepVisuals>()
        draftModel?.let { draft ->
            val data = draft.bodys[0].pathSteps[sceneIndex]
            val datas = ArrayList<VariantsItem>()
            data.children.forEach { id ->
                val first: IllustrateVisual? = draft.visuals.firstOrNull { it.id == id }
                if (first != null) {
                    val temp = if (first.type == "text" || first.type == "title") {
                        first.text ?: ""
                    } else {
                        val second: Assets? =
                                draft.assets.firstOrNull { it.id == first.asset }
                        second?.url ?: ""
                    }


                    // A name ending in display_board gives a style: text_display_board for
                    // title_display_board and text_display_board, media_display_board otherwise
                    // (e.g. image_display_board). Other names give null, which turns off style
                    // matching in getVariants.
                    val style = if(data.name.endsWith("display_board")) {
                        if(data.name == "title_display_board" || data.name == "text_display_board") "text_display_board" else "media_display_board"
                    } else null
                    val element = VariantsItem(first.type, temp, style)
                    datas.add(element)
                }
            }

            datas.forEach {
                it.run {
                    JalvetecLogger.d("元素列表集合 ${this.type} - ${this.url} - ${this.style}")
                }
            }
            val variant = getVariants(sceneIndex, datas)

            variant?.let {
                JalvetecLogger.d("使用变体 ${it.name} - ${it.visualSlots}")
                datas.forEach {data ->
                    val slots = if (data.type == "text") {
                        variant.textSlot
                    }else if(data.type == "title"){
                        variant.titleSlot
                    } else {
                        variant.visualSlots?.getSafeNull(0)
                    }
                    slots?.let { it ->
                        val slotsTmp = it.deepCopy()
                        elements.add(IllustrateElement(data.type, data.url, slotsTmp.bounds, slotsTmp.transform, slotsTmp.hAlignment, slotsTmp.vAlignment, slotsTmp.zIndex
                        , slotsTmp.textStyle))
                    }
                }
                variant.visuals?.let { visuals.addAll(it) }
            }
        }
        if (elements.size > 1) {
            elements.sortWith(IllustrateModelMgrElementZIndexComparator())
        }

        if (visuals.size > 1) {
            visuals.sortWith(IllustrateModelMgrVisualZIndexComparator())
        }

        return elements to visuals
    }

    /**
     * Picks a variant by counting titles, texts and media (image, video, gif, color). A variant
     * counts one title if it has a title slot, one text if it has a text slot, and one media per
     * visual slot. The first variant with equal counts wins; for example, [title, image, image]
     * needs a title slot, no text slot and two visual slots. Board style is compared only when
     * both sides have one. Without a template or a match, returns null.
     */
    private fun getVariants(sceneIndex: Int, list: ArrayList<VariantsItem>): IllustrateVariant? {
        val textCount = list.count { it.type == "text" }
        val titleCount = list.count { it.type == "title" }
        val mediaCount = list.count { it.type == "image" || it.type == "video" || it.type == "gif" || it.type == "color"}

        var index: Int
        if(mTemplateModel != null){
            val size = mTemplateModel!!.objects[0].fields.templateFile.pathSteps.size
            /// 取出 sceneIndex 相对于pathSteps对应的索引
            index = if (maxSceneLimit == -1) sceneIndex % size else sceneIndex
            val template = mTemplateModel!!.objects[0].fields.templateFile.pathSteps.getSafeNull(index)
            val all = ArrayList<VariantsWrapper>()

            if(template != null){
                template.variants.forEach {
                    val hasText = if (it.textSlot == null) 0 else 1
                    val hasTitle = if (it.titleSlot == null) 0 else 1
                    val mediaSize = it.visualSlots?.count() ?: 0

                    val types = arrayListOf(
                            "title" to hasTitle,
                            "text" to hasText,
                            "media" to mediaSize
                    )

                    all.add(VariantsWrapper(types, it))
                }
            }

            // Only the first item's style is read; items built by getElementsList all carry the
            // same step style.
            val style = list.getSafeNull(0)?.style
            all.forEach {wrapper ->
                val title = wrapper.types.firstOrNull { it.first == "title" }
                val text = wrapper.types.firstOrNull { it.first == "text" }
                val media = wrapper.types.firstOrNull { it.first == "media" }
                if(title == null || text == null || media == null) return@forEach

                val body = " title $titleCount,text $textCount,media $mediaCount"
                val result = " title ${title.second},text ${text.second},media ${media.second}"

                JalvetecLogger.d("当前组合 $body,变体组合 $result")
                /**如果变体有风格，则匹配对应的风格，如果没有则不匹配风格,只匹配文字和媒体个数*/
                val needStyle = (style != null && wrapper.variants.boardStyle != null)
                val eqStyle = if(needStyle){
                    style == wrapper.variants.boardStyle
                }else{
                    true
                }
                if(title.second == titleCount && text.second == textCount && media.second == mediaCount && eqStyle){
                    return wrapper.variants
                }
            }
        }
        return null
    }

    /**
     * The template's maximum path-step count, or 0 when the template or the property is missing;
     * -1 makes slot, decoration and variant lookups cycle through template entries.
     */
    val maxSceneLimit: Int
        get() = mTemplateModel?.objects?.get(0)?.fields?.templateFile?.properties?.maxPathSteps
                ?: 0

    val textStyle: TextStyle?
        get() {
            return mTemplateModel?.objects?.get(0)?.fields?.templateFile?.textStyle
        }

    fun release() {
        // Clears the template, snapshot, draft, ids, title and scenes, and resets the entry type;
        // the global visuals, the freedom flag and isFree keep their values.
        mTemplateModel = null
        mTemplateId = ""
        mTempTemplateModel = null
        mTempTemplateId = null

        mDraftModel = null
        mDraftId = ""
        mDraftTitle = ""

        mScenes.clear()
        mEntryType = "任意草稿"
    }

    fun getTemplateId() = mTemplateId

    fun getDraftId() = mDraftId

    fun setDraftId(draftId: String) {
        mDraftId = draftId
    }

    fun setTemplateIdForDraftModel(templateId: String) {
        // Writes into the loaded draft's first body; does nothing when no draft is loaded.
        mDraftModel?.let {
            it.bodys[0].templateId = templateId
        }
    }

    fun getTemplateIdForDraftModel(): String {
        return mDraftModel?.let { it.bodys[0].templateId ?: "" } ?: ""
    }

    /**
     * Returns the loaded draft instance itself, not one rebuilt from the scenes.
     */
    fun getOnrignalDraftModel():IllustrateDraftModel? = mDraftModel

    fun getDraftModel(): IllustrateDraftModel? {
        // Deep-copies the loaded draft, keeping its other fields, then replaces its visuals,
        // assets and path steps with ones built from the live scenes. Ids encode position: element
        // 1 of scene 2 gets visual ref_2_1 and, if it is not text or title, asset asset_2_1 with a
        // random UUID and the element url. Text and title put the element's url string on the
        // visual instead of an asset. Each step keeps its board type, remark and JSON style.
        if (mDraftModel == null) return null
        val new = mDraftModel?.deepCopy()?.apply {
            visuals.clear()
            assets.clear()
            bodys[0].pathSteps.clear()

            mScenes.forEachIndexed { index, scene ->
                val refs = ArrayList<String>()

                scene.elements.forEachIndexed { elementCount, element ->
                    val ref = "ref_${index}_$elementCount"
                    refs.add(ref)

                    val id: String?
                    var asset: Assets? = null

                    if (element.type != "text" && element.type != "title") {
                        id = "asset_${index}_$elementCount"
                        asset = Assets(id, UUID.randomUUID().toString(), element.url)
                    }
                    val visual = if (asset != null) {
                        IllustrateVisual(ref, element.type, asset.id, null)
                    } else {
                        IllustrateVisual(ref, element.type, null, element.url)
                    }
                    asset?.let {
                        assets.add(it)
                    }
                    visuals.add(visual)
                }

                val displayBoardType = scene.localJudgeBean.displayBoardType
                val styleBean = mGson.toJson(scene.localJudgeBean.styleBean)
                val remark = scene.localJudgeBean.remark
                bodys[0].pathSteps.add(IllustrateStep(displayBoardType, refs, "",
                        styleBean, remark))
            }
        }

        return new
    }

    /**
     * Counts matching elements across all scenes, so one scene holding two images adds 2 for
     * "image".
     */
    fun getElementTypeSceneCount(type: String): Int {
        var elementCount = 0
        mScenes.forEach { it ->
            it.elements.forEach { ele -> if (ele.type == type) elementCount++ }
        }
        JalvetecLogger.d("元素类型${type}的场景数量${elementCount}")
        return elementCount
    }

    /**
     * 导入图片创作的草稿
     */
    fun useImgCreativeIllustrateDraftModel(list: List<String>): IllustrateDraftModel {
        // Builds a draft with one path step per image. Step n gets child img_n, an image visual
        // img_n pointing at asset_n, and an asset_n that holds the url and its hashCode string.
        // Steps are named image_display_board in freedom mode and step_1, step_2 and so on
        // otherwise. The body's template id is freedom_template_vertical_id in freedom mode or
        // empty. mIsFreedomType must be set before calling.
        val list_body: ArrayList<IllustrateBody> = ArrayList()
        val list_assets: ArrayList<Assets> = ArrayList()
        val list_visual: ArrayList<IllustrateVisual> = ArrayList()
        val list_step: ArrayList<IllustrateStep> = ArrayList()
        for (i in list.indices) {
            val displayBoardType = if (mIsFreedomType) "image_display_board" else  "step_${i + 1}"
            val step = IllustrateStep(displayBoardType, arrayListOf("img_${i + 1}"), "")
            list_step.add(step)
        }
        list_step.forEachIndexed { index, illustrateStep ->
            val v = IllustrateVisual(illustrateStep.children[0], "image", "asset_${index + 1}")
            list_visual.add(v)
        }
        list_visual.forEachIndexed { position, it ->
            if (it.type == "image") {
                val url = list[position]
                val asset = Assets(list_visual[position].asset!!, url.hashCode().toString(), url)
                list_assets.add(asset)
            }
        }
        val illustrateBody = IllustrateBody(if(mIsFreedomType) "freedom_template_vertical_id" else "", "ppt + ${System.currentTimeMillis()}", list_step)
        list_body.add(illustrateBody)
        return IllustrateDraftModel(list_assets, list_body, list_visual, (System.currentTimeMillis() / 1000).toString(), (System.currentTimeMillis() / 1000).toString(), ValueOf.Platform.android, 1)
    }


    private fun getDefaultDraft(context: Context): IllustrateDraftModel {
        // Default drafts and templates are JSON files under the illustrate folder of the app
        // assets, parsed with the shared Gson.
        val json = getStringFromAssets(context, "illustrate/default_draft.json")
        return mGson.fromJson(json, IllustrateDraftModel::class.java)
    }

    private fun getDefaultFreedomDraft(context: Context): IllustrateDraftModel {
        val json = getStringFromAssets(context, "illustrate/default_freedom_draft.json")
        return mGson.fromJson(json, IllustrateDraftModel::class.java)
    }

    private fun getExampleTemplate(context: Context): IllustrateTemplateModel {
        val json = getStringFromAssets(context, "illustrate/example_template.json")
        return mGson.fromJson(json, IllustrateTemplateModel::class.java)
    }

    fun getHorizontalFreedomTemplate(context: Context): IllustrateTemplateModel {
        val json = getStringFromAssets(context, "illustrate/default_freedom_horizontal_template.json")
        return mGson.fromJson(json, IllustrateTemplateModel::class.java)
    }

    fun getVerticalFreedomTemplate(context: Context): IllustrateTemplateModel {
        val json = getStringFromAssets(context, "illustrate/default_freedom_vertical_template.json")
        return mGson.fromJson(json, IllustrateTemplateModel::class.java)
    }

    /**
     * 获取模板id
     */
    fun init(): String? {
        // Returns the template id of the loaded draft's first body, or null when there is no draft
        // or no body.
        if (mDraftModel == null) return null
        if (mDraftModel?.bodys.isNullOrEmpty()) return null
        return mDraftModel?.bodys?.first()?.templateId
    }

    /**
     * 是否是编辑的自由创作模板type
     */
    fun isFreedomIllustrateType(): Boolean {
        return this.mIsFreedomType
    }

   public fun getIllustrateFontUrl(fontName: String?): String {
        // Freedom mode appends the font name directly to the resource base URL; template mode
        // inserts lvtemplates/font/ first, so "a.ttf" becomes the base plus
        // "lvtemplates/font/a.ttf".
        val concat = if (isFreedomIllustrateType()) {
            UrlHelper.getResourceUrl()
        } else {
            UrlHelper.getResourceUrl() + "lvtemplates/font/"
        }
       val fontUrl =  concat + fontName
       JalvetecLogger.d("获取字体URL $fontUrl")
       return fontUrl
    }


    fun setFreedomIllustrateType(isfreedom: Boolean) {
        // Only later reads see the change: scene creation, image-draft building, font URLs and the
        // entry type; existing scenes are not rebuilt.
        mIsFreedomType = isfreedom
    }


    /**
     * 用默认草稿初始化，返回模板id
     */
    fun init(context: Context, isfreedom: Boolean = false): String? {
        // Loads the bundled default draft, freedom or template flavour, and returns its template
        // id; loading from assets does not read the flag, so setting it afterwards is fine here.
        setDraftModel("", if (isfreedom) getDefaultFreedomDraft(context) else getDefaultDraft(context))
        mIsFreedomType = isfreedom
        return init()
    }

    /**
     * 用导入的图片生成草稿初始化，返回模板id
     */
    fun init(list: List<String>, isfreedom: Boolean = false): String? {
        // The flag must be set first because useImgCreativeIllustrateDraftModel reads it to name
        // steps and choose the body template id.
        mIsFreedomType = isfreedom
        setDraftModel("", useImgCreativeIllustrateDraftModel(list))
        return init()
    }

    fun getResourceUrl(url: String, index: Int = -1): String {
        var tempUrl = url
        // Existing files and values starting with # are returned untouched. A non-negative index
        // or an http(s) url maps to its cache path. A bare name goes under the template's
        // baseResUrl, e.g. base "res/" and "bg.png" give "res/assets/bg.png". Without a non-blank
        // base the name is returned as is.
        if (!tempUrl.isFileExists() && !tempUrl.startsWith("#")) {
            if (index > -1) {
                tempUrl = CacheMgr.getResourceCachePath(tempUrl)
            } else {
                if (tempUrl.startsWith("http", ignoreCase = true)) {
                    tempUrl = CacheMgr.getResourceCachePath(tempUrl)
                } else {
                    mTemplateModel?.baseResUrl?.let {
                        if (it.isNotBlank()) {
                            tempUrl = "${it.removeSuffix("/")}/assets/${tempUrl}"
                        }
                    }
                }
            }
        }
        return tempUrl
    }

    /**
     * 获取两个场景的距离
     * @param fromScene 出发场景
     * @param toScene 移动目标场景
     */
    fun getSceneDistance(fromScene: IllustrateScene, toScene: IllustrateScene): Float {
        // Uses the slot translates set by updateSceneSlots, so the distance is only current after
        // a layout.
        val fromPos = PointF(fromScene.slots.transform.translate.x, fromScene.slots.transform.translate.y)
        val toPos = PointF(toScene.slots.transform.translate.x, toScene.slots.transform.translate.y)
        val distance = getPointDistance(fromPos, toPos)
        JalvetecLogger.d("场景 ${fromScene.index}和${toScene.index}的距离是${distance}")
        return distance
    }

    /**
     * Bounding box from the first scene to the last. Each scene's slot viewBox is centred on its
     * stored point; left and top come from the first scene and right and bottom from the last. A
     * 200x100 viewBox at point (500,300) maps to (400,250,600,350). Scenes in between are not
     * measured; with no scenes the result is an empty rect.
     */
    fun getTemplateOutward(): RectF {
        val fromScene = getScene(0)
        val toScene = getScene(sceneCount - 1)
        return if (fromScene != null && toScene != null) {
            val fromPos = fromScene.localJudgeBean.point
            val toPos = toScene.localJudgeBean.point

            val fromMatrix = Matrix()
            val toMatrix = Matrix()

            val fromBounds = fromScene.slots.bounds.viewBox
            val toBounds = toScene.slots.bounds.viewBox

            val fromRect = RectF()
            val toRect = RectF()

            // preTranslate applies the later call first, so the viewBox centre moves to the origin
            // and is then shifted to the point.
            fromMatrix.preTranslate(fromPos.x, fromPos.y)
            fromMatrix.preTranslate(-fromBounds.centerX(), -fromBounds.centerY())

            toMatrix.preTranslate(toPos.x, toPos.y)
            toMatrix.preTranslate(-toBounds.centerX(), -toBounds.centerY())

            fromMatrix.mapRect(fromRect, fromBounds)
            toMatrix.mapRect(toRect, toBounds)

            return RectF(fromRect.left, fromRect.top, toRect.right, toRect.bottom)
        } else {
            RectF()
        }
    }

    fun getPointDistance(fromPos: PointF, toPos: PointF): Float {
        // Straight-line distance, e.g. (0,0) to (3,4) gives 5.
        return sqrt(((toPos.y - fromPos.y) * (toPos.y - fromPos.y) +
                (toPos.x - fromPos.x) * (toPos.x - fromPos.x)).toDouble()).toFloat()
    }

    fun getTemplateAspectRatio(): Pair<Int, Int>? {
        // Ratio as width to height. With IllustrateMgr's template, "Vertical" gives 9:16 and
        // anything else, including no template, gives 16:9; otherwise the local template answers,
        // and the result is null without one.
        val isJalvetecTemplate = IllustrateMgr.isUseFromJalvetecTemplate()
        return if (isJalvetecTemplate) {
            val template = IllustrateMgr.getTemplateModel()
            if (template?.optimized == "Vertical") //竖版
                9 to 16
            else 16 to 9
        } else {
            mTemplateModel?.getTemplateAspectRatio()
        }
    }

    /**
     * Duration is ln(3.5 + p) seconds in milliseconds, with p as returned by calcP. p = 0 gives
     * about 1252 ms and p = 1 about 1504 ms, so longer hops grow slowly. A zero height with a
     * non-zero distance makes p infinite and the result Long.MAX_VALUE; zero over zero gives NaN
     * and 0.
     */
    fun getSceneAnimatorTimeMs(fromPointF: PointF, toPointF: PointF,toSceneHeight: Float): Long {
        val distances = getPointDistance(fromPointF, toPointF)
        val p = calcP(fromPointF, toPointF,toSceneHeight)
        val time = log((3.5F + p).toDouble(), Math.E)
        JalvetecLogger.d("场景距离${distances},p = $p,time = $time")
        return (time * 1000).toLong()
    }

    fun calcP(fromPointF: PointF, toPointF: PointF, toSceneHeight: Float): Float {
        // The hop length measured in target scene heights, e.g. a 1000-unit hop into a 500-high
        // scene gives 2.
        val distance = getPointDistance(fromPointF, toPointF)
        return distance / toSceneHeight
    }

    fun isFree(): Boolean = isFree

    fun setFree(free: Boolean) {
        isFree = free
    }

    /**
     * 自由模式下按媒体元素的最大显示宽度调整标题和正文元素的尺寸和样式
     */
    fun fixFreedomSlotSize(elements: ArrayList<IllustrateElement>, styleBean: IllustrateStyleBean?) {
        // Finds the widest displayed media width, then resizes the first title and first text to
        // it. For the first image, video and gif, the width is the resource scaled to fit the
        // bounds; a color element sets it to its bounds width, replacing earlier values since it
        // is checked last. A 1920x1080 image in 960x960 bounds scales by min(0.5, 0.889) = 0.5 and
        // shows 960 wide. Returns early when nothing yields a width.
        var maxWidth = 0F
        arrayListOf("image", "video", "gif", "color").forEach { type ->
            val element = elements.firstOrNull { it.type == type }
            if (element != null) {
                if (element.type == "color") {
                    maxWidth = element.bounds.width
                    return@forEach
                }
                val resSize = element.url.getVideoCreativeResSize()
                if (resSize != null) {
                    val scale = Math.min(element.bounds.width / resSize.width, element.bounds.height / resSize.height)
                    val width = resSize.width * scale
                    if (width > maxWidth) {
                        maxWidth = width
                    }
                }
            }
        }
        if (maxWidth == 0F) return
        arrayListOf("title", "text").forEach { type ->
            val element = elements.firstOrNull { it.type == type }
            if (element != null) {
                // Height and padding scale by the same factor, and translate.y moves by half the
                // height change: a 480x100 title widened to 960 gets scale 2, height 200 and a y
                // shift of 50.
                val scale = maxWidth / element.bounds.width
                element.bounds.width = maxWidth
                if (scale != 1F) {
                    val height = element.bounds.height
                    val scaledHeight = height * scale
                    val diff = (scaledHeight - height) / 2F
                    JalvetecLogger.d("图片最大尺寸 $maxWidth,缩放比例 $scale,缩放后的高 $scaledHeight,原始高 ${element.bounds.height}，diff $diff")
                    element.transform.translate.y = element.transform.translate.y + diff
                    element.bounds.height = scaledHeight
                }
                // The text style is reset with clearTextStyle and its padding rescaled; the style
                // bean, if present, then supplies the font colour and, when set, the font name.
                element.textStyle?.let { textStyle ->
                    textStyle.clearTextStyle()
                    val padding = textStyle.padding
                    textStyle.padding = TextPadding(padding.t * scale, padding.r * scale, padding.b * scale, padding.l * scale)
                }
                styleBean?.content?.let { content ->
                    element.textStyle?.color?.colorString = content.fontColor
                    content.fontStyle?.let { fontStyle ->
                        element.textStyle?.fontName = fontStyle
                    }
                }
            }
        }
    }

    fun setTemplateEntryType(type: String) {
        // Stores the entry type that the tracking logs use; getTemplateEntryType reads it back.
        JalvetecLogger.d("埋点 设置编辑器入口类型${type}")
        mEntryType = type
    }

    fun getTemplateEntryType() : String {
        JalvetecLogger.d("埋点 获取编辑器入口类型${mEntryType}")
        // The default "任意草稿" resolves to "自由模式" or "模板模式" depending on the freedom flag; any other
        // stored value is returned as set.
        return when(mEntryType){
            "任意草稿" ->{
                if(isFreedomIllustrateType()){
                    "自由模式"
                }else{
                    "模板模式"
                }
            }else -> {
                mEntryType
            }
        }
    }






    fun downLoadRes(progress: ((progress: Int, total: Int) -> Unit)? = null): Single<Boolean> {
        // Collects the resources still to fetch: each draft asset url that does not start with #,
        // is not local and is not yet at its cache path, plus the background when its cache file
        // is missing. All pairs share one key. The list is built on the subscribing thread;
        // observeOn moves the download step, IllustrateModelMgrResourceDownloader with the
        // progress callback, onto the io scheduler.
        return Single.create<List<Pair<String, String>>> { emitter ->
            val data: ArrayList<Pair<String, String>> = ArrayList()
            mDraftModel?.assets?.forEach { asset ->
                if (!asset.url.startsWith("#") && !asset.url.isLocalPath() && !asset.url.getCachePath().isFileExists()) {
                    data.add(KEY_ILLUSTRATE_TEMPLATE_RES to asset.url)
                }
            }
            val backgroundImageName = getBackground()
            if(!CacheMgr.getResourceCachePath(backgroundImageName).isFileExists()){
                data.add(KEY_ILLUSTRATE_TEMPLATE_RES to backgroundImageName)
            }

            emitter.onSuccess(data)
        }
                .observeOn(Schedulers.io())
                .flatMap(IllustrateModelMgrResourceDownloader(progress))
    }
    
    /**
     * Pairs a variant with its slot counts ("title" 0 or 1, "text" 0 or 1, "media" as visual slot
     * count) for matching in getVariants.
     */
    private data class VariantsWrapper(val types: ArrayList<Pair<String, Int>>, val variants: IllustrateVariant)


}
