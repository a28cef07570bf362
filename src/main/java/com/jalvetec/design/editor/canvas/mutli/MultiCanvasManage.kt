/*
 * Drives a ViewPager2 of up to 30 canvas pages. It keeps mMultiCanvasDataList as the page model
 * and reads live CanvasSurface views back out of the pager's inner RecyclerView by child order.
 * Until the set is full, the list ends with one empty page: selecting it appends another, and
 * counts, bundle lists and saved templates leave it out. initMultiCanvas must run first, because
 * every view lookup goes through the stored pager and returns null while it is unset. Work that
 * needs laid-out page views is posted through canvasInitCallback, and thumbnail and save results
 * are written back into the page data by index.
 */
package com.jalvetec.design.editor.canvas.mutli

import android.graphics.RectF
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.mutli.transformer.DepthFieldTransformer
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import com.jalvetec.design.editor.template.templatebean.GroupData
import com.jalvetec.design.editor.template.templatebean.PagesData
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuapublic.entity.CategoryIds
import com.jalvetec.laihuapublic.utils.FileUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends ViewPager2.OnPageChangeCallback itself, but page events are handled by the inner
 * CanvasPageChangeListener that initMultiCanvas registers.
 */
class MultiCanvasManage : ViewPager2.OnPageChangeCallback() {

    companion object {
        /**
         * Upper bound on pages, also used as the pager's offscreen limit so that every page view
         * of a full set stays attached for lookup by index.
         */
        const val MULTI_CANVAS_MAX_SIZE = 30
    }

    private var mViewpage2: ViewPager2? = null
    /**
     * Page selected before the current one; the page-change handler makes its thumbnail before
     * this moves to the new position.
     */
    private var lastIndex = 0
    internal val mMultiCanvasDataList: MutableList<MultiCanvasData> = mutableListOf()
    /**
     * The adapter wraps the same list object, so this class and the adapter edit one shared page
     * model.
     */
    private val mMultiCanvasAdapter by lazy { MultiCanvasAdapter(mMultiCanvasDataList) }
    /**
     * Set while pages are loaded in code, so the page-selected event that follows does not
     * auto-append a page; cleared after that event or after the delayed setup.
     */
    private var isFromMultiCanvas = false
    /**
     * True once 30 pages exist and no empty page is kept at the end; this switches
     * getTotalCanvasPage from size - 1 to 30.
     */
    private var mCanvasIsCreateComplete = false
    private val mCanvasPageChangeListener by lazy { CanvasPageChangeListener() }
    private var mPageChangeSurfaceCallback: OnPageChangeSurfaceCallback? = null
    /**
     * Both helpers are built lazily from factory objects on first use.
     */
    private val mCanvasThumbnailHelper: CanvasThumbnailHelper by lazy(MultiCanvasManageThumbnailHelperFactory)
    private val mDepthFieldTransformer: DepthFieldTransformer by lazy(MultiCanvasManageDepthFieldTransformerFactory)

    interface OnPageChangeSurfaceCallback {
        fun onPageSurfaceView(position: Int, curCanvasSurface: CanvasSurface?)
    }

    fun initMultiCanvas(
        viewpage2: ViewPager2,
        callback: OnPageChangeSurfaceCallback
    ) {
        this.mViewpage2 = viewpage2
        this.mPageChangeSurfaceCallback = callback
        mViewpage2?.registerOnPageChangeCallback(mCanvasPageChangeListener)
        // With at most 30 pages this keeps all page views laid out, which indexCanvasSurfaceView
        // relies on when it maps a page index to a RecyclerView child.
        mViewpage2?.offscreenPageLimit = MULTI_CANVAS_MAX_SIZE
        mViewpage2?.adapter = mMultiCanvasAdapter
        mViewpage2?.setPageTransformer(mDepthFieldTransformer)
        // Stays hidden until setMultiData finishes its delayed setup.
        mViewpage2?.visibility = View.INVISIBLE
    }

