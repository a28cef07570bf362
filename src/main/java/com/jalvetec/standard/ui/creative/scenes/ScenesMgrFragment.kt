/*
 * Shows a horizontal strip of scene thumbnails for the creative editor and keeps it in step with
 * the shared scene model in SceneEntitySetMgr. mDatas mirrors the template's scenes and ends with
 * one null entry, which is drawn as the add-scene tile. mEnterAniSet holds each scene's enter
 * effect at the same index until applyScenesTransformEffect writes the effects back. Dragging,
 * adding, copying, deleting and duration edits change the model, both lists and the adapter
 * together, then tell the EditorProxy to reload and scroll its canvas. setEditorProxy must be
 * called before any of these actions, because editorProxy is lateinit.
 */
package com.jalvetec.standard.ui.creative.scenes

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.removeAtSafe
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.setMaxViewPoolSize
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.addScene
import com.jalvetec.laihuabase.creative.getChildCount
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.widget.callback.SimpleDragCallback
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.popupWindows.SceneEditPopup
import com.jalvetec.standard.ui.creative.simpleCreative.SceneLoader
import com.jalvetec.standard.ui.template.StartSnapHelper
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.SimpleAdapter
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_creative_scenes_mgr.*
import kotlinx.android.synthetic.main.item_creative_scenes_layout.view.*

class ScenesMgrFragment : BaseFragment<BasePresenter>(), SimpleDragCallback.ISimpleDragCallback {
    // Draws scene thumbnails into the thumbnail ImageViews during full binds.
    private val sceneLoader = SceneLoader()

    override fun getResId() = R.layout.fragment_creative_scenes_mgr

    // Returns this fragment, so the proxy can be set while the fragment is created. onItemMoveEnd,
    // scrollItemToPos, addNewScene, deleteScenes and copyScenes all use the proxy and fail if it
    // was never set.
    fun setEditorProxy(editorProxy: EditorProxy): ScenesMgrFragment = apply {
        this.editorProxy = editorProxy
    }

    internal lateinit var editorProxy: EditorProxy

    lateinit var mLayoutManger: LinearLayoutManager
    lateinit var mAdapter: SimpleAdapter<Scene>
    // Adapter data: one entry per template scene in model order, then a single null for the add
    // tile, so the last scene sits at size - 2. For example, three scenes give a size of 4, with
    // the add tile at position 3.
    internal var mDatas = arrayListOf<Scene?>()
    // True from onStartDrag until onItemMoveEnd. While it is set, the binder and
    // updateHolderInSort hide the transition icons.
    internal var mIsInOrder = false
    // Set once the subtitle warning has been confirmed, so handleEditTips shows the warning at
    // most once per fragment instance.
    internal var isShowEditTimeTips = false
    // Adapter position of the dragged item when the drag began, read from the item view's tag.
    private var mStartDragPos = 0
    // hashCode of mDatas when the drag began. onItemMoveEnd compares it with the current hash to
    // decide whether the order changed.
    private var mStartHash = 0

    private lateinit var mVibrator: VibratorUtils

    override fun init(savedInstanceState: Bundle?) {
        mVibrator = VibratorUtils(context!!)
        // The enter-effect list and mDatas are filled before the adapter is created, because the
        // binder reads both by position.
        SceneEntitySetMgr.mTemplateModel.scenes.forEach {
            mEnterAniSet.add(it.enterEffect)
        }
        updateData()
        initRecyclerView()

        updateTips()

        initEditPopup()
    }

    private fun initRecyclerView() {

        // This fragment is handed to SimpleDragCallback and receives its drag callbacks:
        // onStartDrag, onItemMove, onItemMoveEnd and onChildDraw.
        val mItemTouchHelper = ItemTouchHelper(SimpleDragCallback(this, 0.2F))
        mItemTouchHelper.attachToRecyclerView(rv_creative_scenes_mgr)

        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(rv_creative_scenes_mgr)

        mLayoutManger = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_creative_scenes_mgr.setMaxViewPoolSize(0, Int.MAX_VALUE)

        rv_creative_scenes_mgr.layoutManager = mLayoutManger

        mAdapter = getAdapter()
        rv_creative_scenes_mgr.adapter = mAdapter
    }

