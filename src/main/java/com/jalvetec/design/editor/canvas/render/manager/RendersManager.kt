/*
 * Keeps the ordered list of element renders for one canvas and an undo/redo history of canvas
 * snapshots. Every structural edit changes mRenderMutableList and then calls updateRenderList,
 * which publishes a fresh read-only copy as renderList. saveState compares the current renders,
 * group children, background and canvas size with the snapshot at mStateStackIndex. It pushes a
 * new CanvasState only when something differs, reusing unchanged data and deep-copying the rest.
 * undo, redo and restoreToCurrent move or keep the index and call revertByStateDataList, which
 * rebuilds the list from the chosen snapshot, reusing render objects whose data still matches and
 * creating the others through RenderFactory.
 */
package com.jalvetec.design.editor.canvas.render.manager

import android.util.ArrayMap
import androidx.collection.ArraySet
import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.CanvasData
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.GroupRenderData
import com.jalvetec.design.editor.canvas.render.data.IRenderData
import com.jalvetec.design.editor.canvas.render.data.LayerStatus
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.factory.RenderFactory
import com.jalvetec.xlog.JalvetecLogger

/**
 * 所有渲染节点的管理类
 * */
class RendersManager(internal val canvas: CanvasRender) {
    companion object {
        private const val TAG = "RendersManager"
        /**
         * The stack holds the current state plus up to UNDO_SIZE earlier ones. With 31 entries
         * saved, the next save drops the oldest, so the index stays at 30 and 30 undo steps
         * remain.
         */
        private const val UNDO_SIZE = 30
        private const val STACK_SIZE = UNDO_SIZE + 1
        /**
         * Tags set by saveState on each StateRenderData: NONE when the data object is shared with
         * the previous snapshot, ADD for an id or group child that was not there before,
         * DATA_CHANGE for a known id whose data differs.
         */
        private const val STATE_NONE = 0
        private const val STATE_ADD = 1
        private const val STATE_DATA_CHANGE = 3

        /**
         * Sorts in place, with the order given by RendersManagerZIndexComparator.
         */
        fun sortRenderByZIndex(renderList: MutableList<ElementRender<*>>) {
            renderList.sortWith { r1, r2 -> RendersManagerZIndexComparator(r1, r2) }
        }

        @Deprecated("Not used, just for test")
        fun combineRenders(rendersManager: RendersManager, sid: String?, groupId: String, idList: List<String>) {
            // Takes the renders whose ids are in idList out of the top-level list, in idList
            // order, and detaches them from the canvas. It then appends a new GroupRender holding
            // them. Ids that are not found are skipped, but they stay in the group's renderIdList.
            // If no id matches, the list is left as it was. The LinkedHashMap keeps the remaining
            // renders in their original order.
            val renderList = rendersManager.renderList
            val map = LinkedHashMap<String, ElementRender<*>>()
            for (render in renderList) {
                map[render.id] = render
            }
            val childrenList =
                ArrayList<ElementRender<*>>()
            for (id in idList) {
                val render = map.remove(id)
                if (render != null) {
                    childrenList.add(render)
                    render.canvasContext = null
                }
            }
            val sidMap: ArrayMap<String, String> = ArrayMap()
            // The sid is stored under the key "0" of the group's sid map.
            sidMap.put("0", sid)
            if (childrenList.size > 0) {
                rendersManager.mRenderMutableList.clear()
                rendersManager.mRenderMutableList.addAll(map.values)
                val data = GroupRenderData()
                data.privData.renderIdList = idList
                data.property.id = groupId
                data.property.sid.putAll(sidMap)
                val render = GroupRender(data, childrenList)
                render.canvasContext = rendersManager.canvas
                render.initResource()
                rendersManager.mRenderMutableList.add(render)
                rendersManager.updateRenderList()
            }
        }

        fun unCombineRenders(rendersManager: RendersManager, render: GroupRender) {
            // The group's children are inserted at the group's own index, so they keep its place
            // in the stack. A group that is not in the top-level list is ignored.
            val index = rendersManager.mRenderMutableList.indexOf(render)
            if (index >= 0) {
                val childrenList = ArrayList<ElementRender<*>>()
                render.walkChildren(RendersManagerUngroupChildCollector(childrenList, rendersManager))
                rendersManager.mRenderMutableList.remove(render)
                rendersManager.mRenderMutableList.addAll(index, childrenList)
                rendersManager.updateRenderList()
            }
        }
    }

