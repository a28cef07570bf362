/*
 * Shows the scene editor's bottom strip with two tabs: one lists the scene's sprites plus extra
 * background, filter and subtitle entries, and the other lists the scene's sounds. Both lists are
 * read from SceneEntitySetMgr.mCurrScene into mSpriteList and mSoundList, handed to their adapters
 * with addData, and rebuilt by clearing and re-reading when the scene changes. Item clicks, add
 * buttons and tab switches are forwarded to the EditorProxy set by bindEditorProxy; until it is
 * bound, those proxy calls do nothing. After each change, changeArea and changeSpriteArea or
 * changeAudioArea bring the empty-state views, add buttons and the embedded editSetLayout in line
 * with the active tab and the current selection.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.closeDefAnim
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.OrderSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.MaterialSortAdapter
import com.jalvetec.kt.module.creative.editor.adapter.SoundSortAdapter
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetEditMaterialSortLayoutBinding
import com.jalvetec.kt.module.creative.editor.dialog.AudioDiffTipsDialog
import com.jalvetec.kt.module.creative.editor.utils.SpriteWrapper
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AudioSelectorPopupWindow
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils

class EditMaterialSortLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    companion object {
        private const val TAG = "EditMaterialSortLayout"
        private const val SORT_TYPE_ENTER = 1
        private const val SORT_TYPE_EXIT = 2
        private const val SORT_TYPE_LAYER = 3
        private const val TAB_TYPE_SPRITE = 1
        private const val TAB_TYPE_AUDIO = 2
    }

    private val mSpriteList = mutableListOf<Sprite>()
    private val mSoundList = mutableListOf<Sound>()
    /**
     * Holds TAB_TYPE_SPRITE or TAB_TYPE_AUDIO. It starts on the sprite tab, and changeArea, the
     * click handlers and tabSelected all branch on it.
     */
    private var mTabType = 1
    /**
     * Holds one of the SORT_TYPE_* values and starts as SORT_TYPE_ENTER. sortChange picks its
     * comparator from it, and setLayerTop and setLayerBottom act only when it equals
     * SORT_TYPE_LAYER.
     */
    private var mSortType = 1
    private val binding = WidgetEditMaterialSortLayoutBinding.inflate(getLayoutInflater())
    private lateinit var mAdapter: MaterialSortAdapter
    private lateinit var mAudioPopupWindow: AudioSelectorPopupWindow
    private var mEditorProxy: EditorProxy? = null
    private lateinit var mSoundAdapter: SoundSortAdapter
    private var mVibrator: VibratorUtils? = null

    /**
     * Order matters: the sprite list must be filled before sortChange, because sortChange reads
     * the highest entry's zIndex to number the appended background, filter and subtitle
     * entries.
     */
    init {
        createSpriteList()
        sortChange()
        createSoundList()
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Exposes the embedded edit panel, so callers can reach the same instance that bindEditorProxy
     * wires up and that the area methods show and hide.
     */
    val editSetLayout
        get() = binding.editSetLayout

    /**
     * Must be called before user interaction has any effect, because every EditorProxy call in
     * this class is null-safe. The same proxy is passed down to the embedded edit panel.
     */
    fun bindEditorProxy(editorProxy: EditorProxy) {
        mEditorProxy = editorProxy
        binding.editSetLayout.bindEditorProxy(editorProxy)
    }

    /**
     * Overwrites each scene sprite's zIndex with its position in the scene list, for example 0, 1,
     * 2 for three sprites, before sortChange reorders the list. The scene's own Sprite objects are
     * mutated here. Nothing is added when there is no current scene or it has no sprites.
     */
    private fun createSpriteList() {
        SceneEntitySetMgr.mCurrScene?.sprites?.let {
            it.forEachIndexed { index, sprite ->
                sprite.zIndex = index
                mSpriteList.add(sprite)
            }
        }
    }

    /**
     * Appends the current scene's sounds and sorts them with
     * EditMaterialSortLayoutSoundStartComparator. The list is left empty when the scene or its
     * sound list is null.
     */
    private fun createSoundList() {
        SceneEntitySetMgr.mCurrScene?.sound?.let {
            for (s in it) {
                mSoundList.add(s)
            }
        }
        mSoundList.sortWith(EditMaterialSortLayoutSoundStartComparator())
    }

    /**
     * Only an instance built with attributes (that is, inflated from XML) attaches the binding
     * root and sets up listeners, adapters and the audio popup. Without attributes the method
     * returns before any of that.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null) {
            return
        }
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (!isInEditMode) {
            // Skipped in the layout editor preview, where resource and extension helpers may not
            // run.
            binding.vTabIndicator.round(1.5f, getResColor(R.color.C_FA531C))
        }
        binding.tvSprite.setOnClickListener(this)
        binding.tvAudio.setOnClickListener(this)
        binding.ivAddMaterialBg.setOnClickListener(this)
        binding.vAddMaterial2.setOnClickListener(this)
        binding.tvChangeArea.setOnClickListener(this)
        binding.cvAiDub.setOnClickListener(this)
        binding.cvRecord.setOnClickListener(this)
        binding.tvAudioTips.setOnClickListener(this)
        // A row click on the sprite list goes through onClickRclItem, which updates the proxy
        // selection and the edit panel.
        mAdapter = MaterialSortAdapter(context) { _, sprite ->
            onClickRclItem(sprite)
        }
        binding.rvMaterialSort.closeDefAnim()
        binding.rvMaterialSort.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMaterialSort.adapter = mAdapter
        mAdapter.addData(mSpriteList)
        mAdapter.notifyDataSetChanged()
        // Sets the tab label from the adapter's item count, so the count has to be taken after
        // addData.
        getSpriteTotalNum()
        // Sound row clicks only act while the audio tab is active.
        mSoundAdapter = SoundSortAdapter(context) { _, sound ->
            if (mTabType == TAB_TYPE_AUDIO) {
                mEditorProxy?.setSelectedSceneSound(sound)
                changeAudioArea(sound)
            }
        }
        binding.rvSoundSort.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSoundSort.adapter = mSoundAdapter
        mSoundAdapter.addData(mSoundList)
        mSoundAdapter.notifyDataSetChanged()
        getSoundTotalNum()
        changeSpriteArea()
        // The popup reports 1 for AI dubbing and 2 for recording; any other value is ignored.
        mAudioPopupWindow = AudioSelectorPopupWindow(context) {
            if (it == 1) {
                showAiDubbingLayout()
            } else if (it == 2) {
                showAudioRecordLayout()
            }
        }
        mVibrator = VibratorUtils(context)
    }

    /**
     * Marks the subtitle wrapper entry as selected and runs the normal click path for it. Nothing
     * happens when the list has no subtitle wrapper.
     */
    fun selectSubtitleItem() {
        mSpriteList.find {
            it is SpriteWrapper&&it.isSubtitleWrapper()
        }?.let {
            it.localData.isSelect = true
            onClickRclItem(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Resolves a clicked row into a proxy selection. Background and filter rows clear the canvas
     * selection, a subtitle row selects the template subtitle, and any other row selects that
     * sprite. Each path then refreshes the edit panel and the draft preview.
     */
    private fun onClickRclItem(sprite: Sprite) {
        // During the guide, the current step pair is reposted on RxBus as a CreativeGuideEvent
        // before the click is handled.
        if (SceneEntitySetMgr.isGuide) {
            SceneEntitySetMgr.step?.let { step ->
                RxBus.getDefault().post(CreativeGuideEvent(step.first, step.second))
            }
        }
        // 取消场景字幕的选中状态
        SceneEntitySetMgr.mTemplateModel.subtitle?.let {
            it.localData.isSelect = false
        }
        // Both OrderSprite branches make the same calls, so every background or filter row ends in
        // changePgMode(4, true) with no canvas sprite selected.
        if(sprite is OrderSprite){
            if (sprite.type == "Background") {
                mEditorProxy?.changePgMode(4, true)
                mEditorProxy?.setSelectedSprite(null)
                changeSpriteArea()
            } else {
                mEditorProxy?.changePgMode(4, true)
                mEditorProxy?.setSelectedSprite(null)
                changeSpriteArea()
            }
        }else if(sprite is SpriteWrapper&&sprite.isSubtitleWrapper()){
            SceneEntitySetMgr.mTemplateModel.subtitle?.let {
                it.localData.isSelect = true
                mEditorProxy?.setSelectedSprite(null,it)
            }
            changeSpriteArea()
        }else{
            mEditorProxy?.setSelectedSprite(sprite)
            changeSpriteArea()
        }
        mEditorProxy?.updateDraftPreview()
    }

    /**
     * Redraws only the selected row. A selected position below 0 or past getLastPosition is
     * skipped, so notifyItemChanged never receives an invalid index.
     */
    fun changeLockStatus() {
        val max = mAdapter.getLastPosition()
        val selectedPosition = mAdapter.selectedPosition
        if (selectedPosition in 0..max) {
            mAdapter.notifyItemChanged(mAdapter.selectedPosition)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSprite -> {
                selectSpriteTab()
            }
            R.id.tvAudio -> {
                selectAudioTab()
            }
            // This add button is shown only when the active tab's list is non-empty (see
            // changeArea). On the sprite tab it opens the material library.
            R.id.ivAddMaterialBg -> {
                if (mTabType == TAB_TYPE_SPRITE) {
                    mEditorProxy?.showMaterialLibLayout()
                    return
                }
                // With AI features hidden, the popup is not shown. Selecting its record item
                // directly is expected to trigger the recording path.
                if (KtModuleApp.instance.isHideAIFeature()) {
                    mAudioPopupWindow.select(R.id.tvRecord)
                    return
                }
                // Anchors the popup 50dp to the left of and 187dp above the add button's
                // bottom-left corner, aligned to the start edge.
                PopupWindowCompat.showAsDropDown(
                    mAudioPopupWindow,
                    binding.ivAddMaterialBg,
                    getDpInt(-50f),
                    getDpInt(-187f),
                    Gravity.START
                )
            }
            // This is the empty-state add button. The guide check runs before the guide event is
            // posted, so the step that decides the tab is the one current at the moment of the
            // click.
            R.id.vAddMaterial2 -> {
                var triggerPosition = -1
                // During guide step 7 the material library opens at tab index 1; otherwise it gets
                // -1.
                if (SceneEntitySetMgr.isGuide && SceneEntitySetMgr.step?.first == 7) {
                    triggerPosition = 1
                }
                if (SceneEntitySetMgr.isGuide) {
                    SceneEntitySetMgr.step?.let { step ->
                        RxBus.getDefault().post(CreativeGuideEvent(step.first, step.second))
                    }
                }
                mEditorProxy?.showMaterialLibLayout(tabIndex = triggerPosition)
            }
            R.id.tvChangeArea -> {
                onClickArea()
            }
            // The empty-state audio buttons, visible only while the sound list is empty, pass
            // cancelSelected = false. Because of that they skip the
            // canvasClickCancelSceneSoundSelected call that the popup path makes.
            R.id.cvAiDub -> {
                showAiDubbingLayout(cancelSelected = false)
            }
            R.id.cvRecord -> {
                showAudioRecordLayout(cancelSelected = false)
            }
            R.id.tvAudioTips -> {
                AudioDiffTipsDialog(context).show()
            }
        }
    }

    /**
     * Selection coming from outside, such as the canvas, is reflected in the adapter, and the edit
     * panel is then updated to match.
     */
    fun setSpriteSelected(sprite: Sprite) {
        mAdapter.setSelected(sprite)
        changeSpriteArea()
    }

    /**
     * 取消选中
     */
    fun cancelSpriteSelected() {
        // changePgMode(1, true) is called only when the adapter reports that something was
        // actually deselected. The panel is refreshed either way.
        if (mAdapter.cancelSelected()) {
            mEditorProxy?.changePgMode(1, true)
        }
        changeSpriteArea()
    }

    /**
     * 图层置顶
     */
    fun setLayerTop() {
        if (mSortType == SORT_TYPE_LAYER) {
            mAdapter.setLayerTop()
        }
    }

    /**
     * 图层置底
     */
    fun setLayerBottom() {
        if (mSortType == SORT_TYPE_LAYER) {
            mAdapter.setLayerBottom()
        }
    }

    /**
     * 复制素材
     */
    fun copySprite(sprite: Sprite) {
        mAdapter.copySprite(sprite)
        getSpriteTotalNum()
    }

    /**
     * 设置场景背景
     */
    fun setSceneBackground(background: Background?) {
        mAdapter.setBackground(background)
        addBackground(background)
        if(background == null){
            binding.tvChangeArea.visibility = GONE
            binding.editSetLayout.hide()
            mEditorProxy?.changePgMode(1, true)
        }
        changeArea()
    }

    /**
     * A null background removes the first "Background" entry. Otherwise an existing entry has its
     * url replaced in place, or a new OrderSprite is appended. Both url and fileType go through
     * !!, so a non-null Background whose url or fileType is null throws.
     */
    private fun addBackground(background: Background?) {
        if (background == null) {
            val p = mSpriteList.find {
                it.type == "Background"
            }
            if (p != null) {
                mSpriteList.remove(p)
            }
        } else {
            val p = mSpriteList.find {
                it.type == "Background"
            }
            if (p != null) {
                p.url = background.url!!
            } else {
                mSpriteList.add(
                    OrderSprite(
                        background.fileType!!.toInt(),
                        background.url!!,
                        "Background"
                    )
                )
            }
        }
        getSpriteTotalNum()
        changeArea()
    }

    /**
     * Works the same way as setSceneBackground, but for the "Filter" entry.
     */
    fun setSceneFilter(filer: FilterLH?) {
        mAdapter.setFilter(filer)
        addFilter(filer)
        if(filer == null){
            binding.tvChangeArea.visibility = GONE
            binding.editSetLayout.hide()
            mEditorProxy?.changePgMode(1, true)
        }
        changeArea()
    }

    /**
     * Mirrors addBackground for the "Filter" entry. Unlike addBackground it does not call
     * changeArea itself, because setSceneFilter calls it afterward.
     */
    private fun addFilter(filer: FilterLH?) {
        if (filer == null) {
            val s = mSpriteList.find {
                it.type == "Filter"
            }
            if (s != null) {
                mSpriteList.remove(s)
            }
        } else {
            val s = mSpriteList.find {
                it.type == "Filter"
            }
            if (s != null) {
                s.url = filer.url!!
            } else {
                mSpriteList.add(
                    OrderSprite(
                        filer.fileType,
                        filer.url!!,
                        "Filter"
                    )
                )
            }
        }
        getSpriteTotalNum()
    }

    /**
     * 刷新列表
     */
    fun changeSpriteStatus(dataChange: Boolean = false, refreshData: Boolean = false) {

        if (dataChange || refreshData) {
            dataNumChange()
        }
        mAdapter.notifyDataSetChanged()
        mSoundAdapter.notifyDataSetChanged()
        changeSpriteArea()
    }

    /**
     * 数据变化
     */
    private fun dataNumChange() {
        // Clears in a fixed order: list and adapter first, then re-read from the scene, then sort,
        // then hand to the adapter. This order lets sortChange append the extra entries before the
        // adapter sees the list. No notify call happens here; the caller notifies the adapters.
        mSpriteList.clear()
        mAdapter.clearData()
        createSpriteList()
        sortChange()
        mAdapter.addData(mSpriteList)
        getSpriteTotalNum()
        mSoundList.clear()
        mSoundAdapter.clearData()
        createSoundList()
        mSoundAdapter.addData(mSoundList)
        getSoundTotalNum()
    }

    /**
     * 排序修改
     */
    private fun sortChange() {

        // SORT_TYPE_ENTER and SORT_TYPE_EXIT wrap a start-time or end-time comparator in an order
        // comparator. SORT_TYPE_LAYER sorts only when there are at least two entries.
        when (mSortType) {
            SORT_TYPE_ENTER -> {
                val comparator = EditMaterialSortLayoutStartTimeComparator()
                mSpriteList.sortWith(EditMaterialSortLayoutEnterOrderComparator(comparator))
            }
            SORT_TYPE_EXIT -> {
                val comparator = EditMaterialSortLayoutEndTimeComparator()
                mSpriteList.sortWith(EditMaterialSortLayoutExitOrderComparator(comparator))
            }
            SORT_TYPE_LAYER -> {
                if (mSpriteList.size > 1) {
                    mSpriteList.sortWith(EditMaterialSortLayoutLayerComparator())
                }
            }
        }
        // Entries appended below (filter, background, subtitle) take z-indexes after the highest
        // scene sprite, so they always sit at the end of the list whatever the sort type.
        // With three sprites indexed 0..2, the filter gets 3, the background 4 and the subtitle 5;
        // on an empty list the counter starts at -1 so the first appended entry gets 0.
        var zIndex = mSpriteList.maxOfOrNull { it.zIndex } ?: -1
        // The scene's special effect is listed as a "Filter" entry, but only when it has a
        // non-empty url.
        SceneEntitySetMgr.mCurrScene?.specialEffects?.let {
            if (!it.url.isNullOrEmpty()) {
                val sprite = OrderSprite(it.fileType, it.url!!, "Filter")
                sprite.zIndex = ++zIndex
                mSpriteList.add(sprite)
            }
        }
        // A background needs both a fileType and a non-empty url to be listed.
        SceneEntitySetMgr.mCurrScene?.background?.let {
            if (it.fileType != null && !it.url.isNullOrEmpty()) {
                val sprite = OrderSprite(it.fileType!!.toInt(), it.url!!, "Background")
                sprite.zIndex = ++zIndex
                mSpriteList.add(sprite)
            }
        }
        // The isInitialized check guards the later reads of mTemplateModel. The subtitle!! relies
        // on hasSubtitle() returning true only when subtitle is set.
        if (SceneEntitySetMgr.isInitialized()){
            if(SceneEntitySetMgr.hasSubtitle()){
                val subtitle = SceneEntitySetMgr.mTemplateModel.subtitle!!
                val subtitleWrapper = SpriteWrapper(subtitle).apply {
                    // The subtitle takes zIndex + 1 without advancing the counter, which is enough
                    // because it is the last entry added.
                    this.zIndex = zIndex + 1
                }
                mSpriteList.add(subtitleWrapper)
            }
        }
    }

    /**
     * 刷新场景配音&音效
     */
    fun refreshSceneSound() {
        // Rebuilds only the sound list and its adapter, then refreshes the audio area with no
        // specific sound.
        mSoundList.clear()
        mSoundAdapter.clearData()
        createSoundList()
        mSoundAdapter.addData(mSoundList)
        mSoundAdapter.notifyDataSetChanged()
        changeAudioArea()
    }

    fun notifySceneSprite() {
        mAdapter.notifyDataSetChanged()
    }

    private fun selectedNonSprite(sprite: Sprite) {
        binding.editSetLayout.hide()
        binding.tvChangeArea.visibility = View.VISIBLE
        changeAreaFunction(sprite.fileType)
    }

    /**
     * Decides visibility from both lists and the active tab. The empty-state add views appear only
     * when the active tab's list is empty, and the small add button only when it is non-empty, so
     * the two are never both visible. The audio tips label is greyed, with a swapped icon, once
     * any sound exists.
     */
    private fun changeArea() {
        binding.vAddMaterial2.setVisible(mSpriteList.isEmpty() && mTabType == TAB_TYPE_SPRITE)
        binding.tvAddMaterial2.setVisible(mSpriteList.isEmpty() && mTabType == TAB_TYPE_SPRITE)
        binding.ivAddMaterial2.setVisible(mSpriteList.isEmpty() && mTabType == TAB_TYPE_SPRITE)
        binding.cvAiDub.setVisible(mSoundList.isEmpty() && mTabType == TAB_TYPE_AUDIO && !KtModuleApp.instance.isHideAIFeature())
        binding.cvRecord.setVisible(mSoundList.isEmpty() && mTabType == TAB_TYPE_AUDIO)
        binding.tvAudioTips.setVisible(mTabType == TAB_TYPE_AUDIO)
        binding.tvAudioTips.setTextColor(getResColor(if (mSoundList.isNotEmpty()) com.jalvetec.kt.module.base.R.color.C_999999 else R.color.colorHomeTitle))
        val drawable =
            getResDrawable(if (mSoundList.isNotEmpty()) R.drawable.ic_about_cloud_backup_unenable else R.drawable.ic_about_cloud_backup)
        // setCompoundDrawables ignores drawables that have no bounds, so the bounds are set from
        // the drawable's own minimum size.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.tvAudioTips.setCompoundDrawables(null, null, drawable, null)
        if (mTabType == TAB_TYPE_SPRITE) {
            binding.ivAddMaterialBg.setVisible(mSpriteList.isNotEmpty())
            binding.tvAddMaterial.setVisible(mSpriteList.isNotEmpty())
            binding.ivAddMaterial.setVisible(mSpriteList.isNotEmpty())
        } else {
            binding.ivAddMaterialBg.setVisible(mSoundList.isNotEmpty())
            binding.tvAddMaterial.setVisible(mSoundList.isNotEmpty())
            binding.ivAddMaterial.setVisible(mSoundList.isNotEmpty())
        }
    }

    /**
     * Resolves what the edit panel should show. The proxy's current sprite is used first; if there
     * is none, the selected background, subtitle and filter rows are checked in that order, and a
     * later match overrides an earlier one. The change-area button ends up hidden in every branch.
     */
    private fun changeSpriteArea() {
        changeArea()
        if (mSpriteList.isNotEmpty()) {
            var currS = SceneEntitySetMgr.getCurrentSprite()
            if (currS == null) {
                mAdapter.getBackgroundSprite()?.let {
                    if (it.localData.isSelect) {
                        currS = it
                    }
                }
                mAdapter.getSubtitleSprite()?.let {
                    if(it.localData.isSelect) {
                        currS = it
                    }
                }
                mAdapter.getFilterSprite()?.let {
                    if (it.localData.isSelect) {
                        currS = it
                    }
                }
            }
            if (currS == null) {
                binding.tvChangeArea.visibility = View.GONE
                binding.editSetLayout.hide()
            } else {
                binding.tvChangeArea.visibility = View.GONE
                binding.editSetLayout.show(currS)
            }
        } else {
            binding.tvChangeArea.visibility = View.GONE
            binding.editSetLayout.hide()
        }
    }

    /**
     * The panel is shown only when sounds exist and the manager reports a current scene sound. The
     * sound passed in may be null, as it is from refreshSceneSound and tabSelected.
     */
    private fun changeAudioArea(sound: Sound? = null) {
        changeArea()
        if (mSoundList.isNotEmpty() && SceneEntitySetMgr.getCurrentSceneSound() != null) {
            binding.editSetLayout.show(sound)
        } else {
            binding.editSetLayout.hide()
        }
        binding.tvChangeArea.visibility = View.GONE
    }

    /**
     * 取消选中场景音效
     */
    fun cancelSceneSoundSelected() {
        mSoundAdapter.cancelSound()
        changeAudioArea()
    }

    /**
     * 选中场景音效
     */
    fun setSceneSoundSelected(sound: Sound) {
        mSoundAdapter.setSelected(sound)
        changeAudioArea(sound)
    }

    /**
     * Builds the tab label from the adapter count. For example, 3 items give the material label
     * followed by "(3)", and 0 items give the bare label.
     */
    private fun getSpriteTotalNum() {
        val total = mAdapter.itemCount
        binding.tvSprite.text = "${getS(com.jalvetec.kt.module.base.R.string.material)}${if (total > 0) "($total)" else ""}"
    }

    private fun getSoundTotalNum() {
        val total = mSoundAdapter.itemCount
        binding.tvAudio.text = "${getS(R.string.scene_audio)}${if (total > 0) "($total)" else ""}"
    }

    /**
     * Dispatches on the button's current text, so whatever changeAreaFunction last wrote decides
     * which proxy call runs. Text that matches none of the three strings does nothing.
     */
    private fun onClickArea() {
        val s = binding.tvChangeArea.text
        if (s == getS(R.string.change_subtitle)) {
            mEditorProxy?.goSubtitleEdit()
        } else if (s == getS(R.string.change_special_filer)) {
            mEditorProxy?.showChangeFilter()
        } else if (s == getS(R.string.change_background)) {
            mEditorProxy?.showChangeBackground()

        }
    }

    /**
     * Only the SPECIAL_EFFECTS file type gets the filter text; every other file type falls back to
     * the background text.
     */
    private fun changeAreaFunction(fileType: Int) {
        if(fileType == ElementFileType.SPECIAL_EFFECTS.type){
            binding.tvChangeArea.text = getS(R.string.change_special_filer)
        }else{
            binding.tvChangeArea.text = getS(R.string.change_background)
        }
    }

    /**
     * Constraining both the left and right edges of the indicator to the chosen tab centres it
     * under that tab. The method also swaps which list is visible and relabels the add button.
     */
    private fun tabSelected() {
        binding.vTabIndicator.updateLayoutParams<ConstraintLayout.LayoutParams> {
            rightToRight = if (mTabType == TAB_TYPE_SPRITE) R.id.tvSprite else R.id.tvAudio
            leftToLeft = if (mTabType == TAB_TYPE_SPRITE) R.id.tvSprite else R.id.tvAudio
        }
        binding.rvMaterialSort.visibility = if (mTabType == TAB_TYPE_SPRITE) View.VISIBLE else View.GONE
        binding.rvSoundSort.visibility = if (mTabType == TAB_TYPE_SPRITE) View.GONE else View.VISIBLE
        binding.tvAddMaterial.text = getS(if (mTabType == TAB_TYPE_SPRITE) com.jalvetec.kt.module.base.R.string.material else R.string.audio)
        if (mTabType == TAB_TYPE_SPRITE){
            changeSpriteArea()
        }else {
            changeAudioArea()
        }
    }

    /**
     * Does nothing if the sprite tab is already active. Otherwise it clears the sound selection
     * both through the proxy and in the sound adapter, then calls changePgMode(0, true) before
     * redrawing the tab.
     */
    fun selectSpriteTab() {
        if (mTabType == TAB_TYPE_SPRITE) {
            return
        }
        mTabType = TAB_TYPE_SPRITE
        mEditorProxy?.cancelSelectedSceneSound()
        mEditorProxy?.changePgMode(0,true)
        mSoundAdapter.cancelSound()
        tabSelected()
    }

    fun selectAudioTab() {
        if (mTabType == TAB_TYPE_AUDIO) {
            return
        }
        mTabType = TAB_TYPE_AUDIO
        mEditorProxy?.cancelSelectedSprite()
        // Only a selected background, filter or subtitle clears the adapter selection; canvas
        // sprites were already cancelled through the proxy.
        if(bgFilterSelected()){
            mAdapter.cancelSelected()
        }
        mEditorProxy?.showSceneSound()
        tabSelected()
    }

    private fun bgFilterSelected(): Boolean {
        var isSelected = mAdapter.getBackgroundSprite()?.localData?.isSelect ?: false
        // Any selected background, subtitle or filter entry makes this true.
        isSelected = isSelected || (mAdapter.getSubtitleSprite()?.localData?.isSelect ?: false)
        isSelected = isSelected || (mAdapter.getFilterSprite()?.localData?.isSelect ?: false)
        return isSelected
    }

    /**
     * A user who is not logged in is sent to the login page, and the dubbing view is not opened.
     */
    private fun showAiDubbingLayout(cancelSelected: Boolean = true) {
        if (!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage(sensorsName = "编辑器-转语音").navigation()
            return
        }
        if (cancelSelected) {
            mEditorProxy?.canvasClickCancelSceneSoundSelected() // 首先取消场景音频的选中状态
        }
        mEditorProxy?.showAiDubbingView(inputEnable = true)
    }

    private fun showAudioRecordLayout(cancelSelected: Boolean = true) {
        if (cancelSelected) {
            mEditorProxy?.canvasClickCancelSceneSoundSelected() // 首先取消场景音频的选中状态
        }
        mEditorProxy?.showAudioRecordLayout()
    }

    /**
     * Returns a constant false, whatever the layout's state.
     */
    fun isShowInPlane(): Boolean {
        return false
    }

}