    internal lateinit var mSceneEditPopup: SceneEditPopup

    // Each of the popup's delete, copy and new actions receives a reference to this fragment.
    private fun initEditPopup() {
        mSceneEditPopup = SceneEditPopup(context!!)
        mSceneEditPopup.setDeleteCallback(ScenesMgrFragmentPopupDeleteAction(this))
        mSceneEditPopup.setCopyCallback(ScenesMgrFragmentPopupCopyAction(this))
        mSceneEditPopup.setNewCallback(ScenesMgrFragmentPopupNewAction(this))


    }

    // Rebuilds mDatas from the model and appends the null add tile. The adapter is not notified
    // here, so callers follow this with a refresh.
    private fun updateData() {
        mDatas.clear()
        mDatas.addAll(SceneEntitySetMgr.mTemplateModel.scenes)
        mDatas.add(null)
    }

    // Enter effect per scene, aligned by index with the scene entries of mDatas. Moves, adds,
    // copies and deletes update it together with the model, but the scenes only receive these
    // effects in applyScenesTransformEffect.
    var mEnterAniSet: ArrayList<TransformEffect> = arrayListOf()

    // Shows the current scene's duration and the video's total time, both cut to whole seconds by
    // toInt, followed by fixed usage hints.
    fun updateTips() {
        val tips = "当前场景时长${SceneEntitySetMgr.mScene.duration.toInt()}s，视频总时长${SceneEntitySetMgr.totalTime.toInt()}s\n" +
                "点击当前场景缩略图进行编辑，长按进行排序\n" + "在场景编辑区域横向滑动屏幕可快速切换场景页"

        tv_creative_scenes_tips.text = tips
    }

    // Called when the canvas shows another scene. It refreshes the overlays of all scene items
    // with a partial payload, brings the index into view and updates the durations in the tips.
    fun onCanvasScroll(index: Int) {
        if (rv_creative_scenes_mgr != null) {
            notifyDataChange(false)
            rv_creative_scenes_mgr.scrollToPosition(index)
            rv_creative_scenes_mgr.scrollToPosition(index)
            updateTips()
        }
    }

    fun onSceneMaterialLoad(index: Int) {
        JalvetecLogger.d("onSceneMaterialLoad $index")
        notifyItemChange(index, true)
    }

    // A non-negative index fully rebinds that one item, thumbnail included. A negative index
    // rebinds the whole list.
    fun onSceneChange(index: Int) {
        if (index >= 0) {
            notifyItemChange(index, true)
        } else {
            notifyDataChange(true)
        }
    }

    // Landscape templates need wider, shorter thumbnails than the item layout's defaults, so the
    // sizes are changed once per item view. The tag marks the view as done in both orientations,
    // so later binds skip the lookups.
    private fun updateThumbDirection(holder: View) {
        if (holder.getTag(R.id.tag_scenes_thumb_change) == null) {
            //横屏
            if (!SceneEntitySetMgr.isVertical()) {
                val thumbImg = holder.findViewById<View>(R.id.vv_creative_scenes_thumb_bg)
                val lp = thumbImg.layoutParams
                val squareImg = holder.findViewById<ConstraintLayout>(R.id.cl_selector_layout)
                val slp = squareImg.layoutParams
                lp.width = ViewUtils.dip2px(121f)
                slp.width = ViewUtils.dip2px(129f)
                lp.height = ViewUtils.dip2px(68f)
                slp.height = ViewUtils.dip2px(106f)
                val transformIcon = holder.findViewById<ImageView>(R.id.iv_creative_scenes_transform)
                transformIcon.translationX = ViewUtils.dip2px(94f).toFloat()
            }
            holder.setTag(R.id.tag_scenes_thumb_change, true)
        }
    }