    interface OnStateChangeListener {
        fun onStateChanged()
    }

    /**
     * Replaced as a whole on each change, so a caller iterating an older value does not see later
     * edits.
     */
    var renderList: List<ElementRender<*>> = emptyList()
        private set
    private val mStateStack = ArrayList<CanvasState>()
    /**
     * -1 means no snapshot has been saved. Otherwise it points at the snapshot that matches the
     * canvas as last saved or restored.
     */
    private var mStateStackIndex = -1
    //在编辑时保存真实的渲染队列，对外公开的是一个不可变的队列
    private val mRenderMutableList = arrayListOf<ElementRender<*>>()

    var onStateChangedListener: OnStateChangeListener? = null

    /**
     * Must follow every change to mRenderMutableList, or renderList goes stale.
     */
    private fun updateRenderList() {
        val list = arrayListOf<ElementRender<*>>()
        list.addAll(mRenderMutableList)
        renderList = list
    }

    /**
     * Searches only top-level renders, not the children inside groups.
     */
    fun findRenderById(id: String): ElementRender<*>? {
        for (element in mRenderMutableList) {
            if (element.id == id) {
                return element
            }
        }
        return null
    }

    /**
     * Attaches the render to the canvas and calls initResource before inserting it. The reordering
     * methods also use this, so initResource runs again on renders that are already attached.
     */
    private fun addRenderInternal(render: ElementRender<*>, index: Int = -1) {
        render.canvasContext = canvas
        render.initResource()
        if (index < 0) mRenderMutableList.add(render)
        else mRenderMutableList.add(index, render)
    }

    /**
     * @param index <0 表示添加到末尾
     * */
    fun addRender(render: ElementRender<*>, index: Int = -1) {
        addRenderInternal(render, index)
        updateRenderList()
    }

    /**
     * Detaches and releases the render before taking it out of the list.
     */
    fun removeRender(render: ElementRender<*>) {
        render.canvasContext = null
        render.release()
        mRenderMutableList.remove(render)
        updateRenderList()
    }

    fun removeAllRender() {
        mRenderMutableList.removeAll(RendersManagerRenderReleaser)
        updateRenderList()
    }

    /**
     * 保存的状态总数
     * */
    fun getStateSize() = mStateStack.size

    /**
     * Example: with 5 snapshots and the index at 2, redo is possible. After saveState the index is
     * always size - 1, so this is false.
     */
    fun canRedo() = mStateStackIndex < mStateStack.size - 1

    /**
     * Index 0 is the oldest snapshot kept, so there is nothing before it to go back to.
     */
    fun canUndo() = mStateStackIndex > 0

    fun redo() {
        checkStackIndex()
        if (canRedo()) {
            mStateStackIndex += 1
            revertByStateDataList(mStateStackIndex)
            onStateChangedListener?.onStateChanged()
        }
    }

    fun undo() {
        checkStackIndex()
        if (canUndo()) {
            mStateStackIndex -= 1
            revertByStateDataList(mStateStackIndex)
            onStateChangedListener?.onStateChanged()
        }
    }

    /**
     * Throws away unsaved edits by rebuilding from the snapshot at the index. With the index at -1
     * it rebuilds from an empty CanvasState, which clears all renders and resets the background
     * and canvas size to their defaults when they differ.
     */
    fun restoreToCurrent() {
        checkStackIndex()
        revertByStateDataList(mStateStackIndex)
        onStateChangedListener?.onStateChanged()
    }

    /**
     * Only the history is cleared; the renders on the canvas stay as they are.
     */
    fun clearStateStack() {
        mStateStack.clear()
        mStateStackIndex = -1
        onStateChangedListener?.onStateChanged()
    }

    fun getStateStackData(): Pair<Int, List<CanvasState>> {
        // Returns the live stack list, not a copy, so later saves change what the caller holds.
        return Pair(mStateStackIndex, mStateStack)
    }

    /**
     * The index is taken as given and is not checked against the size of the list.
     */
    fun addStateStackList(stackList: Pair<Int, List<CanvasState>>) {
        mStateStack.clear()
        mStateStackIndex = stackList.first
        mStateStack.addAll(stackList.second)
        onStateChangedListener?.onStateChanged()
    }

