/*
 * Shows the template's scenes as a horizontal strip that ends in an add tile, and lets the user
 * select, drag-reorder, add, copy and delete scenes and rename the draft. mDatas mirrors
 * SceneEntitySetMgr.mTemplateModel.scenes plus a trailing null for the add tile. mEnterAniSet is a
 * parallel list of enter effects, kept index-aligned on add, copy, delete and move, and written
 * back by applyScenesTransformEffect. The add, copy and delete paths change the manager first,
 * then the local lists, then the adapter, and finish with editorProxy.onSceneDataChange and
 * scrollCanvas so the canvas follows. bindEditorProxy must run before any of these actions, and
 * showEditScenesLayout creates the thumbnail loader that hideEditScenesLayout releases.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.EditTextInputHelper
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.StartSnapHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.removeAtSafe
import com.jalvetec.framework.utils.ext.setMaxViewPoolSize
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.framework.utils.itemadapter.findItemBindingViewHolderForAdapterPosition
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.view.SimpleDragCallback
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.CreativeScenesMgrBinding
import com.jalvetec.kt.module.creative.editor.databinding.IncludeScenesPopupMenuBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding
import com.jalvetec.kt.module.creative.editor.loader.SceneThumbCacheLoader
import com.jalvetec.kt.module.creative.editor.utils.generateDraftTitle
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.dialog.getDescDialog
import com.jalvetec.xlog.JalvetecLogger
import java.util.Collections

/**
 * 场景编辑控制面板。
 */
