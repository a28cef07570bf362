/*
 * Shows the current scene's sprites as a vertical list in which each row has a range seek bar for
 * the sprite's start and end time, and lets the user drag rows to reorder layers. On creation it
 * copies references to the scene's sprites into a local list and stamps each with zIndex equal to
 * its scene position. It then sorts that list by enter time, exit time or descending zIndex
 * according to sortType and hands it to the adapter. Clicks cycle the sort mode, enter or leave
 * drag-sort mode, or re-sort after edits. Drags swap both the local list and the scene's sprite
 * list and tell the editor to swap layers. bindEditorProxy must run before showView, update or
 * scrollToPosition are reached; init itself only reaches updateAdapterSort, which does not touch
 * editorProxy.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.widget.ElementThumbnailView
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.checkAndSettingStayAnimDuration
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.laihuabase.widget.RangeSeekBar
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Collections

class EditTimeView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attributeSet, defStyle),
    View.OnClickListener {
    /**
     * value indexes sortTypeArray to pick the header title, so the enum order and the array order
     * must match.
     */
    enum class SortType(val value: Int) {
        ENTER(0), EXIT(1), LAYER(2)
    }

    private val TAG = javaClass.simpleName

    /**
     * Scene reference seen at the last rebuild; update compares it with the current scene to
     * decide whether the list must be rebuilt.
     */
    private var lastScene: Scene

    var sortType = SortType.ENTER
    /**
     * Header titles indexed by SortType.value, one per mode in enum order.
     */
    var sortTypeArray = arrayListOf("入场顺序", "出场顺序", "图层顺序")
    lateinit var mAdapter: AcrobatAdapter<Sprite>
    /**
     * True while layer drag-sort is active: it enables drag flags, shows drag handles instead of
     * row numbers, and hides the selection highlight and seek bar handles.
     */
    var mIsInSort = false
    /**
     * Set by the first seek bar change in ENTER or EXIT mode, because the list order may no longer
     * match the edited times; it shows the refresh button until a switch, refresh or rebuild
     * clears it.
     */
    var mIsNeedRefresh = false
    /**
     * Position of the selected row at the last scroll, or -1 before any; update redraws it so the
     * old highlight is cleared.
     */
    private var lastIndex = -1
    lateinit var mTouchHelper: ItemTouchHelper
    lateinit var mLayoutManger: LinearLayoutManager

    /**
     * Holds the same Sprite objects as the scene, so seek bar edits write straight into the scene,
     * while the list order is kept separately for sorting.
     */
    private var sprites: ArrayList<Sprite> = ArrayList()

    private lateinit var editorProxy: EditorProxy


    /**
     * zIndex must match the scene list position, because LAYER sorting and onMoved both treat
     * zIndex as the sprite's index in scene.sprites.
     */
    init {
        SceneEntitySetMgr.mScene.sprites.forEachIndexed { index, sprite ->
            sprite.zIndex = index
            sprites.add(sprite)
        }
        lastScene = SceneEntitySetMgr.mScene

        // Inflation must come before setup, which looks up rv_material_time in the inflated
        // layout.
        LayoutInflater.from(ctx).inflate(R.layout.widget_item_edit_time, this, true)
        setup()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_edit_time_sort).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_edit_time_sort_back).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_edit_time_refresh).setOnClickListener(this)
        findViewById<View>(R.id.vv_edit_time_switch).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // Cycles ENTER to EXIT to LAYER and back to ENTER; the refresh flag is cleared
                // because the list is re-sorted right away.
                R.id.vv_edit_time_switch -> {
                    mIsNeedRefresh = false
                    sortType =
                        when (sortType) {
                            SortType.ENTER -> SortType.EXIT
                            SortType.EXIT -> SortType.LAYER
                            SortType.LAYER -> SortType.ENTER
                        }
                    showView()
                    updateAdapterSort()
                }
                // Enters drag mode without re-sorting; the full rebind makes every row hide its
                // seek handles and show a drag icon.
                R.id.tv_edit_time_sort -> {
                    mIsInSort = true
                    showView()
                    mAdapter.notifyDataSetChanged()
                }
                R.id.cl_edit_time_refresh -> {
                    mIsNeedRefresh = false
                    updateAdapterSort()
                    showView()
                }
                // Leaving drag mode re-sorts by zIndex, which onMoved has renumbered to the new
                // layer order.
                R.id.iv_edit_time_sort_back -> {
                    mIsInSort = false
                    updateAdapterSort()
                    showView()
                }
            }
        }
        // Tracking runs for every click, including a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Computes a pixel offset from the first visible row using the height of child 0, which
     * assumes all rows are equally tall. Example: index 5, first visible 2, height 100, child top
     * -30 gives 3*100-30 = 270 px. maxOffSet is how far the rows below the last visible one can
     * scroll: with 10 items and lastItemIndex 7 it is (10-1-7)*100 = 200, so 270 > 200 posts
     * EditTimeViewScrollByOffsetAction after 250 ms instead of scrolling at once.
     */
    private fun scrollToPosition(index: Int) {
        val firstItemIndex = mLayoutManger.findFirstVisibleItemPosition()
        val lastItemIndex = mLayoutManger.findLastVisibleItemPosition()
        val firstCompleteIndex = mLayoutManger.findFirstCompletelyVisibleItemPosition()
        val lastCompleteIndex = mLayoutManger.findLastCompletelyVisibleItemPosition()
        // This path is taken only when the controller is not open and the target is at or below
        // the first fully visible row; otherwise the list scrolls by the offset directly.
        if (!editorProxy.isOpen() && index >= firstCompleteIndex) {
            findViewById<RecyclerView>(R.id.rv_material_time).getChildAt(0)?.let {
                val itemHeight = it.height
                val maxOffSet = (mAdapter.itemCount - 1 - lastItemIndex) * itemHeight
                val offsetSpace = (index - firstItemIndex) * itemHeight + it.top
                if (offsetSpace > maxOffSet) {
                    findViewById<RecyclerView>(R.id.rv_material_time).postDelayed(
                        EditTimeViewScrollByOffsetAction(
                            offsetSpace, this,
                            lastItemIndex,
                            index,
                            firstItemIndex,
                            it
                        ), 250
                    )
                } else {
                    findViewById<RecyclerView>(R.id.rv_material_time).smoothScrollBy(0, offsetSpace)
                }
                println("childCount = ${mLayoutManger.childCount} index = $index itemHeight = $itemHeight firstChild.top = ${it.top} offsetSpace = $offsetSpace")
            }
        } else {
            findViewById<RecyclerView>(R.id.rv_material_time).getChildAt(0)?.let { firstChild ->
                val firstChildTop = firstChild.top
                val itemHeight = firstChild.height
                val offsetSpace = (index - firstItemIndex) * itemHeight + firstChildTop
                findViewById<RecyclerView>(R.id.rv_material_time).smoothScrollBy(0, offsetSpace)
            }
        }

    }


    /**
     * The adapter must be assigned before updateAdapterSort, which calls setData on the lateinit
     * mAdapter.
     */
    private fun setup() {
        mLayoutManger = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_material_time).layoutManager = mLayoutManger
        mTouchHelper = ItemTouchHelper(SortItemCallback())
        mTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_material_time))
        mAdapter = getAdapter()
        findViewById<RecyclerView>(R.id.rv_material_time).adapter = mAdapter
        updateAdapterSort()
    }

    private fun showView() {
        showView(editorProxy.isOpen())
    }

    /**
     * When open, ENTER and EXIT always show the controller header; LAYER shows the sort header
     * only while mIsInSort. When closed, the tips header is shown.
     */
    private fun showView(isOpen: Boolean) {
        if (isOpen) {
            when (sortType) {
                SortType.ENTER, SortType.EXIT -> showContronllerView()
                SortType.LAYER -> {
                    if (mIsInSort)
                        showSortView()
                    else
                        showContronllerView()
                }
            }
        } else {
            showOpenTipsView()
        }
    }

    /**
     * Sets the title from sortTypeArray; the refresh button can appear only in ENTER or EXIT and
     * only while mIsNeedRefresh, and the sort button appears only in LAYER.
     */
    private fun showContronllerView() {
        findViewById<TextView>(R.id.tv_edit_time_mini_title).setVisible(false)
        findViewById<ConstraintLayout>(R.id.cl_edit_time_sort).setVisible(false)
        findViewById<ConstraintLayout>(R.id.cl_edit_time_title).setVisible(true)
        val str = sortTypeArray[sortType.value]
        findViewById<TextView>(R.id.tv_edit_time_switch_title).text = str
        when (sortType) {
            SortType.ENTER, SortType.EXIT -> {
                findViewById<ConstraintLayout>(R.id.cl_edit_time_refresh).setVisible(mIsNeedRefresh)
                findViewById<TextView>(R.id.tv_edit_time_sort).setVisible(false)
            }
            SortType.LAYER -> {
                findViewById<ConstraintLayout>(R.id.cl_edit_time_refresh).setVisible(false)
                findViewById<ConstraintLayout>(R.id.cl_edit_time_refresh).setVisible(false)
                findViewById<TextView>(R.id.tv_edit_time_sort).setVisible(true)
            }
        }
    }

    /**
     * Uses the same header visibility as the controller view but leaves the title and buttons as
     * they were.
     */
    private fun showOpenTipsView() {
        findViewById<ConstraintLayout>(R.id.cl_edit_time_title).setVisible(true)
        findViewById<ConstraintLayout>(R.id.cl_edit_time_sort).setVisible(false)
        findViewById<TextView>(R.id.tv_edit_time_mini_title).setVisible(false)
    }

    private fun showSortView() {
        findViewById<ConstraintLayout>(R.id.cl_edit_time_title).setVisible(false)
        findViewById<ConstraintLayout>(R.id.cl_edit_time_sort).setVisible(true)
        findViewById<TextView>(R.id.tv_edit_time_mini_title).setVisible(false)
    }


    /**
     * Sorts the local list in place for the current mode, then rebinds every row and
     * smooth-scrolls to the selected sprite, or to row 0 if none is selected. LAYER skips sorting
     * for zero or one sprite.
     */
    private fun updateAdapterSort() {
        when (sortType) {
            SortType.ENTER -> {
                val comparator = EditTimeViewStartTimeComparator<Sprite>()
                sprites.sortWith(EditTimeViewStartTimeTieBreaker<Sprite>(comparator))
            }
            SortType.EXIT -> {
                val comparator = EditTimeViewEndTimeComparator<Sprite>()
                sprites.sortWith(EditTimeViewEndTimeTieBreaker<Sprite>(comparator))
            }
            SortType.LAYER -> {
                if (sprites.size > 1)
                    sprites.sortWith(EditTimeViewZIndexDescComparator<Sprite>())
            }
        }
        mAdapter.setData(sprites)
        mAdapter.notifyDataSetChanged()
        val selectedIndex = getCurrentSpriteIndex()
        findViewById<RecyclerView>(R.id.rv_material_time).smoothScrollToPosition(selectedIndex)
    }

    /**
     * Returns the first selected sprite's position, or 0 when none is selected or the list is
     * empty.
     */
    private fun getCurrentSpriteIndex(): Int {
        sprites.forEachIndexed { index, sprite ->
            if (sprite.localData.isSelect) {
                return index
            }
        }
        return 0
    }

    fun getAdapter(): AcrobatAdapter<Sprite> {
        return AcrobatAdapter(EditTimeViewRowSetup(this))
    }

    /**
     * Binds one row. Its selection highlight, lock icon and seek bar editability all depend on
     * mIsInSort and sortType as well as the sprite.
     */
    internal fun setItem(view: View, d: Sprite, pos: Int) {
        updateInfo(view, d)
        animSortView(view)
        var isSelected = d.localData.isSelect
        // A selected row is highlighted only outside sort mode; every other row is reset to white
        // so recycled views don't keep a highlight.
        if (!mIsInSort && isSelected) {
            view.findViewById<ConstraintLayout>(R.id.parentView).setBackgroundColor(
                Color.parseColor(
                    "#f1f1f1"
                )
            )
        } else
            view.findViewById<ConstraintLayout>(R.id.parentView).setBackgroundColor(
                Color.parseColor(
                    "#ffffff"
                )
            )

        // The lock icon shows only for the selected sprite and only when an account exists and
        // isArtist is true; its image follows isLock either way.
        var accountInfo = AccountMgr.getAccountInfo()
        view.findViewById<ImageView>(R.id.iv_edit_time_lock).setVisible(
            accountInfo != null
                    && d.localData.isSelect && accountInfo.isArtist
        )
        if (d.isLock) {
            view.findViewById<ImageView>(R.id.iv_edit_time_lock).setImageResource(R.drawable.icon_lock_small)
        } else {
            view.findViewById<ImageView>(R.id.iv_edit_time_lock).setImageResource(R.drawable.icon_unlock_small)
        }

        // In LAYER sort mode even the selected row gets no handles and a disabled bar, so dragging
        // rows can't also change times.
        isSelected = when (sortType) {
            SortType.LAYER -> if (mIsInSort) false else isSelected
            SortType.EXIT, SortType.ENTER -> isSelected
        }
        view.findViewById<RangeSeekBar>(R.id.rangeSeekBar).apply {
            isLeftShow = isSelected
            isRightShow = isSelected
            isEnabled = isSelected
        }
        view.findViewById<TextView>(R.id.startTimeTv).setVisible(isSelected)
        view.findViewById<TextView>(R.id.endTimeTv).setVisible(isSelected)

        // Row numbers are 1-based from the bound position, so they follow the current sort order.
        view.findViewById<TextView>(R.id.tv_edit_time_index).text = (pos + 1).toString()
        when (d.type) {
            ValueOf.ElementsType.TEXT.text -> {
                d as TextSprite
                view.findViewById<ElementThumbnailView>(R.id.iv_edit_time_thumb).setVisible(false)
                view.findViewById<TextView>(R.id.tv_edit_time_thumnbail).setVisible(true)
                view.findViewById<TextView>(R.id.tv_edit_time_thumnbail).text =
                    LhStringUtils.getSubStrEnd(d.text, 6)
                // The color may lack a leading #, e.g. "ff0000" becomes "#ff0000", so parseColor
                // gets the form it needs.
                val textColor = if (d.font.color.startsWith("#")) {
                    d.font.color
                } else {
                    "#${d.font.color}"
                }
                view.findViewById<TextView>(R.id.tv_edit_time_thumnbail)
                    .setTextColor(Color.parseColor(textColor))
                // The typeface is reset to null when none is valid, so a recycled row doesn't keep
                // the previous sprite's font.
                if (d.font.fontTypeFace.isValid()) {
                    val typeFace = getTypeFace(getFontCachePath(d.font.fontTypeFace))
                    view.findViewById<TextView>(R.id.tv_edit_time_thumnbail).typeface = typeFace
                } else {
                    view.findViewById<TextView>(R.id.tv_edit_time_thumnbail).typeface = null
                }
            }
            else -> {
                view.findViewById<ElementThumbnailView>(R.id.iv_edit_time_thumb).setVisible(true)
                view.findViewById<ElementThumbnailView>(R.id.iv_edit_time_thumb).setElement(d)
                view.findViewById<TextView>(R.id.tv_edit_time_thumnbail).setVisible(false)
            }
        }
        // The tag holds the bound sprite; the listener reads it at event time to find which sprite
        // to edit.
        view.tag = d
        view.findViewById<RangeSeekBar>(R.id.rangeSeekBar)
            .setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
                override fun onRangeStart() {
                }

                // The first change in ENTER or EXIT mode sets the refresh flag and redraws the
                // header once. Each change writes start, end and stay duration, e.g. min 1.5 and
                // max 4.0 give a duration of 2.5.
                override fun onRangeChanged(rb: RangeSeekBar, min: Float, max: Float) {
                    if (!mIsNeedRefresh && sortType != SortType.LAYER) {
                        mIsNeedRefresh = true
                        showView()
                    }
                    (view.tag as Sprite).let { sprite ->
                        sprite.startTime = min
                        sprite.localData.endTime = max
                        sprite.stayEffect.duration = max - min
                        sprite.checkAndSettingStayAnimDuration()
                    }
                    updateTimeTextOffset(view, min, max)
                }
            })
    }


    private fun animSortView(view: View) {
        view.findViewById<ImageView>(R.id.iv_edit_time_sort).setVisible(mIsInSort)
        view.findViewById<TextView>(R.id.tv_edit_time_index).setVisible(!mIsInSort)
    }

    /**
     * Returns to enter order and re-sorts; it does not clear the sort or refresh flags or redraw
     * the header.
     */
    fun reset() {
        sortType = SortType.ENTER
        updateAdapterSort()
    }

    /**
     * Opens the controller layout first. The list is rebuilt from the scene when the scene object
     * or sprite count changed, a refresh is pending, or sort mode is on; the rebuild restamps
     * zIndex and leaves sort mode. Otherwise only the old and new selected rows are redrawn and
     * the list scrolls to the selection.
     */
    fun update() {
        editorProxy.fullOpenControllLayout()
        val isUpdate = lastScene != SceneEntitySetMgr.mScene || sprites.size != SceneEntitySetMgr.mScene.sprites.size
        if (isUpdate) {
            lastScene = SceneEntitySetMgr.mScene
        }
        println("EditTimeView mIsNeedRefresh = $mIsNeedRefresh mIsInSort = $mIsInSort isUpdate = $isUpdate")
        if (isUpdate || mIsNeedRefresh || mIsInSort) {
            mIsNeedRefresh = false
            mIsInSort = false
            sprites.clear()
            SceneEntitySetMgr.mScene.sprites.forEachIndexed { index, sprite ->
                sprite.zIndex = index
                sprites.add(sprite)
            }
            updateAdapterSort()
            showView()
        } else {
            val currIndex = getCurrentSpriteIndex()
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("currIndex $currIndex last Index $lastIndex")
            // -1 means no row has been recorded yet, so there is no old highlight to clear.
            if (lastIndex != -1) {
                mAdapter.notifyItemChanged(lastIndex)
            }
            mAdapter.notifyItemChanged(currIndex)
            scrollToSelectedItem()
        }
    }


    /**
     * The index is recorded before scrolling so the next update can redraw this row once the
     * selection moves.
     */
    private fun scrollToSelectedItem() {
        lastIndex = getCurrentSpriteIndex()
        scrollToPosition(lastIndex)
    }


    /**
     * Sets the bar range to 0..scene duration. The last rules argument is twice the whole seconds
     * of the duration, e.g. 10.7 gives 20. The labels are placed now and again after the next
     * global layout from the bar's current range; the listener removes itself, so it runs once per
     * bind.
     */
    private fun updateInfo(view: View, sprite: Sprite) {
        view.findViewById<RangeSeekBar>(R.id.rangeSeekBar).apply {
            setMinValue(0f)
            setMaxValue(SceneEntitySetMgr.mScene.duration)
            setRules(
                0f,
                SceneEntitySetMgr.mScene.duration,
                1f,
                SceneEntitySetMgr.mScene.duration.toInt() * 2
            )
            setLeftValue(sprite.startTime)
            setRightValue(sprite.localData.endTime)
        }
        updateTimeTextOffset(view, sprite.startTime, sprite.localData.endTime)
        view.findViewById<RangeSeekBar>(R.id.rangeSeekBar).apply {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val listener = this
                    view.findViewById<RangeSeekBar>(R.id.rangeSeekBar).apply {
                        val currRange = getCurrentRange()
                        updateTimeTextOffset(view, currRange[0], currRange[1])
                        viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    }
                }
            })
        }

    }

    /**
     * Aligns each time label's left margin with its thumb's offset and prints the value with one
     * decimal, e.g. 3.14 becomes "3.1s"; requestLayout applies the new margin.
     */
    private fun updateTimeTextOffset(view: View, min: Float, max: Float) {
        view.findViewById<RangeSeekBar>(R.id.rangeSeekBar).leftSB.offset.also { offset ->
            (view.findViewById<TextView>(R.id.startTimeTv).layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = offset.toInt()
            }
            view.findViewById<TextView>(R.id.startTimeTv).text = String.format("%.1fs", min)
            view.findViewById<TextView>(R.id.startTimeTv).requestLayout()
        }
        view.findViewById<RangeSeekBar>(R.id.rangeSeekBar).rightSB.offset.also { offset ->
            (view.findViewById<TextView>(R.id.endTimeTv).layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = offset.toInt()
            }
            view.findViewById<TextView>(R.id.endTimeTv).text = String.format("%.1fs", max)
            view.findViewById<TextView>(R.id.endTimeTv).requestLayout()
        }
    }

    /**
     * Allows up and down drags only in sort mode and never swipes; drags start on long press.
     */
    inner class SortItemCallback : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            //所要实现的标志位
            val dragFlags = if (mIsInSort) {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            } else 0
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        /**
         * Only animates the move here; the data is swapped in onMoved.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.adapterPosition //得到拖动viewholder的position
            val to = target.adapterPosition //得到目标viewholder的position

            println("onMove from = $from to = $to")

            mAdapter.notifyItemMoved(from, to)
            return true
        }

        /**
         * Lifts the dragged row with elevation and a drag background; clearView restores zero
         * elevation and a white background when the drag ends.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder?.itemView?.apply {
                    elevation = 5f
                }
                viewHolder?.itemView?.apply {
                    setBackgroundResource(R.drawable.bg_edittime_darg)
                }
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.elevation = 0f
            viewHolder.itemView.setBackgroundColor(Color.WHITE)
        }

        /**
         * Swaps the local list by position, then swaps the scene list at the two sprites' zIndex
         * values and renumbers every zIndex. After that the two zIndex values are exchanged, e.g.
         * 2 and 3 become 3 and 2, so swapLayer gets the same pair in reverse order.
         */
        override fun onMoved(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            fromPos: Int,
            target: RecyclerView.ViewHolder,
            toPos: Int,
            x: Int,
            y: Int
        ) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            val fromSprite = sprites[fromPos]
            val toSprite = sprites[toPos]
            Collections.swap(sprites, fromPos, toPos)

            val scene = SceneEntitySetMgr.mScene
            Collections.swap(scene.sprites, fromSprite.zIndex, toSprite.zIndex)
            scene.sprites.forEachIndexed { index, sprite -> sprite.zIndex = index }
            editorProxy.swapElementLayer(fromSprite.zIndex, toSprite.zIndex)
        }


        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    /**
     * Must be called before showView, update or any click is handled, since they read this
     * lateinit field.
     */
    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

}