    fun getLayerStatus(render: ElementRender<*>): LayerStatus {
        val rList = renderList
        // The index is -1 when the render is not a top-level entry.
        return LayerStatus(rList.indexOf(render), rList.size)
    }

    fun increaseZIndex(render: ElementRender<*>) {
        // Swaps the render with its neighbour at index - 1. Nothing happens when it is already at
        // index 0 or not in the list.
        val indexOf = mRenderMutableList.indexOf(render)
        if (indexOf >= 0) {
            val toIndex = indexOf - 1
            if (toIndex >= 0) {
                mRenderMutableList[indexOf] = mRenderMutableList[toIndex]
                mRenderMutableList[toIndex] = render
                updateRenderList()
            }
        }
    }

    fun decreaseZIndex(render: ElementRender<*>) {
        // Swaps with the neighbour at index + 1. Nothing happens at the last position.
        val indexOf = mRenderMutableList.indexOf(render)
        if (indexOf >= 0) {
            val toIndex = indexOf + 1
            if (toIndex < mRenderMutableList.size) {
                mRenderMutableList[indexOf] = mRenderMutableList[toIndex]
                mRenderMutableList[toIndex] = render
                updateRenderList()
            }
        }
    }

    fun zIndexToFront(render: ElementRender<*>) {
        // Expects a non-empty list, since last() throws NoSuchElementException when the list is
        // empty.
        if (mRenderMutableList.last() != render) {
            mRenderMutableList.remove(render)
            addRenderInternal(render)
            updateRenderList()
        }
    }

    fun zIndexToBack(render: ElementRender<*>) {
        if (mRenderMutableList.first() != render) {
            mRenderMutableList.remove(render)
            addRenderInternal(render, 0)
            updateRenderList()
        }
    }

    fun setRenderTozIndex(render: ElementRender<*>, targetIndex: Int) {
        val indexOf = mRenderMutableList.indexOf(render)
        // targetIndex is checked against the size before removal and used after it. Example: size
        // 4, render at 1, target 3 gives size 3 after removal, so the render is inserted at 3, the
        // end. A negative target appends it.
        if (indexOf >= 0 && targetIndex < mRenderMutableList.size) {
            mRenderMutableList.remove(render)
            addRenderInternal(render, targetIndex)
            updateRenderList()
        }
    }

    fun combineRenders(sid: String?, id: String, childrenIds: List<String>) {
        RendersManager.combineRenders(this, sid, id, childrenIds)
    }

    fun reIndexRenderList() {
        // zIndex comes from the position in the published list. Children inside groups get theirs
        // from RendersManagerChildZIndexSetter.
        renderList.forEachIndexed { index, render ->
            render.zIndex = index
            if (render is GroupRender) {
                render.walkChildrenIndexed(RendersManagerChildZIndexSetter)
            }
        }
    }

    fun releaseAllRender() {
        // Releases resources but leaves the renders in both lists.
        renderList.forEach { it.release() }
    }

    fun transformRenders(srcPos: Position, dstPos: Position) {
        // Each top-level position is mapped through Render.updatePositionByParent from srcPos to
        // dstPos. The element saves its original property, takes the old and new positions as an
        // editor update, then rebuilds its matrix.
        for (element in mRenderMutableList) {
            val oldPos = Position()
            oldPos.set(element.position)
            val newPos = Position()
            newPos.set(element.position)
            Render.updatePositionByParent(srcPos, dstPos, oldPos, newPos)
            element.onSaveOriginalProperty()
            element.updatePropertyByEditor(oldPos, newPos, true)
            element.updateMatrix()
        }
    }

    fun clearMaterialWatermark() {
        for (element in mRenderMutableList) {
            element.property.watermark = false
        }
    }

    private fun checkStackIndex() {
    }

    /**
     * equals and hashCode look only at data, so state and any are ignored. This lets saveState
     * compare fresh lists with stored ones, and lets ArraySet.indexOf find a group child by its
     * data.
     */
    data class StateRenderData<T>(var data: ElementRenderData<*>, var state: Int = STATE_NONE, var any: T? = null) {
        override fun equals(other: Any?): Boolean {
            if (other is StateRenderData<*>) {
                return data == other.data
            }
            return false
        }

        override fun toString(): String {
            return "Id{${data.id}, state=$state}"
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }
    }