    // Item binder. An empty payload list means a full bind that also draws the thumbnail. Any
    // payload only refreshes the selection frame, index badge, duration text, loading spinner and
    // transition icon; payloads include the empty string from notifyItemChange or notifyDataChange
    // and the new duration from operatorTime.
    fun getAdapter(): SimpleAdapter<Scene> = SimpleAdapter<Scene>(mDatas, R.layout.item_creative_scenes_layout) { item, payloads ->
        val holder = this
        updateThumbDirection(holder.itemView)
        // The layout position is stored on the item view so onStartDrag can read where the drag
        // started.
        holder.itemView.setTag(holder.layoutPosition)

        val thumbImg = holder.itemView.findViewById<ImageView>(R.id.iv_creative_scenes_thumb)
        val positionTag = holder.layoutPosition
        thumbImg.setTag(positionTag)
        val scene = mDatas[positionTag]
        val transformIcon = holder.itemView.findViewById<ImageView>(R.id.iv_creative_scenes_transform)
        transformIcon.setTag(positionTag)
        if ((payloads as List<*>).isEmpty()) {
            val isSceneMaterialResLoad = MaterialResCacheMgr.getInstance().isSceneMaterialResLoad(positionTag)
            // The null entry is the add tile: an add icon with 45dp padding in landscape or 22dp
            // in portrait.
            if (scene == null) {
                val default = if (!SceneEntitySetMgr.isVertical()) ViewUtils.dip2px(45f) else ViewUtils.dip2px(22f)
                thumbImg.setPadding(default, default, default, default)
                thumbImg.setImageResource(R.drawable.icon_scene_add)
            } else {
                // The thumbnail is only drawn once the scene's material resources are loaded.
                // Until then the spinner set further below stays visible, and onSceneMaterialLoad
                // triggers a full rebind of the item.
                if (isSceneMaterialResLoad) {
                    val thumbLoading = holder.itemView.findViewById<ProgressBar>(R.id.pg_creative_scene_thumb_loading)
                    thumbLoading.setVisible(false)
                    val resolution = SceneEntitySetMgr.mTemplateModel.resolution
                    val sceneW: Int
                    val sceneH: Int
                    // Portrait thumbnails are rendered at half the template resolution, so
                    // 720x1280 becomes 360x640. Landscape uses the fixed 121x68dp box that
                    // updateThumbDirection sets.
                    if (SceneEntitySetMgr.isVertical()) {
                        sceneW = (resolution.width / 2).toInt()
                        sceneH = (resolution.height / 2).toInt()
                    } else {
                        sceneW = ViewUtils.dip2px(121f)
                        sceneH = ViewUtils.dip2px(68f)
                    }
                    sceneLoader.showScene(thumbImg, positionTag, scene, sceneW, sceneH, resolution)
                }
            }
        }

        // Only the current scene gets the dark frame and the duration text. The duration is read
        // from SceneEntitySetMgr.mScene, so it is written only on this item.
        if (positionTag == SceneEntitySetMgr.mCurrSceneIndex) {
            val mainCol = Color.parseColor("#646464")
            holder.itemView.cl_selector_layout.round(2f, mainCol)

            holder.itemView.tv_creative_scenes_index.setBackgroundColor(mainCol)
            holder.itemView.cl_selector_layout.setVisible(View.VISIBLE)
            holder.itemView.vv_creative_scenes_thumb_bg.setVisible(View.INVISIBLE)

            JalvetecLogger.d("当前场景时间:${SceneEntitySetMgr.mScene.duration}")
            holder.itemView.tv_scenes_time_time.text = String.format("%dS", SceneEntitySetMgr.mScene.duration.toInt())

        } else {
            holder.itemView.vv_creative_scenes_thumb_bg.setVisible(View.VISIBLE)
            holder.itemView.tv_creative_scenes_index.setBackgroundColor(Color.parseColor("#b0b0b0"))
            holder.itemView.cl_selector_layout.setVisible(View.INVISIBLE)

        }

        holder.itemView.tv_creative_scenes_index.setVisible(scene != null)
        holder.itemView.tv_creative_scenes_index.text = (positionTag + 1).toString()

        holder.itemView.pg_creative_scene_thumb_loading.setVisible(scene != null && !MaterialResCacheMgr.getInstance().isSceneMaterialResLoad(scene))
        // The icon on item i reflects the enter effect of scene i + 1, which is the transition
        // between the two. It is hidden while sorting, on the add tile, and on the last scene,
        // whose next entry is the null tile. The scene != null check runs first, so the add tile
        // never reads past the end of mDatas.
        val transIndex = positionTag + 1
        val transAniImg = if (scene != null && !mIsInOrder && mDatas[transIndex] != null) {
            if (mEnterAniSet[transIndex].type != ValueOf.ElementsAniType.none) R.drawable.icon_scene_transfrom_seted
            else R.drawable.icon_scene_transform_none
        } else 0
        if (transAniImg != 0) {
            holder.itemView.iv_creative_scenes_transform.setVisible(true)
            holder.itemView.iv_creative_scenes_transform.setImageResource(transAniImg)
        } else {
            holder.itemView.iv_creative_scenes_transform.setVisible(false)
        }
    }.bindEvent(ScenesMgrFragmentSceneItemEventBinder(this))