    fun setMultiData(mutableList: List<MultiCanvasData>?, initSuccess: () -> Unit) {
        isFromMultiCanvas = true
        lastIndex = 0
        // Read before the adapter fills the list, so it is true only when no pages were loaded
        // yet.
        val isSingleMode = mMultiCanvasDataList.isEmpty()
        // Null or empty input still gives a page, through the adapter's empty-canvas path.
        if (mutableList.isNullOrEmpty()) {
            mMultiCanvasAdapter.addEmptyCanvasData()
        } else {
            mMultiCanvasAdapter.newMultiCanvasData(mutableList)
        }
        // A full set of 30 means no empty page is kept at the end; otherwise the last entry is
        // that blank page.
        mCanvasIsCreateComplete = mMultiCanvasDataList.size == MULTI_CANVAS_MAX_SIZE
        // Runs after the post delay, so the page views and their surfaces can be looked up.
        canvasInitCallback {
            mViewpage2?.visibility = View.VISIBLE
            mViewpage2?.currentItem = 0
            initCanvasState(isSingleMode)
            val canvasSurface = indexCanvasSurfaceView(0)
            mPageChangeSurfaceCallback?.onPageSurfaceView(0, canvasSurface)
            // Only the first two pages get thumbnails here; other pages get theirs when they are
            // left after being selected.
            updateCanvasImageToFile(0)
            if (mMultiCanvasDataList.size > 1) {
                updateCanvasImageToFile(1)
            }
            isFromMultiCanvas = false
            initSuccess.invoke()
            canvasSurface?.invalidateCanvas()
        }
        // Runs at once, before the delayed block, so the transformer gets the new page count
        // immediately.
        setViewPagerTransformerCanvasSize()
    }

    /**
     * Posted on the pager with a 10 ms delay; nothing runs if the pager is null.
     */
    private fun canvasInitCallback(createCall: () -> Unit) {
        mViewpage2?.postDelayed({
            createCall.invoke()
        }, 10)
    }

    private fun initCanvasState(isFirstCreate: Boolean) {
        viewPage2FindCanvasSurface(MultiCanvasManageInitialStateSaver(isFirstCreate))
    }

    /**
     * Counts real pages. For example, 6 entries in an incomplete set give 5, leaving out the empty
     * last page; a complete set gives 30.
     */
    fun getTotalCanvasPage(): Int = if (mCanvasIsCreateComplete) MULTI_CANVAS_MAX_SIZE else mMultiCanvasDataList.size - 1

    fun multiCanvasToBundleList(): List<MultiCanvasList> {
        val total = getTotalCanvasPage()
        return mutableListOf<MultiCanvasList>().apply {
            // Loops only over counted pages, so the empty last page never goes into the bundle
            // list.
            for (i in 0 until total) {
                val multiCanvasData = mMultiCanvasDataList[i]
                add(MultiCanvasList(multiCanvasData.pageId,multiCanvasData.thumbnail))
            }
        }
    }

    fun getSelectPosition(): Int {
        return mViewpage2?.currentItem ?: 0
    }

    private fun setViewPagerTransformerCanvasSize() {
        mDepthFieldTransformer.canvasMaxSize = getTotalCanvasPage()
    }

    fun parseBundleListToMultiCanvas(
        selectIndex: Int,
        canvasList: MutableList<MultiCanvasList>,
        isChanged: Boolean
    ) {
        mViewpage2?.let {
            lastIndex = selectIndex
            if (isChanged) {
                // An empty list or one over 30 pages is rejected with a toast, and the current
                // pages stay unchanged.
                if (canvasList.size < 1 || canvasList.size > MULTI_CANVAS_MAX_SIZE) {
                    ToastUtils.show("canvas count must 1..${MULTI_CANVAS_MAX_SIZE}")
                    return
                }
                // Snapshots each attached surface's renders, background and state stack into the
                // page data, so the rebuilt list carries current edits across the rebind.
                updateDataRefreshCanvas()
                val newMultiCanvasList =
                    MultiCanvasUtils.parseBundleListToMultiCanvas(mMultiCanvasDataList, canvasList, it)
                mMultiCanvasDataList.clear()
                mMultiCanvasDataList.addAll(newMultiCanvasList)
                // Re-adds the empty last page, copied from page 0, unless the new list already has
                // 30 pages.
                isAddMultiCanvas()
                setViewPagerTransformerCanvasSize()
                // Assigning the adapter again makes the pager recreate the page views from the new
                // list.
                mViewpage2?.adapter = mMultiCanvasAdapter
                canvasInitCallback {
                    reBuildThumbnail()
                    // If the pager already shows selectIndex, no page-selected event will come, so
                    // the host is told directly; otherwise setCurrentItem reaches it through
                    // onPageSelected.
                    if (selectIndex == getSelectPosition()) {
                        mPageChangeSurfaceCallback?.onPageSurfaceView(
                            selectIndex,
                            indexCanvasSurfaceView(selectIndex)
                        )
                    } else {
                        mViewpage2?.setCurrentItem(selectIndex, false)
                    }
                }
            } else {
                // When the list is unchanged, this only switches page, without animation, and only
                // if a different page was picked.
                if (getSelectPosition() != selectIndex) {
                    it.setCurrentItem(selectIndex, false)
                }
            }
        }
    }