    fun saveState() {
        JalvetecLogger.d("Save state start.")
        // With nothing saved, or with an out-of-range index (which is logged), the comparison runs
        // against an empty CanvasState.
        val currentState =
            if (mStateStackIndex >= 0) {
                if (mStateStackIndex < mStateStack.size) {
                    mStateStack[mStateStackIndex]
                } else {
                    JalvetecLogger.e("The state stack index is error.")
                    CanvasState()
                }
            } else {
                CanvasState()
            }

        // rList has one entry per top-level render, in list order. gList gathers group children as
        // a set.
        val rList = arrayListOf<StateRenderData<Any>>()
        val gList = ArraySet<StateRenderData<Any>>()
        mRenderMutableList.forEach { render ->
            rList.add(StateRenderData(render.elementData))
            if (render is GroupRender) {
                render.walkChildren(RendersManagerChildStateCollector(gList))
            }
        }
        // List equality depends on order, so a change in layer order alone counts as a new state.
        val canvasData = canvas.canvasData
        val bgData = canvas.bgData

        //如果与上次保存的状态一样，则不保存此次撤销
        if (rList == currentState.rendersData && gList == currentState.groupRenderData
            && bgData == currentState.canvasBg && canvasData == currentState.canvasData
        ) {
            JalvetecLogger.d("The state is same, we will not save state.")
            return
        }

        JalvetecLogger.d(
            "The result of state compare: \nrenders->${rList == currentState.rendersData} " +
                    "\ngroup renders->${gList == currentState.groupRenderData} " +
                    "\ncanvas background->${bgData == currentState.canvasBg} " +
                    "\ncanvas size->${canvasData == currentState.canvasData}"
        )

        //states.size > index+1,上一次撤销了但是后面没有重做
        //states.size = index+1, index是撤销的最后一个index

        //上一次撤销了，后面还有记录，就清除上次撤销以后的记录
        while (mStateStack.size > mStateStackIndex + 1) {
            // Drops the redo branch. Example: with size 5 and index 2, two entries are removed,
            // leaving 3.
            mStateStack.removeAt(mStateStack.lastIndex)
        }
        //如果保存的的状态大于最大的保留数量时，删除最早的一次
        if (mStateStack.size >= STACK_SIZE) {
            mStateStack.removeAt(0)
        }

        //将每次改变都记录下来
        //与上次状态里，相同id的Data比较
        val laststates = currentState.rendersData
        // Entries of the previous snapshot are indexed by id, to be matched against the current
        // renders.
        val lastElements = LinkedHashMap<String, StateRenderData<Any>>(laststates.size)
        laststates.forEach {
            lastElements[it.data.id] = it
        }
        //id相同但是Data不同，说明数据发生变化，需要重新保存某一步的数据
        //id在上一次没有，表示这是个新增的元素
        rList.forEach {
            val lastRender = lastElements[it.data.id]
            if (lastRender != null) {
                // Unchanged data shares the previous snapshot's object, so repeated saves do not
                // duplicate unchanged elements.
                if (it.data == lastRender.data) {
                    it.data = lastRender.data
                    it.state = STATE_NONE
                } else {
                    //这里要deepCopy，因为这个数据是Render的，修改了就会被篡改
                    it.data = it.data.deepCopy()
                    it.state = STATE_DATA_CHANGE
                }
            } else {
                // An id that is missing from the previous snapshot is a new element. It is
                // deep-copied so the snapshot is independent of the live render.
                it.data = it.data.deepCopy()
                it.state = STATE_ADD
            }
        }

        gList.forEach {
            // indexOf matches on data equality through StateRenderData.equals. A match reuses the
            // stored copy instead of the live child data.
            val index = currentState.groupRenderData.indexOf(it)
            if (index >= 0) {
                it.data = currentState.groupRenderData.valueAt(index)!!.data
                it.state = STATE_NONE
            } else {
                it.data = it.data.deepCopy()
                it.state = STATE_ADD
            }
        }

        val finalBgData: BgRenderData
        // The background is copied only when it changed. Otherwise the stored object is shared.
        if (bgData != currentState.canvasBg) {
            finalBgData = bgData.deepCopy() as BgRenderData
        } else {
            finalBgData = currentState.canvasBg
        }

        // canvasData is stored as the object the canvas returns, without a deep copy.
        val targetState =
            CanvasState(
                rendersData = rList,
                groupRenderData = gList,
                canvasBg = finalBgData,
                canvasData = canvasData
            )

        mStateStack.add(targetState)

        // The new snapshot becomes current, so canRedo is false until the next undo.
        mStateStackIndex = mStateStack.size - 1
        checkStackIndex()
        onStateChangedListener?.onStateChanged()

        JalvetecLogger.d("Save state end.")
    }