    // Called for each step of a drag. Moves from or onto the last position (the add tile) are
    // ignored, so the tile stays at the end. The model, mDatas and mEnterAniSet are swapped
    // together to keep their indexes aligned.
    override fun onItemMove(fromPos: Int, toPos: Int) {
        if (fromPos == mDatas.size - 1 || toPos == mDatas.size - 1) {
            return
        }
        SceneEntitySetMgr.swapScene(fromPos, toPos)
        Collections.swap(mDatas, fromPos, toPos)
        Collections.swap(mEnterAniSet, fromPos, toPos)
        mAdapter.notifyItemMoved(fromPos, toPos)
    }

    // Runs callback at once unless the template has subtitles and the warning has not been
    // confirmed yet. In that case callback only runs from the dialog's then-action, which also
    // marks the warning as shown.
    internal fun handleEditTips(callback: () -> Unit) {
        if (SceneEntitySetMgr.hasSubtitle() && !isShowEditTimeTips) {
            val tipsDialog = getDialogInstance(getS(R.string.guide_translate_i_know), getString(R.string.subtitle_edit_time_tips), false)
            tipsDialog.callback(thenCallback = {
                isShowEditTimeTips = true
                callback()
            })
            tipsDialog.show(childFragmentManager, "edit_time_tips")
        } else {
            callback()
        }
    }