    private fun reBuildThumbnail() {
        mMultiCanvasDataList.forEachIndexed { index, multiCanvasData ->
            val canvasSurface = indexCanvasSurfaceView(index)
            canvasSurface?.let { surface ->
                surface.saveAsInitState()
                if (!FileUtils.isFileExists(multiCanvasData.thumbnail)) {
                    mCanvasThumbnailHelper.pageToBitmap(surface,multiCanvasData.pageId) {
                        mMultiCanvasDataList[index].thumbnail = it
                    }
                }
            }
        }
    }

    @Suppress("unused")
    private fun debugMultiCanvas(info: String) {
        mMultiCanvasDataList.forEach {
            Log.v("test", "$info:=${it.pageId}")
        }
    }

    private fun updateDataRefreshCanvas() {
        mMultiCanvasDataList.forEachIndexed { index, multiCanvasData ->
            indexCanvasSurfaceView(index)?.let {
                multiCanvasData.apply {
                    renderList.clear()
                    renderList.addAll(it.canvasProxy.copyAllRenderList())
                    // The background is stored as its resource flag paired with the surface's
                    // background data.
                    bgRenderData = Pair(it.canvasBgConfig.fromRes, it.getCanvasBgData())
                    val canvasStackList = it.canvasProxy.copyStateStackList()
                    val sList = mutableListOf<RendersManager.CanvasState>()
                    // The stack entries go into a new list, so the page data keeps its own list
                    // paired with the stack index.
                    sList.addAll(canvasStackList.second)
                    stackList = Pair(canvasStackList.first, sList)
                }
            }
        }
    }

    private fun isAddMultiCanvas() {
        // For example, 5 pages after a rebuild become 6 entries with a new blank page last; 30
        // pages add nothing and mark the set complete.
        if (mMultiCanvasDataList.size < MULTI_CANVAS_MAX_SIZE) {
            // Needs at least one entry, since the blank page is derived from page 0; if the copy
            // returns null, nothing is added.
            val multiCanvasData = MultiCanvasUtils.copyEmptyCanvasData(mMultiCanvasDataList[0])
            multiCanvasData?.let {
                mMultiCanvasDataList.add(it)
            }
            mCanvasIsCreateComplete = false
        } else {
            mCanvasIsCreateComplete = true
        }
    }

    fun saveCanvasData(
        template: TemplateData?,
        mCategoryIds: CategoryIds?,
        success: () -> Unit
    ) {
        // Works on the selected page; if its surface is not attached, neither the save nor success
        // runs.
        val canvasSurface = indexCanvasSurfaceView(getSelectPosition())
        canvasSurface?.let {
            // success runs only inside the helper's callback, after the thumbnail path is stored
            // and the template is written.
            mCanvasThumbnailHelper.canvasToBitmap(it,getPageId(getSelectPosition())) { image ->
                mMultiCanvasDataList[getSelectPosition()].thumbnail = image
                saveMultiCanvasTemplateData(template, image, mCategoryIds)
                success.invoke()
            }
        }
    }

    private fun getPageId(position:Int):String = mMultiCanvasDataList[position].pageId

