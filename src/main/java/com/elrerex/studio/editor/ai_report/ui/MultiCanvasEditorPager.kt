/*
 * A ViewPager that holds one AiReportInteractiveCanvasView per page, kept in a ViewPagerAdapter.
 * One of the setUp overloads must run first. It stores the canvas size and downloader that later
 * page creation reads, releases the old pages through reset, builds new pages and attaches the
 * adapter. New pages start blank or copy the renderers of an existing page. getPageRenderInfoList
 * exports cloned render infos per page.
 */
package com.elrerex.studio.editor.ai_report.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.elrerex.studio.editor.ai_report.canvas.view.AiReportInteractiveCanvasView
import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.elrerex.studio.editor.ai_report.render.renders.impl.ActionRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.CanvasRenderer
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.toastS

class MultiCanvasEditorPager : ViewPager {
    /**
     * This is lateinit, so addPage or copyPage called before setUp throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloaderDelegate: FileDownloaderDelegate

    /**
     * Only setUp assigns the canvas size. copyPage checks each source page's render size against
     * it.
     */
    var canvasWidth = 0
        private set

    var canvasHeight = 0
        private set

    private val pagerAdapter by lazy {
        ViewPagerAdapter<AiReportInteractiveCanvasView>()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setUp(width: Int, height: Int, downloaderDelegate: FileDownloaderDelegate) {
        this.canvasWidth = width
        this.canvasHeight = height
        this.downloaderDelegate = downloaderDelegate
        pagerAdapter.reset {
            it.release()
        }
        // addPage builds a blank canvas if the adapter holds no pages, and otherwise copies the
        // last page.
        addPage()
        adapter = pagerAdapter
    }

    fun setUp(
        width: Int,
        height: Int,
        downloaderDelegate: FileDownloaderDelegate,
        template: ReportTemplate
    ) {
        this.canvasWidth = width
        this.canvasHeight = height
        this.downloaderDelegate = downloaderDelegate
        pagerAdapter.reset {
            it.release()
        }
        // Builds one editor per template scene, in scene order.
        template.scenes.forEachIndexed { index, canvasRender ->
            val canvasRenderer = CanvasRenderer(width, height, template.isSubtitleEnabled, canvasRender)
            val canvasEditor = AiReportInteractiveCanvasView(context, canvasRenderer)
            canvasEditor.setFileDownloader(downloaderDelegate)
            canvasEditor.setTemplateSize(canvasWidth, canvasHeight)
            // Only the first scene's editor gets applyRendererChanged(false) here.
            if (index == 0) {
                canvasEditor.applyRendererChanged(false)
            }
            pagerAdapter.addPage(canvasEditor, false)
        }
        adapter = pagerAdapter
    }

    /**
     * Reads the attached adapter, so this is 0 until a setUp has set adapter.
     */
    val count get() = adapter?.count ?: 0

    /**
     * 是否有画布的变换被编辑过
     */
    fun hasTransformEdited(): Boolean {
        // Returns true as soon as any editor reports an edit. With no pages it returns false.
        editors().find { it.hasTransformEdited } ?: return false
        return true
    }

    /**
     * With pages present, the last page's action renderers are copied to a new page appended at
     * the end.
     */
    fun addPage(): AiReportInteractiveCanvasView? {
        return if (pagerAdapter.count == 0) {
            AiReportInteractiveCanvasView(context).apply {
                this.setFileDownloader(downloaderDelegate)
                this.setTemplateSize(canvasWidth, canvasHeight)
                this.applyRendererChanged(false)
            }.also {
                pagerAdapter.addPage(it)
            }
        } else {
            copyPage(pagerAdapter.count - 1, pagerAdapter.count, false)
        }
    }

    fun copyPage(
        fromIndex: Int,
        toIndex: Int,
        fullCopy: Boolean
    ): AiReportInteractiveCanvasView? {
        val fromPage =
            pagerAdapter.getPage(fromIndex) ?: return null
        val canvasRender = fromPage.getCanvasRender()

        // A size mismatch is only reported. Copying goes on using the source page's own size.
        if (canvasRender.canvasWidth != this.canvasWidth || canvasRender.canvasHeight != this.canvasHeight) {
            // 理论上来说, 添加页码的原则是当前的剪辑页码的宽高和之前的页码的宽高一致
            throwDevelopmentExceptionWhenDebug(
                "开发规范错误, 画布分辨率不允许变化, 你是否在外部重新setTemplateSize? 出现这个异常应该是你更换了不同分辨率的模板, 这在需求(6.5.0)上应当是不允许的"
            )
        }
        val renderWidth = canvasRender.canvasWidth
        val renderHeight = canvasRender.canvasHeight
        // When fullCopy is false, only ActionRenderer instances are copied. When it is true, every
        // renderer is copied.
        val targetRenderer =
            if (!fullCopy) canvasRender.getRenderers().filterIsInstance<ActionRenderer<*>>() else canvasRender.getRenderers()
        val copyRenderInfoList = targetRenderer.map { it.renderInfo.clone() }

        val canvasRenderer = CanvasRenderer(renderWidth, renderHeight, copyRenderInfoList)
        val canvasEditor = AiReportInteractiveCanvasView(context, canvasRenderer).apply {
            this.setFileDownloader(downloaderDelegate)
            this.setTemplateSize(canvasRender.canvasWidth, canvasRender.canvasHeight)
            this.applyRendererChanged(false)
        }
        // Inserts at toIndex. addPage passes the current count so the page is appended.
        pagerAdapter.addPage(toIndex, canvasEditor)
        return canvasEditor
    }

    fun selectLastPage() {
        // Selects the last index. With no adapter it falls back to 0.
        currentItem = adapter?.count?.minus(1) ?: 0
    }

    fun selectPage(index: Int) {
        currentItem = index
    }

    fun removePage(index: Int): Boolean {
        // Refuses to remove the only remaining page: it shows a toast and returns false.
        return if (pagerAdapter.count > 1) {
            val removePage = pagerAdapter.removePage(index)
            // A release that fails is reported, and the page still counts as removed.
            try {
                removePage.release()
            } catch (e: Exception) {
                throwDevelopmentExceptionWhenDebug(e)
            }
            true
        } else {
            toastS("至少保留一个画布")
            false
        }
    }

    fun findEditor(index: Int): AiReportInteractiveCanvasView? {
        return pagerAdapter.getPage(index)
    }

    fun hasEditor(index: Int): Boolean {
        // getOrNull turns an out-of-range index into false instead of an exception.
        return pagerAdapter.getPages().getOrNull(index) != null
    }

    /**
     * Builds the outer list in adapter page order, with one inner entry per renderer on that page.
     * Each entry is a clone, so the caller's list is separate from the live renderers.
     */
    fun getPageRenderInfoList(): List<List<RenderInfo<out Element>>> {
        return pagerAdapter.getPages().map { page ->
            val pageRenderInfo = page.getCanvasRender().getRenderers().map { renderer ->
                renderer.renderInfo.clone()
            }
            pageRenderInfo
        }
    }

    fun currentEditor(): AiReportInteractiveCanvasView? {
        return findEditor(currentItem)
    }

    fun editors() = pagerAdapter.getPages()

    fun destroy() {
        pagerAdapter.reset {
            // Each release is caught inside the callback, so a failing page is reported and does
            // not escape reset.
            try {
                it.release()
            } catch (e: Exception) {
                throwDevelopmentExceptionWhenDebug(e)
            }
        }
    }

    fun swapPage(index1: Int, index2: Int): Boolean {
        // Any exception from the adapter swap, for example a bad index, becomes a false result.
        return try {
            pagerAdapter.swapPage(index1, index2)
            true
        } catch (e: Exception) {
            false
        }
    }
}