    // Changes the current scene's duration by diffTime seconds. A rejected change shows a toast
    // and leaves finalTime at -1F, which marks it as rejected. With sprites, the lower bound is
    // one second past the latest sprite start time, growth above scenesTimeMax is refused, and so
    // is any result below scenesTimeLess.
    private fun operatorTime(diffTime: Int) {
        val scene = SceneEntitySetMgr.mScene
        // maxBy returns null when the scene has no sprites, which selects the simpler branch
        // below.
        val stayMaxElement = scene.sprites.maxBy { it.startTime }
        var finalTime: Float
        if (stayMaxElement != null) {
            val stayTime = stayMaxElement.startTime + 1
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("目标元素的结束时间为 => " +
                    "${stayMaxElement.localData.endTime} " +
                    "停留时间 => ${stayMaxElement.stayEffect.duration}," +
                    "限制时间为 => $stayTime")
            finalTime = scene.duration + diffTime
            // The sprite limit only blocks shrinking. For example, a sprite starting at 4s gives
            // stayTime 5, so a 6s scene can lose 1 second but not 2.
            if (finalTime < stayTime && diffTime < 0) {
                ToastUtils.showAndCancelLast(String.format(getS(R.string.creative_scenes_time_not_less), stayTime))
                finalTime = -1F
            } else if (finalTime > ValueOf.TemplateDefault.scenesTimeMax &&
                    finalTime > scene.duration) {
                // Reached only when the result is above scenesTimeMax and the scene would grow, so
                // a scene already above the maximum can still be shortened.
                ToastUtils.showAndCancelLast(String.format(getS(R.string.creative_scenes_time_not_more)
                        , ValueOf.TemplateDefault.scenesTimeMax))
                finalTime = -1F
            } else {
                if (finalTime < ValueOf.TemplateDefault.scenesTimeLess) {
                    ToastUtils.showAndCancelLast(String.format(getS(R.string.creative_scenes_time_not_less)
                            , ValueOf.TemplateDefault.scenesTimeLess))
                    finalTime = -1F
                } else {
                    scene.duration = finalTime
                    //重置停留元素时间
                    for (sprite in scene.sprites) {
                        // Each sprite's stay time and end time follow the scene length. When
                        // shrinking, sprites whose stay is already 1s or less are left alone. Stay
                        // durations never drop below 1s, and end times stay at least 1s after the
                        // start. Example: start 3, end 4.5, diffTime -1 gives 3.5 - 3 = 0.5, so
                        // the end becomes 4.
                        if (diffTime > 0 || sprite.stayEffect.duration > 1F) {
                            sprite.stayEffect.duration = Math.max(1F, (sprite.stayEffect.duration + diffTime))
                            sprite.localData.endTime = if (sprite.localData.endTime + diffTime - sprite.startTime < 1) {
                                sprite.startTime + 1F
                            } else {
                                sprite.localData.endTime + diffTime
                            }
                        }
                    }
                }
            }
        } else {
            // Without sprites, only the scene-wide minimum and maximum apply.
            finalTime = scene.duration + diffTime
            if (finalTime > ValueOf.TemplateDefault.scenesTimeMax) {
                ToastUtils.showAndCancelLast(String.format(getS(R.string.creative_scenes_time_not_more)
                        , ValueOf.TemplateDefault.scenesTimeMax))
                finalTime = -1F
            } else {
                if (finalTime < ValueOf.TemplateDefault.scenesTimeLess) {
                    ToastUtils.showAndCancelLast(String.format(getS(R.string.creative_scenes_time_not_less)
                            , ValueOf.TemplateDefault.scenesTimeLess))
                    finalTime = -1F
                } else {
                    scene.duration = finalTime
                }
            }
        }
        //刷新下总时间
        if (finalTime != -1F) {
            // Passing finalTime as the payload makes the binder do a partial update, which
            // rewrites the duration text without redrawing the thumbnail.
            mAdapter.notifyItemChanged(SceneEntitySetMgr.mCurrSceneIndex, finalTime)
        }
    }

    // Entry point for duration edits. The tips are updated after the change so the totals include
    // it.
    internal fun handleSceneTimeEdit(diffTime: Int) {
        handleEditTips {
            operatorTime(diffTime)
            updateTips()
        }
    }

    // true rebinds every item, thumbnails included. false sends an empty-string payload to size -
    // 1 items from position 0, which is every scene but not the add tile; with 3 scenes that is
    // positions 0 to 2. Both do nothing before initRecyclerView has created the adapter.
    internal fun notifyDataChange(isChangeScene: Boolean) {
        if (::mAdapter.isInitialized) {
            if (isChangeScene) {
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.notifyItemRangeChanged(0, mDatas.size - 1, "")
            }
        }
    }

    // A null payload forces a full rebind including the thumbnail; the empty string only refreshes
    // the overlays.
    private fun notifyItemChange(pos: Int, changeScene: Boolean) {
        if (::mAdapter.isInitialized)
            mAdapter.notifyItemChanged(pos, if (changeScene) null else "")
    }

    // Ends a drag. If the order changed and the dragged item was the current scene, its dropped
    // position becomes current. Otherwise the canvas is reloaded and scrolled to whatever index
    // the model now holds as current.
    override fun onItemMoveEnd(pos: Int) {
        mIsInOrder = false
        if (mDatas.hashCode() != mStartHash) {
            if (mStartDragPos == SceneEntitySetMgr.mCurrSceneIndex) {
                scrollItemToPos(pos, true)
            } else {
                editorProxy.onSceneDataChange()
                editorProxy.scrollCanvas(SceneEntitySetMgr.mCurrSceneIndex, false, true)
            }
        }
        // RecyclerView throws if it is notified while computing a layout, so in that case the
        // refresh runs 500ms later.
        if (!rv_creative_scenes_mgr.isComputingLayout()) {
            notifyDataChange(false)
        } else {
            rv_creative_scenes_mgr.postDelayed({
                notifyDataChange(false)
            }, 500)
        }
    }