    private fun revertByStateDataList(index: Int) {
        //当前Render列表的所有元素，按id记录
        val renderMap = LinkedHashMap<String, StateRenderData<ElementRender<*>>>(mRenderMutableList.size)
        //只记录那些属于组render的元素
        val groupChildren = LinkedHashMap<String, StateRenderData<ElementRender<*>>>(mRenderMutableList.size)
        mRenderMutableList.forEach {
            renderMap[it.id] = StateRenderData(it.elementData, STATE_NONE, it)
            if (it is GroupRender) {
                it.walkChildren(RendersManagerGroupChildRecorder(groupChildren))
            }
        }
        mRenderMutableList.clear()

        // An index outside the stack gives an empty state. Example: with size 3, index 3 fails
        // index + 1 > size, so every render is removed.
        val state = if (mStateStack.size <= 0 || index + 1 > mStateStack.size || index < 0) {
            CanvasState()
        } else mStateStack[index]

        //获得一个渲染结果
        val groupRenderDataMap = LinkedHashMap<String, StateRenderData<ElementRender<*>>>()
        state.groupRenderData.forEach { groupRenderData ->
            val oldElement = renderMap[groupRenderData.data.id]
            //遍历这些组记录的元素，如果元素存在且与最后的状态一致，不需要重建
            if (oldElement != null && oldElement.any != null && oldElement.data == groupRenderData.data) {//find element
                groupRenderDataMap[oldElement.data.id] = oldElement
            } else {//do not find it.
                val recoice = RenderFactory.createRenderFromData(groupRenderData.data.deepCopy() as IRenderData)
                if (recoice != null) {
                    groupRenderDataMap[groupRenderData.data.id] =
                        StateRenderData(groupRenderData.data, groupRenderData.state, recoice)
                } else {
                    // Data that RenderFactory cannot build is logged and left out of the result.
                    JalvetecLogger.e("Unsupport render data. Check it.")
                }
            }
        }

        state.rendersData.forEach { rendersData ->
            if (rendersData.data is GroupRenderData) {
                //组由上面得到的子元素重新组合
                val groupData = rendersData.data as GroupRenderData
                val children = ArrayList<ElementRender<*>>()
                for (id in groupData.privData.renderIdList) {
                    val child = groupRenderDataMap[id]?.any
                    if (child != null) {
                        children.add(child)
                    }
                }
                addRenderInternal(GroupRender(groupData.deepCopy() as GroupRenderData, children))
            } else {
                val oldElement = renderMap[rendersData.data.id]
                // Non-group elements use the same reuse rule as group children.
                if (oldElement != null && oldElement.any != null && oldElement.data == rendersData.data) {//find element
                    addRenderInternal(oldElement.any!!)
                } else {//do not find it.
                    val recoice = RenderFactory.createRenderFromData(rendersData.data.deepCopy() as IRenderData)
                    if (recoice != null) {
                        addRenderInternal(recoice)
                    } else {
                        JalvetecLogger.e("Unsupport render data. Check it.")
                    }
                }
            }
        }

        val existsCanvasBg = canvas.bgData
        val existsCanvasSize = canvas.canvasData
        // Background and canvas size are applied only when they differ from the current values.
        if (existsCanvasBg != state.canvasBg) {
            canvas.setBackground(
                state.canvasBg.deepCopy() as BgRenderData,
                false
            )
        }
        if (existsCanvasSize != state.canvasData) {
            canvas.canvasData = state.canvasData
        }
        updateRenderList()
    }

    /**
     * The defaults describe an empty canvas. This is the state used when no valid snapshot exists.
     */
    data class CanvasState(
        val rendersData: MutableList<StateRenderData<Any>> = arrayListOf(),
        val groupRenderData: ArraySet<StateRenderData<Any>> = ArraySet(),
        var canvasBg: BgRenderData = BgRenderData(),
        var canvasData: CanvasData = CanvasData()
    )
}
