/*
 * Stateless helpers for the multi-page editor: a page-counter label, blank pages built from the
 * empty template, a page list rebuilt from an ordered list of page IDs, and saving a bitmap to the
 * gallery. When the list is rebuilt, a known page is reused as is. A repeated page is deep-copied
 * from its live CanvasSurface in the ViewPager2. An unknown ID gets a blank page. Blank pages come
 * from copyEmptyCanvasData, which both the rebuild and the deep copy fall back on.
 */
package com.jalvetec.design.editor.canvas.mutli

import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import java.util.UUID

object MultiCanvasUtils {

    /**
     * totalPage is parsed with toInt, so it must be numeric. curPage is only padded, never parsed.
     */
    fun getMultiTextSpannableStringBuilder(curPage: String, totalPage: String): SpannableStringBuilder {
        var curPage = curPage
        var totalPage = totalPage
        // A single-page document shows just "1" at 1.5x size and bold; curPage is ignored.
        if (totalPage.toInt() == 1) {
            totalPage = "1"
            val spanText = SpannableStringBuilder("$totalPage")
            spanText.setSpan(RelativeSizeSpan(1.5f), 0, totalPage.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, totalPage.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spanText
        }

        // Single digits get a leading zero, so "3" of "12" becomes "03/12". Values with two or
        // more digits stay unchanged.
        if (curPage.length == 1) {
            curPage = "0$curPage"
        }
        if (totalPage.length == 1) {
            totalPage = "0$totalPage"
        }

        val spanText = SpannableStringBuilder("$curPage/$totalPage")
        // The span covers the current page plus the slash: in "03/12" it is indices 0 to 3, so
        // "03/" is 1.25x and bold.
        spanText.setSpan(RelativeSizeSpan(1.25f), 0, curPage.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(StyleSpan(Typeface.BOLD), 0, curPage.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanText
    }

    /***
     * 复制空画布
     * @param srcCanvasData 画布信息
     * @return MultiCanvasData?
     */
    internal fun copyEmptyCanvasData(srcCanvasData: MultiCanvasData): MultiCanvasData? {
        // Returns null if there is no empty template or its first page is missing. The new page
        // keeps the source's size and guide visibility, but has a fresh ID, no elements and no
        // watermark.
        val templateData = TemplateManage.emptyTemplate() ?: return null
        val pageId = UUID.randomUUID().toString()
        val canvasSize = srcCanvasData.canvasSize
        val pagesData = templateData.pages[templateData.struct[0]] ?: return null
        val bgData = Pair(
            true,
            BgRenderData.createDataFromJson(pagesData.background, canvasSize.width, canvasSize.height)
        )
        return MultiCanvasData(
            pageId,
            null,
            canvasSize,
            bgData,
            arrayListOf(),
            srcCanvasData.canvasVerticalGuileVisible,
            srcCanvasData.canvasHorizontalGuileVisible,
            null,
            showWaterMark = false
        )
    }

    /**
     *新建空模版
     */
    internal fun newEmptyTemplate(): MultiCanvasData? {
        val templateData = TemplateManage.emptyTemplate() ?: return null
        // The size is fixed at 1080x1920. Unlike copyEmptyCanvasData, a missing first template
        // page throws through the !! rather than returning null.
        val canvasSize = CanvasSize(1080, 1920, 0)
        val bgRenderData = Pair(
            true,
            BgRenderData.createDataFromJson(templateData.pages[templateData.struct[0]]!!.background, canvasSize.width, canvasSize.height)
        )
        return MultiCanvasData(
            UUID.randomUUID().toString(),
            null,
            canvasSize,
            bgRenderData,
            arrayListOf(),
            false,
            false,
            null,
            showWaterMark = false
        )
    }

    /**
     * Example: source [A, B] with IDs [A, A, X] gives [A, a copy of A with a new ID, a blank
     * page]. An unknown ID indexes srcMultiCanvas[0], so the source must not be empty. If no blank
     * page can be built, that entry is dropped and the result gets shorter.
     */
    internal fun parseBundleListToMultiCanvas(srcMultiCanvas: List<MultiCanvasData>, canvasList: List<MultiCanvasList>, viewPager2: ViewPager2): List<MultiCanvasData> {
        return arrayListOf<MultiCanvasData>().apply {
            canvasList.forEach { currentPageID ->
                val srcMultiCanvasData = findCanvasData(currentPageID.pageID, srcMultiCanvas)
                if (srcMultiCanvasData != null) {
                    // A second occurrence of the same source page is copied, so two pages never
                    // share one MultiCanvasData instance.
                    if (contains(srcMultiCanvasData)) {
                        val canvasData =
                            deepCopyCanvasData(srcMultiCanvasData, viewPager2, srcMultiCanvas.indexOf(srcMultiCanvasData))
                        add(canvasData)
                    } else {
                        add(srcMultiCanvasData)
                    }
                } else {
                    copyEmptyCanvasData(srcMultiCanvas[0])?.let { add(it) }
                }
            }
        }
    }

    private fun deepCopyCanvasData(srcMultiCanvasData: MultiCanvasData,
        viewPager2: ViewPager2, indexOf: Int): MultiCanvasData {
        // Elements and background are read from the live surface, not from the stored data, so
        // on-screen edits are carried into the copy.
        val canvasSurfaceView = indexOfCanvasSurfaceView(viewPager2, indexOf)
        val pageId = UUID.randomUUID().toString()
        val srcCanvasSize = srcMultiCanvasData.canvasSize
        // The Gson round-trip gives the copy its own CanvasSize object instead of sharing the
        // source's.
        val canvasSize = Gson().fromJson(Gson().toJson(srcCanvasSize), CanvasSize::class.java)
        return if (canvasSurfaceView != null) {
            // The background is rebuilt through its JSON form. The Pair's flag is true when the
            // clip is not valid.
            val json = TemplateManage.bgDataToJson(canvasSurfaceView.getCanvasBgData())
            val canvasBgData = Pair(
                !BgRenderData.isValidClip(json.clip),
                BgRenderData.createDataFromJson(json, canvasSize.width, canvasSize.height)
            )
            val allRenderList = canvasSurfaceView.canvasProxy.copyAllRenderList()
            MultiCanvasData(
                pageId,
                srcMultiCanvasData.tId,
                canvasSize,
                canvasBgData,
                allRenderList,
                srcMultiCanvasData.canvasVerticalGuileVisible,
                srcMultiCanvasData.canvasHorizontalGuileVisible,
                null,
                null,
                showWaterMark = srcMultiCanvasData.showWaterMark
            )
        } else {
            // A page that is not attached is copied as a blank page, so its elements are not
            // carried over. This throws if the empty template is unavailable.
            copyEmptyCanvasData(srcMultiCanvasData)!!
        }
    }

    private fun indexOfCanvasSurfaceView(mViewpage2: ViewPager2?, index: Int): CanvasSurface? {
        if (mViewpage2 == null) return null
        // Only the first RecyclerView child of the pager is searched.
        for (i in 0 until mViewpage2.childCount) {
            if (mViewpage2.getChildAt(i) is RecyclerView) {
                // Uses the RecyclerView inside ViewPager2 and looks up the view holder at the
                // adapter index. Views exist only for attached pages, so a page that is not
                // attached yields null.
                return (mViewpage2.getChildAt(i) as RecyclerView).findViewHolderForAdapterPosition(index)
                    ?.itemView?.findViewById<CanvasSurface>(R.id.canvas_surface)
            }
        }
        // Reached when the pager has no RecyclerView child.
        return null
    }

    private fun findCanvasData(pageId: String, srcMultiCanvas: List<MultiCanvasData>): MultiCanvasData? {
        // If page IDs repeat in the source, the earliest match wins.
        return srcMultiCanvas.firstOrNull { it.pageId == pageId }
    }

    /**
     * The file name comes from getUnKnowFileName, whose null result would throw here. PNG or JPEG
     * is chosen by the flag.
     */
    fun bitmapToGallery(bitmap: Bitmap, isPngType: Boolean): String {
        return MediaUtils.saveBitmap2Gallery(
            bitmap,
            StringUtils.getUnKnowFileName()!!,
            if (isPngType) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
        ).toString()
    }


}