    // Negative positions are ignored. force is passed on to scrollCanvas.
    private fun scrollItemToPos(pos: Int, force: Boolean) {
        if (pos >= 0) {
            SceneEntitySetMgr.setCurrentScene(pos)
            notifyDataChange(false)
            editorProxy.onSceneDataChange()
            editorProxy.scrollCanvas(pos, false, force)
            updateTips()
        }
    }

    // Vibrates, records the start position and list hash for onItemMoveEnd, and switches every
    // visible item to the sorting look.
    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        holder?.apply {
            mStartDragPos = itemView.tag as Int
        }
        mVibrator.vibratorShort()
        mStartHash = mDatas.hashCode()
        mIsInOrder = true
        updateHolderInSort()
    }

    private fun updateHolderInSort() {
        // Only attached child views are changed here. Items bound later hide their transition icon
        // through the mIsInOrder check in the binder.
        for (i in rv_creative_scenes_mgr.childCount - 1 downTo 0) {
            val holder = rv_creative_scenes_mgr.getChildViewHolder(rv_creative_scenes_mgr.getChildAt(i))
            if (holder != null) {
                if (mIsInOrder) {
                    holder.itemView.findViewById<TextView>(R.id.tv_creative_scenes_index)
                            .setBackgroundColor(Color.parseColor("#b0b0b0"))
                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_selector_layout)
                            .setVisible(View.INVISIBLE)
                }
                holder.itemView.findViewById<ImageView>(R.id.iv_creative_scenes_transform)
                        .setVisible(!mIsInOrder)
            }
        }
    }

    // Inserts a blank scene at index, or just before the add tile when index is -1. For example,
    // with 3 scenes and index -1, the scene is appended to the model and placed at position 3,
    // which pushes the add tile to 4. The new scene gets a none enter effect and becomes current,
    // and the old current item gets a partial refresh so it loses its frame.
    internal fun addNewScene(index: Int) {
        JalvetecLogger.d("addNewScene $index")
        if (SceneEntitySetMgr.checkScenesCountLimit()) {
            ToastUtils.show(getString(R.string.creative_scenes_count_overlimit, ValueOf.TemplateDefault.maxScenesCount))
        } else {
            var pos = index
            val newScene = if (index == -1) {
                pos = mDatas.size - 1
                SceneEntitySetMgr.mTemplateModel.addScene()
                SceneEntitySetMgr.mTemplateModel.scenes[SceneEntitySetMgr.mTemplateModel.scenes.size - 1]
            } else {
                SceneEntitySetMgr.mTemplateModel.addScene(index)
                SceneEntitySetMgr.mTemplateModel.scenes[index]
            }
            mEnterAniSet.add(pos, SceneEntitySetMgr.getDefaultTransformEffect(ValueOf.ElementsAniType.none))
            mDatas.add(pos, newScene)
            val preIndex = SceneEntitySetMgr.mCurrSceneIndex
            SceneEntitySetMgr.setCurrentScene(pos)
            notifyItemChange(preIndex, false)
            mAdapter.notifyItemInserted(pos)
            // The range starts one before the insertion point so the previous scene's transition
            // icon is redrawn for its new neighbour.
            mAdapter.notifyItemRangeChanged(pos - 1, mDatas.size)
            editorProxy.onSceneDataChange()
            editorProxy.scrollCanvas(SceneEntitySetMgr.mCurrSceneIndex, false, true)
            updateTips()
        }
    }

    // Asks for confirmation, then deletes the current scene. The last remaining scene is never
    // removed; instead it is reset and mDatas is rebuilt.
    internal fun deleteScenes() {
        val tipsDialog = getDialogInstance(getS(R.string.cancel), getS(R.string.delete),
                getS(R.string.creative_scenes_delete_scene))

        tipsDialog.callback(ScenesMgrFragmentDeleteCancelDismisser(tipsDialog), {
            if (SceneEntitySetMgr.mTemplateModel.scenes.size == 1) {
                SceneEntitySetMgr.resetScene(0)
                SceneEntitySetMgr.setCurrentScene(0)
                updateData()
                notifyDataChange(true)
            } else {
                val currIndex = SceneEntitySetMgr.mCurrSceneIndex
                SceneEntitySetMgr.removeScene(currIndex)
                mEnterAniSet.removeAtSafe(currIndex)
                // If the removed scene was the last one, the new last scene becomes current.
                // Otherwise the scene that moved into currIndex becomes current.
                if (currIndex == SceneEntitySetMgr.mTemplateModel.scenes.size) {
                    SceneEntitySetMgr.setCurrentScene(SceneEntitySetMgr.mTemplateModel.scenes.size - 1)
                } else {
                    SceneEntitySetMgr.setCurrentScene(currIndex)
                }
                mDatas.removeAt(currIndex)
                mAdapter.notifyItemRemoved(currIndex)
                notifyDataChange(true)
            }
            editorProxy.onSceneDataChange()
            editorProxy.scrollCanvas(SceneEntitySetMgr.mCurrSceneIndex, false, true)
            updateTips()
            tipsDialog.dismissAllowingStateLoss()
        }, ScenesMgrFragmentEmptyDeleteDialogCallback)
        tipsDialog.show(fragmentManager!!, TAG)
    }

    // Each time the fragment becomes visible, a full rebind picks up changes made while it was
    // hidden.
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) {
            notifyDataChange(true)
        }
    }

    // Duplicates the current scene directly after it. The copy is refused when the scene count
    // limit is reached, or when the copied sprites plus the template's counted children would
    // exceed MAX_ELEMENT_COUNT. An index of -1 means there is no current scene, and nothing
    // happens.
    internal fun copyScenes() {
        if (SceneEntitySetMgr.checkScenesCountLimit()) {
            ToastUtils.show(getString(R.string.creative_scenes_count_overlimit, ValueOf.TemplateDefault.maxScenesCount))
        } else {
            val sceneIndex = SceneEntitySetMgr.mCurrSceneIndex
            if (sceneIndex != -1) {
                val currIndex = sceneIndex
                val addElementSize = SceneEntitySetMgr.mTemplateModel.scenes[currIndex].sprites.size
                if (addElementSize + getChildCount(SceneEntitySetMgr.mTemplateModel) > ValueOf.TemplateDefault.MAX_ELEMENT_COUNT) {
                    ToastUtils.show(getString(R.string.creative_material_count_overlimit).format(ValueOf.TemplateDefault.MAX_ELEMENT_COUNT))
                    return
                }
                // The copy is read back from currIndex + 1, and it is given a copy of the source
                // scene's enter effect.
                if (SceneEntitySetMgr.copyScene(currIndex)) {
                    val newScene = SceneEntitySetMgr.mTemplateModel.scenes[currIndex + 1]
                    mDatas.add(currIndex + 1, newScene)
                    mEnterAniSet.add(currIndex + 1, mEnterAniSet[currIndex].copy())
                    mAdapter.notifyItemInserted(currIndex + 1)
                    notifyDataChange(false)
                    SceneEntitySetMgr.setCurrentScene(currIndex + 1)
                    editorProxy.onSceneDataChange()
                    editorProxy.scrollCanvas(currIndex + 1, false, true)
                    updateTips()
                } else {
                    ToastUtils.show("复制失败，请重试")
                }
            }
        }
    }

    override fun onChildDraw(holder: RecyclerView.ViewHolder) {

    }

    // Assigns each scene the effect at the same index in mEnterAniSet, which is where moves, adds,
    // copies and deletes on this screen recorded the effects.
    internal fun applyScenesTransformEffect() {
        for (i in SceneEntitySetMgr.mTemplateModel.scenes.indices) {
            SceneEntitySetMgr.mTemplateModel.scenes.getSafe(i).apply {
                this.enterEffect = mEnterAniSet.getSafe(i)
            }
        }
    }
}