    fun saveMultiCanvasTemplateData(
        template: TemplateData?,
        picturePath: String,
        mCategoryIds: CategoryIds?
    ):TemplateData? {
        val date = System.currentTimeMillis()
        template?.apply {
            // Template bounds and unit are taken from page 0 only.
            val multiCanvasSize = mMultiCanvasDataList[0].canvasSize
            bounds = arrayListOf(
                multiCanvasSize.width,
                multiCanvasSize.height
            )
            unit = multiCanvasSize.unit
            val pages = HashMap<String, PagesData>()
            val sPrites = ConcurrentHashMap<String, SpriteData>()
            // Same count as getTotalCanvasPage, but decided from the list size: 30 entries save
            // all 30, otherwise the empty last page is left out.
            val containCurrentPage = if (mMultiCanvasDataList.size == MULTI_CANVAS_MAX_SIZE) MULTI_CANVAS_MAX_SIZE else mMultiCanvasDataList.size - 1
            val struct = mutableListOf<String>()
            for(i in 0 until containCurrentPage) {
                val multiCanvasData = mMultiCanvasDataList[i]
                // Every counted page goes into struct even when its surface is not attached, but
                // only attached pages get a PagesData entry.
                struct.add(multiCanvasData.pageId)
                val canvasSurface = indexCanvasSurfaceView(i)
                canvasSurface?.let {
                    val renders = it.indexedRenders
                    val tId = it.tId
                    val sprite = ConcurrentHashMap<String, SpriteData>()
                    val structData = HashMap<String, StructData>()
                    val groupData = HashMap<String, GroupData>()
                    // Each render is serialized into this page's sprite, struct and group maps.
                    renders.forEach {
                        TemplateManage.renderToJson(
                            it, sprite, structData, groupData
                        )
                    }
                    pages[multiCanvasData.pageId] = PagesData(
                        tId,
                        TemplateManage.bgDataToJson(it.getCanvasBgData()),
                        structData,
                        groupData,
                        multiCanvasData.thumbnail
                    )
                    // Sprites from all pages merge into one map; a key repeated on a later page
                    // replaces the earlier value.
                    sPrites.putAll(sprite)
                }
            }
            this.pages = pages
            this.sprites = sPrites
            // Fixed format version written into every saved template.
            version = "1.3.0"
            this.struct = struct

            val url = mMultiCanvasDataList[0].thumbnail
            // The database write needs page 0's thumbnail file on disk; without it the template is
            // filled in but not stored.
            if(!url.isNullOrEmpty() && File(url).exists()) {
                TemplateManage.saveTemplateToDB(
                    this,
                    url,
                    isDynamicExist(),
                    mCategoryIds
                )
            }
            val gap = System.currentTimeMillis() - date
            // Returns the same template object it filled; a null template gives null and nothing
            // is saved.
            return template
        }
        return null
    }

    private fun updateCanvasImageToFile(position: Int) {
        // Positions past the list are ignored; the thumbnail path is stored when the helper calls
        // back.
        if (position < mMultiCanvasDataList.size) {
            val canvasSurface = indexCanvasSurfaceView(position)
            canvasSurface?.let {
                mCanvasThumbnailHelper.canvasToBitmap(it, mMultiCanvasDataList[position].pageId) { image ->
                    mMultiCanvasDataList[position].thumbnail = image
                }
            }
        }
    }

    fun pageCanvasToBitmap(success: () -> Unit) {
        val canvasSurface = indexCanvasSurfaceView(getSelectPosition())
        canvasSurface?.let {
            mCanvasThumbnailHelper.pageToBitmap(it,getPageId(getSelectPosition())) { image ->
                if(!image.isNullOrEmpty()) {
                    mMultiCanvasDataList[getSelectPosition()].thumbnail = image
                }
                success.invoke()
            }
        }
    }

    fun isSaveDb(): Boolean {
        if (mMultiCanvasDataList.isNotEmpty()) {
            // More than two entries means at least two real pages besides the empty last one.
            if (mMultiCanvasDataList.size > 2) {
                return true
            }
            indexCanvasSurfaceView(0)?.let {
                // With one real page, it is saved only if its surface holds more than one saved
                // state.
                if (it.getSaveStateSize() > 1) {
                    return true
                }
            }
        }
        return false
    }