class EditScenesLayout @JvmOverloads constructor(
    val ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(ctx, attributeSet, defStyle), SimpleDragCallback.ISimpleDragCallback,
    KeyboardHeightProvider.KeyboardHeightAdapter {
    /**
     * Gives a short vibration when a drag starts.
     */
    private val mVibrator: VibratorUtils = VibratorUtils(context)
    /**
     * Set once the user confirms the subtitle timing dialog; from then on handleEditTips runs its
     * callback directly for the life of this view.
     */
    private var isShowEditTimeTips = false
    /**
     * True between onStartDrag and onItemMoveEnd; while it is set, bound items get no transform
     * icon image (drRes is 0).
     */
    private var mIsInOrder: Boolean = false
    /**
     * The root tag (adapter position) of the dragged item, compared with the current scene index
     * when the drag ends.
     */
    private var mStartDragPos: Int = 0
    /**
     * Entry i is the enter effect of scene i; the transform icon drawn after item i reads entry i
     * + 1.
     */
    internal val mEnterAniSet = ArrayList<TransformEffect>()

    /**
     * Seeds the effects only when the manager is initialized; otherwise the list stays empty and
     * lookups by index find nothing.
     */
    init {
        if (SceneEntitySetMgr.isInitialized()) {
            for (i in 0 until SceneEntitySetMgr.mTemplateModel.scenes.size) {
                val sprite = SceneEntitySetMgr.mTemplateModel.scenes[i]
                mEnterAniSet.add(sprite.enterEffect)
            }
        }
    }

    private lateinit var mAdapter: ItemViewBindingRVAdapter<Scene?, ItemCreativeScenesLayoutBinding>
    /**
     * Hash of mDatas taken at drag start; an unchanged hash at drag end means the order is treated
     * as unchanged.
     */
    private var mStartHash = 0
    /**
     * Scenes in display order plus one trailing null, e.g. 3 scenes give size 4 with the add tile
     * at index 3.
     */
    private val mDatas = ArrayList<Scene?>()
    /**
     * Null while the panel is hidden; items bound then show the loading spinner and start no
     * thumbnail load.
     */
    private var sceneLoader: SceneThumbCacheLoader? = null
    /**
     * Inflated before the second init block runs, which is why that block is placed after this
     * property.
     */
    internal val binding = CreativeScenesMgrBinding.inflate(layoutInflater, this, true)
    private lateinit var editorProxy: EditorProxy

    private var scenesTips: Boolean by EditScenesLayoutScenesTipsDelegate(false, this)

    private var scenesTitle: String by EditScenesLayoutScenesTitleDelegate(ValueOf.title, this)

    private var scenesTitleEditMode: Boolean by EditScenesLayoutTitleEditModeDelegate(false, this)

    /**
     * Also hands the proxy to the enter-animation sub-panel; editorProxy is lateinit, so calling
     * any edit action before this throws.
     */
    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
        binding.editSceneAniLayout.bindEditProxy(editorProxy)
    }



    init {
        initRecyclerView()
        initTips()
        initEditPopup()
        //阻止事件穿透
        setOnClickListener { }
    }

    /**
     * Runs on every show: it generates a new draft title, overwrites the manager's draftTitle and
     * commits edits when the field loses focus.
     */
    private fun initScenesTitle() {
        scenesTitleEditMode = false
        SceneEntitySetMgr.draftTitle = generateDraftTitle()
        scenesTitle = SceneEntitySetMgr.draftTitle ?: ""
        binding.etScenesName.setText(scenesTitle)

        binding.etScenesName.setOnFocusChangeListener { _, hasFocus ->
            scenesTitleEditMode = hasFocus
            if(!scenesTitleEditMode){
                scenesTitle = binding.etScenesName.text.toString()
            }
        }

        // Done commits the text, hides the keyboard and clears focus; returning true consumes the
        // action, and any other action falls through.
        binding.etScenesName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                scenesTitleEditMode = false
                scenesTitle = binding.etScenesName.text.toString()
                EditTextInputHelper.hideSoftInputFromWindow(binding.etScenesName)
                binding.etScenesName.clearFocus()
                true
            } else {
                false
            }
        }
    }

    private fun initTips() {
        // Defaults to true so the drag tip appears until something stores false under this key.
        scenesTips = SPUtils.getBoolean("is_first_scenes_tips", true)
        binding.vScenesItemMoveTipsClose.setOnClickListener {
            scenesTips = false
        }
    }

    private fun initEditPopup() {
        // Adding goes through handleEditTips so the subtitle timing warning can come first.
        binding.vScenesAdd.setOnClickListener {
            handleEditTips(EditScenesLayoutNextSceneAdder(this))
        }
        binding.vPanelClose.setOnClickListener {
            // In guide mode the current guide step is posted on RxBus before the panel hides.
            if (SceneEntitySetMgr.isGuide) {
                SceneEntitySetMgr.step?.let { step ->
                    RxBus.getDefault().post(CreativeGuideEvent(step.first, step.second))
                }
            }
            hideEditScenesLayout()
        }
    }

    /**
     * Rebuilds the list from the model and re-appends the add-tile null; mEnterAniSet is not
     * rebuilt here.
     */
    private fun updateData() {
        mDatas.clear()
        mDatas.addAll(SceneEntitySetMgr.mTemplateModel.scenes)
        mDatas.add(null)
        notifyDataChange(true)
    }

    /**
     * Called when the canvas changes scene, so the strip and the index title follow it.
     */
    fun onSceneCanvasScroll(index: Int) {
        notifyDataChange(false)
        binding.rvCreativeScenesMgr.scrollToPosition(index)
        updateSceneIndexTitle()
    }

    fun onSceneMaterialLoad(index: Int) {
        JalvetecLogger.d("onSceneMaterialLoad $index")
        notifyItemChange(index, true)
    }

    /**
     * A negative index means refresh the whole list rather than one item.
     */
    fun onSceneChange(index: Int) {
        if (index >= 0)
            notifyItemChange(index, true)
        else
            notifyDataChange(true)
    }

    private fun initRecyclerView() {

        //拖拽排序
        ItemTouchHelper(SimpleDragCallback(this, 0.2f)).attachToRecyclerView(
            binding.rvCreativeScenesMgr
        )
        StartSnapHelper().attachToRecyclerView(
            binding.rvCreativeScenesMgr
        )

        binding.rvCreativeScenesMgr.itemBindingBuilder<Scene?, ItemCreativeScenesLayoutBinding> {
            setItemData(mDatas)
            setItemStyle(horizontalStyle())
            setItemDecoration(false)
            setItemViewCreate(EditScenesLayoutThumbSizer)
            // Tags the root and transform icon with the position; onStartDrag reads the root tag
            // back as an Int.
            setItemDataBuild { vb, position, scene ->
                vb.root.setTag(position)
                vb.ivCreativeScenesTransform.setTag(position)
                // stripTrailingZeros drops zeros so a duration of 2.50 shows "2.5s" and 3.0 shows
                // "3s".
                SceneEntitySetMgr.getScenes(position)?.let {
                    vb.tvScenesTimeTime.text = "${it.duration.toBigDecimal().stripTrailingZeros().toPlainString()}s"
                }
                val selected = position == SceneEntitySetMgr.mCurrSceneIndex
                vb.vvCreativeScenesThumbBg.isSelected = selected
                vb.vvCreativeScenesThumbBg.isEnabled = scene != null
                vb.tvScenesTimeTime.visibility = if (scene == null) INVISIBLE else VISIBLE
                vb.tvCreativeScenesIndex.setVisible(selected)
                vb.tvCreativeScenesIndex.text = "${(position + 1)}"
                val isOnlyScene = SceneEntitySetMgr.getScenesCount() == 1

                // The transform icon sits between a scene and the next one, so it is hidden when
                // there is one scene, on the last real scene (size - 2) and on the add tile; with
                // 3 scenes only positions 0 and 1 show it.
                vb.ivCreativeScenesTransform.visibility = if (isOnlyScene || position == mDatas.size - 2 || scene == null) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
                // scene == null is tested first, so the add tile never reads mDatas[position + 1]
                // past the end; a drRes of 0 leaves the recycled image in place.
                val drRes = if (scene == null || mIsInOrder || mDatas[position + 1] == null) {
                    0
                } else {
                    // Reads position + 1 because the icon describes the following scene's enter
                    // effect; a "None" type picks the unset icon.
                    val isUnSeted = mEnterAniSet.getSafeNull(position + 1)?.type == "None"
                    if (isUnSeted) R.drawable.icon_scene_transform_none else R.drawable.icon_scene_transfrom_seted
                }
                if (drRes != 0) {
                    vb.ivCreativeScenesTransform.setImageResource(drRes)
                }

                // The copy/delete popup lives in the item layout and is shown only on the selected
                // item.
                val popMenuBinding = IncludeScenesPopupMenuBinding.bind(vb.root)
                setVisible(if (selected) View.VISIBLE else View.INVISIBLE, popMenuBinding.vScenesPopupMenu, popMenuBinding.tvScenesCopy, popMenuBinding.tvScenesDelete, popMenuBinding.vDivider, popMenuBinding.tvScenesDelete)
                // Listeners are rebuilt on each bind so they capture the current scene and
                // position.
                popMenuBinding.tvScenesCopy.onClick(EditScenesLayoutCopyClickListener(this@EditScenesLayout, scene))
                popMenuBinding.tvScenesDelete.onClick(EditScenesLayoutDeleteClickListener(this@EditScenesLayout))
                vb.ivCreativeScenesThumb.onClick(EditScenesLayoutThumbClickListener(scene, this@EditScenesLayout, position))
                vb.ivCreativeScenesTransform.onClick(EditScenesLayoutTransformClickListener(this@EditScenesLayout))

                //更新场景缩略图信息
                vb.ivCreativeScenesThumb.tag = scene?.sceneId
                if (scene == null) {
                    vb.pgCreativeSceneThumbLoading.setVisible(false)
                    vb.vAddScenes.setVisible(true)
                    vb.ivCreativeScenesThumb.setImageBitmap(null)
                } else {
                    vb.vAddScenes.setVisible(false)
                    // A cached placeholder is shown at once, otherwise the spinner; the cached
                    // load then runs either way, and none of this happens while sceneLoader is
                    // null.
                    sceneLoader?.findScenePlaceHolderImage(scene)?.let {
                        vb.pgCreativeSceneThumbLoading.setVisible(false)
                        vb.ivCreativeScenesThumb.setImageBitmap(it)
                    } ?: let {
                        vb.pgCreativeSceneThumbLoading.setVisible(true)
                    }
                    sceneLoader?.loadSceneTaskByCache(scene, EditScenesLayoutThumbErrorHandler(vb), EditScenesLayoutThumbLoadedListener(vb))
                }
            }
        }.apply {
            mAdapter = this
            // Lets view type 0 keep any number of recycled holders.
            binding.rvCreativeScenesMgr.setMaxViewPoolSize(0, Int.MAX_VALUE)
        }
    }

    /**
     * Refuses any move onto or from the trailing add tile, then swaps the manager, mDatas and
     * mEnterAniSet in the same order so the three stay index-aligned; the first successful move
     * turns the tip off.
     */
    override fun onItemMove(from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
        val fromPosition = from.adapterPosition
        val toPosition = to.adapterPosition
        if (fromPosition == mDatas.size - 1 || toPosition == mDatas.size - 1) return false
        SceneEntitySetMgr.swapScene(fromPosition, toPosition)
        Collections.swap(mDatas, fromPosition, toPosition)
        Collections.swap(mEnterAniSet, fromPosition, toPosition)
        mAdapter.notifyItemMoved(fromPosition, toPosition)
        if (scenesTips) {
            //拖拽一次不再提示
            scenesTips = false
        }
        return true
    }

    /**
     * The dialog appears only when subtitles exist and it has not yet been confirmed; the callback
     * runs from its left button, and ctx must be a FragmentActivity or the cast throws.
     */
    internal fun handleEditTips(callback: () -> Unit) {
        if (SceneEntitySetMgr.hasSubtitle() && !isShowEditTimeTips) {
            getDescDialog(
                getS(R.string.guide_translate_i_know),
                getS(R.string.subtitle_edit_time_tips),
                false
            ).apply {
                this.callback(left = {
                    isShowEditTimeTips = true
                    callback()
                })
            }.show(
                (ctx as FragmentActivity).supportFragmentManager,
                "edit_time_tips"
            )
        } else {
            callback()
        }
    }


    /**
     * updateThumbnail is not read here; the refresh is skipped before the adapter exists, during
     * layout computation (where RecyclerView would throw) or while the list scrolls, and a skipped
     * refresh is not queued here.
     */
    internal fun notifyDataChange(updateThumbnail: Boolean) {
        if (::mAdapter.isInitialized) {
            val scrollState = binding.rvCreativeScenesMgr.scrollState
            if (!binding.rvCreativeScenesMgr.isComputingLayout && scrollState == RecyclerView.SCROLL_STATE_IDLE)
                mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Passes a null payload for a full rebind when updateThumbnail is set, and an empty-string
     * payload otherwise; how the adapter uses the payload is up to the adapter.
     */
    private fun notifyItemChange(index: Int, updateThumbnail: Boolean) {
        if (::mAdapter.isInitialized) {
            mAdapter.notifyItemChanged(index, if (updateThumbnail) null else "")
        }
    }

    /**
     * Lets every holder start a drag; onItemMove blocks moves that involve the add tile.
     */
    override fun captureViewHolder(holder: RecyclerView.ViewHolder) = true

    override fun onChildDraw(holder: RecyclerView.ViewHolder) {
    }

    /**
     * If the hash changed: when the dragged scene was the current one, it is selected again at its
     * drop position; otherwise the current index is kept and the canvas is refreshed. The list
     * refresh then runs now or, if layout is being computed, 500 ms later, and a final
     * notifyDataChange call follows.
     */
    override fun onItemMoveEnd(start: Int, position: Int) {
        mIsInOrder = false
        //只有所在索引位置变化才更新数据并触发数据变化
        if (mDatas.hashCode() != mStartHash) {
            if (mStartDragPos == SceneEntitySetMgr.mCurrSceneIndex) {
                scrollItemToPos(position, true)
            } else {
                editorProxy.onSceneDataChange()
                scrollCanvas(SceneEntitySetMgr.mCurrSceneIndex,  false, true)
            }
        }
        if (!binding.rvCreativeScenesMgr.isComputingLayout) {
            notifyDataChange(false)
        } else {
            binding.rvCreativeScenesMgr.postDelayed({
                notifyDataChange(false)
            }, 500)
        }
        notifyDataChange(false)
    }

    /**
     * Negative positions are ignored; otherwise it selects the scene, refreshes the list and
     * scrolls the canvas to it.
     */
    private fun scrollItemToPos(pos: Int, isForceUpdate: Boolean) {
        if (pos >= 0) {
            SceneEntitySetMgr.setCurrentScene(pos)
            notifyDataChange(false)
            editorProxy.onSceneDataChange()
            scrollCanvas(pos, false, isForceUpdate)
        }
    }

    /**
     * Records the start position and hash before setting mIsInOrder, so onItemMoveEnd can tell
     * whether anything moved.
     */
    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            mStartDragPos = holder.itemView.tag as Int
        }
        mVibrator.vibratorShort()
        mStartHash = mDatas.hashCode()
        mIsInOrder = true
        updateHolderInSort()
    }

    /**
     * Walks only the attached children, mapping each to its holder by adapter position, and
     * toggles the transform icon to match mIsInOrder.
     */
    private fun updateHolderInSort() {
        for (i in binding.rvCreativeScenesMgr.childCount - 1 downTo 0) {
            val child = binding.rvCreativeScenesMgr.getChildAt(i)
            val vholder = binding.rvCreativeScenesMgr.findItemBindingViewHolderForAdapterPosition<ItemCreativeScenesLayoutBinding>(binding.rvCreativeScenesMgr.getChildAdapterPosition(child))
            vholder?.binding?.ivCreativeScenesTransform?.visibility = if (mIsInOrder) INVISIBLE else VISIBLE
        }
    }

    /**
     * 添加新场景;
     * pos : 添加新场景的位置，-1为放置到场景列表的最后
     */
    internal fun addNewScene(pos: Int) {
        // Guide mode always adds 3 seconds; a duration under 1 second from the manager check opens
        // the VIP dialog and nothing is added.
        val newSceneDuration = if(SceneEntitySetMgr.isGuide) 3f else SceneEntitySetMgr.checkAddNewSceneDuration()
        JalvetecLogger.d("addNewScene = $pos  newSceneDuration = $newSceneDuration")
        if(newSceneDuration < 1f){
            editorProxy.showUpdateVipDialog()
            return
        }
        // For -1 the new scene takes the add tile's old index, e.g. with 3 scenes index becomes 3
        // and the null moves to 4.
        var index = pos
        val scene: Scene
        if (index == -1) {
            SceneEntitySetMgr.run { mTemplateModel.addScene(newSceneDuration) }
            index = mDatas.size - 1
            scene = SceneEntitySetMgr.mTemplateModel.scenes[SceneEntitySetMgr.mTemplateModel.scenes.size - 1]
        } else {
            SceneEntitySetMgr.run { mTemplateModel.addScene(index, newSceneDuration) }
            scene = SceneEntitySetMgr.mTemplateModel.scenes[index]
        }

        // The new scene gets a "None" effect at the same index so mEnterAniSet stays aligned.
        mEnterAniSet.add(index, SceneEntitySetMgr.getDefaultTransformEffect("None"))
        mDatas.add(index, scene)
        // The previous selection is refreshed without a thumbnail reload, and the range refresh
        // from index - 1 redraws the neighbour whose transform icon now points at the new scene.
        val lastCurrent = SceneEntitySetMgr.mCurrSceneIndex
        SceneEntitySetMgr.setCurrentScene(index)
        notifyItemChange(lastCurrent, updateThumbnail = false)
        mAdapter.notifyItemInserted(index)
        mAdapter.notifyItemRangeChanged(index - 1, mDatas.size)
        editorProxy.onSceneDataChange()
        scrollCanvas(SceneEntitySetMgr.mCurrSceneIndex, isFromCanvas = false, isUpdateCanvas = true)
    }

    /**
     * With one scene the scene is reset and the list rebuilt, and mEnterAniSet is left as it is.
     * Otherwise the current scene is removed: deleting the last of 3 (index 2) selects index 1,
     * while deleting index 0 keeps index 0, which is now the former second scene.
     */
    internal fun deleteScenes() {
        val dialog =
            AlertDialog.Builder(
                context
            ).setMessage("场景删除后无法恢复，您确定要删除吗？")
                .setTitle("注意")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("确认删除") { _, _ ->
                    val scenesSize = SceneEntitySetMgr.mTemplateModel.scenes.size
                    if (scenesSize == 1) {
                        //初始化为1个场景
                        SceneEntitySetMgr.resetScene(0)
                        SceneEntitySetMgr.setCurrentScene(0)
                        updateData()
                        editorProxy.notifyElementDataChange()
                    } else {
                        //删除场景
                        val currentIndex = SceneEntitySetMgr.mCurrSceneIndex
                        SceneEntitySetMgr.removeScene(currentIndex)
                        mEnterAniSet.removeAtSafe(currentIndex)
                        //同步data 和当前数据模型的数据长度
                        if (currentIndex == SceneEntitySetMgr.mTemplateModel.scenes.size) {
                            SceneEntitySetMgr.setCurrentScene(SceneEntitySetMgr.mTemplateModel.scenes.size - 1)
                        } else {
                            //其余情况
                            SceneEntitySetMgr.setCurrentScene(currentIndex)
                        }
                        mDatas.removeAt(currentIndex)
                        mAdapter.notifyItemRemoved(currentIndex)
                        notifyDataChange(true)
                    }
                    editorProxy.onSceneDataChange()
                    scrollCanvas(SceneEntitySetMgr.mCurrSceneIndex, isFromCanvas = false, isUpdateCanvas = true)
                }.create()
        // Button colors are set on show because getButton returns the buttons only once the dialog
        // has built them.
        dialog.setOnShowListener {
            dialog.getButton(
                AlertDialog.BUTTON_NEGATIVE
            ).setTextColor(Color.parseColor("#7D7D7D"))
            dialog.getButton(
                AlertDialog.BUTTON_POSITIVE
            ).setTextColor(Color.parseColor("#595959"))
        }
        dialog.show()
    }


    /**
     * Stops on the time limit, on no current scene, or when all elements plus the current scene's
     * sprites would exceed MAX_ELEMENT_COUNT. A successful copy is inserted at position + 1 with a
     * copied thumbnail and effect, the add tile is refreshed, and the copy becomes current.
     */
    internal fun copyScenes(addOffsetTime: Float) {
        if (SceneEntitySetMgr.checkScenesMaxTimeLimit(addOffsetTime)) {
            editorProxy.showUpdateVipDialog()
            return
        }
        val position = SceneEntitySetMgr.mCurrSceneIndex
        if (position == -1) {
            return
        }
        if (SceneEntitySetMgr.run { mTemplateModel.getChildCount() } + SceneEntitySetMgr.mTemplateModel.scenes[position].sprites.size > ValueOf.TemplateDefault.MAX_ELEMENT_COUNT) {
            ToastUtils.show(String.format(
                getS(R.string.creative_material_count_overlimit),
                ValueOf.TemplateDefault.MAX_ELEMENT_COUNT
            ))
            return
        }
        if (SceneEntitySetMgr.copyScene(position)) {
            val sourceScene = SceneEntitySetMgr.mTemplateModel.scenes[position]
            val destScene = SceneEntitySetMgr.mTemplateModel.scenes[position + 1]

            sceneLoader?.sceneThumbCopy(sourceScene, destScene)
            mDatas.add(position + 1, destScene)
            mEnterAniSet.add(position + 1, mEnterAniSet[position].copy())
            mAdapter.notifyItemInserted(position + 1)
            mAdapter.notifyItemChanged(mDatas.lastIndex)
            notifyDataChange(false)
            SceneEntitySetMgr.setCurrentScene(position + 1)
            editorProxy.onSceneDataChange()
            scrollCanvas(position + 1, isFromCanvas = false, isUpdateCanvas = true)
        } else {
            ToastUtils.show("复制失败，请重试")
        }
    }


    /**
     * Every canvas scroll from this panel also refreshes the index title.
     */
    internal fun scrollCanvas(pos: Int, isFromCanvas: Boolean, isUpdateCanvas: Boolean) {
        editorProxy.scrollCanvas(pos, isFromCanvas, isUpdateCanvas)
        updateSceneIndexTitle()
    }

    /**
     * With the current index 1 of 5 scenes the title reads "场景(2/5)"; the name field's value is
     * also reset from draftTitle.
     */
    private fun updateSceneIndexTitle() {
        binding.tvSceneIndex.text = "场景(${SceneEntitySetMgr.mCurrSceneIndex + 1}/${SceneEntitySetMgr.getScenesCount()})"
        scenesTitle = SceneEntitySetMgr.draftTitle ?: ""
    }

    /**
     * Writes the effect list back into the scenes by index, so it must run after any reorder to
     * keep each scene's effect.
     */
    internal fun applyScenesTransformEffect() {
        for (i in 0 until SceneEntitySetMgr.mTemplateModel.scenes.size) {
            SceneEntitySetMgr.mTemplateModel.scenes.getSafe(i).enterEffect = mEnterAniSet.getSafe(i)
        }
    }

    /**
     * 设置入场动画
     */
    fun showSceneAniEditLayout(aniType: String, cb: (aniType: String) -> Unit) {
        // Pager scrolling is turned off while the animation panel is open, and
        // hideSceneAniEditLayout turns it back on.
        editorProxy.enableViewPagerScroll(false)
        binding.editSceneAniLayout.showSceneAniEditLayout()
        binding.editSceneAniLayout.setSceneAniId(aniType, cb)
    }


    /**
     * 隐藏场景动画面板
     */
    fun hideSceneAniEditLayout() {
        editorProxy.enableViewPagerScroll(true)
        binding.editSceneAniLayout.hideSceneAniEditLayout()
    }

    /**
     * Returns how far the keyboard reaches over the name field's bottom edge, e.g. screen 2000,
     * field bottom 1500, keyboard 800 gives 800 - 500 = 300; the value is negative when the
     * keyboard stays below the field.
     */
    override fun onInputMethodNeedMarginBottom(methodHeight: Int): Int {
        val screenHeight: Int = ScreenUtils.getScreenHeight(context)
        val location = IntArray(2)
        binding.etScenesName.getLocationOnScreen(location)
        val viewBottom: Int =
            location[1] + binding.etScenesName.height
        val diff = screenHeight - viewBottom
        return methodHeight - diff
    }

    /**
     * Closing the keyboard commits the title the same way the Done action does.
     */
    override fun onInputMethodClose() {
        scenesTitleEditMode = false
        scenesTitle = binding.etScenesName.text.toString()
        binding.etScenesName.clearFocus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The placeholder cache is held by the loader class itself, so it is cleared on detach
        // rather than in releaseRenderThumbLoader.
        SceneThumbCacheLoader.clearPlaceHolderCache()
    }

    internal val mTooFastChecker: TooFastChecker by lazy(EditScenesLayoutTooFastCheckerFactory)

    private val animation: ViewShowAnimationHelper by lazy {
        ViewShowAnimationHelper(this, EnterType.BOTTOM_IN)
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    val isEditScenesLayoutShowing: Boolean
        get() = visibility == View.VISIBLE

    /**
     * The loader is created before updateData so the new binds can load thumbnails;
     * initScenesTitle runs last and replaces the draft title.
     */
    fun showEditScenesLayout() {
        createRenderThumbLoader()
        updateSceneIndexTitle()
        editorProxy.hideEditControlButton()
        animation.show()
        updateData()
        initScenesTitle()
    }

    /**
     * Releasing the loader means later binds show only placeholders or spinners; the animation
     * sub-panel is closed too.
     */
    fun hideEditScenesLayout() {
        releaseRenderThumbLoader()
        editorProxy.showEditControlButton()
        animation.hide()
        hideSceneAniEditLayout()
    }

    private fun createRenderThumbLoader() {
        // Any previous loader is released first, so showing the panel twice does not leave an old
        // loader alive.
        releaseRenderThumbLoader()
        sceneLoader = SceneThumbCacheLoader()
    }

    private fun releaseRenderThumbLoader() {
        sceneLoader?.release()
        sceneLoader = null
    }

}