    fun exportMultiCanvasBitmap(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        pageList: List<Int>, isPngType: Boolean,
        success: (List<String>) -> Unit,
        progress: (Float) -> Unit
    ) {
        // An empty selection returns without starting work; otherwise the export task runs on the
        // IO dispatcher in the given lifecycle scope and reports through progress and success.
        if (pageList.isEmpty()) return
        lifecycleCoroutineScope.launch(
            Dispatchers.IO,
            block = MultiCanvasManageGalleryExportTask(pageList, this, isPngType, progress, success)
        )
    }

    fun isDynamicExist(): Int {
        // Only a single-page set asks its surface; any other count, or a missing surface, gives 0.
        if (getTotalCanvasPage() == 1) {
            indexCanvasSurfaceView(0)?.let {
                return it.isDynamicExistSurf()
            }
        }
        return 0
    }

    fun changeCanvasSize(width: Int, height: Int, adjustRenders: Boolean, canvasUnit: Int) {
        mMultiCanvasDataList.forEachIndexed { index, multiCanvasData ->
            val canvasSurface = indexCanvasSurfaceView(index)
            canvasSurface?.let {  canvasSurface ->
                multiCanvasData.canvasSize.width = width
                multiCanvasData.canvasSize.height = height
                multiCanvasData.canvasSize.adjustRenders = adjustRenders
                multiCanvasData.canvasSize.unit = canvasUnit
                // Focus is cleared before resizing, and saveState then records the resized
                // content.
                canvasSurface.focusNull()
                canvasSurface.changeCanvasSize(width, height, adjustRenders, canvasUnit)
                canvasSurface.saveState()
                val canvasStackList = canvasSurface.canvasProxy.copyStateStackList()
                val canvasStateList = mutableListOf<RendersManager.CanvasState>()
                val stackSize = canvasStackList.second.size
                // The stack is cut down to its newest state. For example, index 4 over 5 states
                // becomes index 4 - (5 - 1) = 0 over one state, and the surface takes that stack
                // back through addStateStackList.
                canvasStateList.add(canvasStackList.second.last())
                val mNewStackIndex = canvasStackList.first - (stackSize - 1)
                multiCanvasData.stackList = Pair(mNewStackIndex, canvasStateList)
                multiCanvasData.stackList?.let {
                    canvasSurface.canvasProxy.addStateStackList(it)
                }
            }
        }
        // Thumbnails are redrawn after the posted delay, following the resize of every attached
        // page.
        canvasInitCallback {
            refreshAllThumbnail()
        }
    }

    private fun refreshAllThumbnail() {
        val totalPage = getTotalCanvasPage()
        for (i in 0 until totalPage) {
            // The selected page is skipped here.
            if (i != getSelectPosition()) {
                updateCanvasImageToFile(i)
            }
        }
    }

    fun updateCanvasViewType() {
        viewPage2FindCanvasSurface(MultiCanvasManageUpdateCanvasViewTypeClosure)
    }

    private fun viewPage2FindCanvasSurface(callback: (CanvasSurface) -> Unit) {
        mViewpage2?.let { viewPage2 ->
            for (viewUnIndex in 0 until viewPage2.childCount) {
                if (viewPage2.getChildAt(viewUnIndex) is RecyclerView) {
                    val childCount = (viewPage2.getChildAt(viewUnIndex) as RecyclerView).childCount
                    for (viewIndex in 0 until childCount) {
                        val canvasSurface =
                            (viewPage2.getChildAt(viewUnIndex) as RecyclerView).getChildAt(
                                viewIndex
                            ).findViewById<CanvasSurface>(R.id.canvas_surface)
                        // The !! means every child of the inner RecyclerView must contain a view
                        // with the canvas_surface id.
                        callback.invoke(canvasSurface!!)
                    }
                }
            }
        }
    }

    fun setCanvasHorizontalGuileVisible(isVisible: Boolean) {
        mMultiCanvasDataList.forEach {
            // The flag is kept in every page's data and is also applied to the attached surfaces.
            it.canvasHorizontalGuileVisible = isVisible
        }
        viewPage2FindCanvasSurface(MultiCanvasManageHorizontalGuideToggle(isVisible))
    }

    fun setCanvasVerticalGuileVisible(isVisible: Boolean) {
        mMultiCanvasDataList.forEach {
            it.canvasVerticalGuileVisible = isVisible
        }
        viewPage2FindCanvasSurface(MultiCanvasManageVerticalGuideToggle(isVisible))
    }

    internal fun indexCanvasSurfaceView(index: Int): CanvasSurface? {
        mViewpage2?.apply {
            for (positionIndex in 0 until childCount) {
                if (getChildAt(positionIndex) is RecyclerView) {
                    val count = (getChildAt(positionIndex) as RecyclerView).childCount
                    // Child order is taken as page order; an index past the attached children
                    // returns null.
                    if (index < count) {
                        return (getChildAt(positionIndex) as RecyclerView)
                            .getChildAt(index)
                            .findViewById<CanvasSurface>(R.id.canvas_surface)
                    }
                    // Only the first RecyclerView child is checked.
                    break
                }
            }
        }
        return null
    }

    fun exitFocusMode() {
        viewPage2FindCanvasSurface(MultiCanvasManageFocusModeExitAction)
    }

    fun enterFocusMode(visualRect: RectF) {
        viewPage2FindCanvasSurface(MultiCanvasManageFocusModeEnterAction(visualRect))
    }

    inner class CanvasPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Auto-append runs first; then the page being left, at lastIndex, gets its thumbnail
            // before lastIndex moves to the new position.
            onChangePageAutoNewCanvas(position)
            onChangePageCanvasToBitmap(lastIndex)
            lastIndex = position
            // The host gets the new page's surface, which is null if that view is not attached.
            mPageChangeSurfaceCallback?.onPageSurfaceView(position, indexCanvasSurfaceView(position))
            isFromMultiCanvas = false
        }
    }

    private fun onChangePageCanvasToBitmap(curPosition:Int) {
        // 切换Page 对之前的Page进行缩略图的重新更新
        val canvasSurface = indexCanvasSurfaceView(curPosition)
        canvasSurface?.let {
            mCanvasThumbnailHelper.pageChangeCanvasToBitmap(
                it,
                getPageId(curPosition)) { image ->
                mMultiCanvasDataList[curPosition].thumbnail = image
            }
        }
    }

    private fun onChangePageAutoNewCanvas(curPosition:Int) {
        // mViewpage2.currentItem在本画布 加载完数据的时候也会被执行调用
        if (!isFromMultiCanvas) {
            // 自增画布逻辑 如果当前触发的page是最后一页 那么就自动添加画布
            if (curPosition < MULTI_CANVAS_MAX_SIZE - 1 && curPosition == mMultiCanvasDataList.size - 1) {
                // For example, with 4 entries, selecting index 3 appends a fifth; selecting index
                // 29 never appends, which caps the set at 30.
                mMultiCanvasAdapter.addCanvasDataInserted()
                canvasInitCallback {
                    // Once its view exists, the new page gets a saved state and a thumbnail.
                    canvasInitState(mMultiCanvasDataList.size - 1)
                    updateCanvasImageToFile(mMultiCanvasDataList.size - 1)
                }
            }
        }
        // Cleared whether or not the append was skipped, so only the first page event after
        // loading in code is ignored.
        isFromMultiCanvas = false
        // 结束计算AdapterSize
        if (curPosition == MULTI_CANVAS_MAX_SIZE - 1) {
            // Reaching index 29 marks the set complete, so counts switch to the full 30.
            mCanvasIsCreateComplete = true
        }
        // Runs on every page change, so the transformer follows the current page count.
        setViewPagerTransformerCanvasSize()
    }

    private fun canvasInitState(index: Int) {
        indexCanvasSurfaceView(index)?.apply {
            // When saveAsInitState returns false, a plain saveState is recorded instead.
            if (!saveAsInitState()) {
                saveState()
            }
        }
    }

    fun onDestroy() {
        lastIndex = 0
        // The listener is removed before the surfaces are released, so no page event runs against
        // released surfaces.
        mViewpage2?.unregisterOnPageChangeCallback(mCanvasPageChangeListener)
        viewPage2FindCanvasSurface(MultiCanvasManageSurfaceReleaser)
    }

    fun viewPage2(): ViewPager2? {
        return mViewpage2
    }


}
