/*
 * Shows an editor's text elements in a list built on AbsListElementFragment. A blank TemplateData
 * is put at index 0 so the first row renders as an "add text" entry, items whose id is "PREVIEW"
 * render as a long-press preview, and the remaining rows come from itemDSLNormalItem. Bus events
 * on the main thread reload a file or update collection state.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor.text

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.editor.databinding.ItemAddTextBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemLongPressPreviewBinding
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.ArtTextEvent
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.creative.editor.widget.editor.text.util.showAddText
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.xlog.JalvetecLogger

/**
 * Description 作品文字
 */
class TextElementFragment : AbsListElementFragment() {
    /**
     * With no data, loads a list of just one blank item, so the add-text row still shows, and
     * returns true.
     */
    override fun handldEmptyData(): Boolean {
        loadElementDataCallback(arrayListOf(TemplateData()), false)
        return true
    }

    override fun getAdapter() = AcrobatBindAdapter<TemplateData> {
        itemDSLNormalItem(this)
        items.add(AcrobatBindDSL<TemplateData, ItemLongPressPreviewBinding>().apply {
            isMeetData { data, _ ->
                data.id == "PREVIEW"
            }
        }.build().apply {
            bindingClass = ItemLongPressPreviewBinding::class.java
        })
        // the first position holds the "add text" entry
        items.add(AcrobatBindDSL<TemplateData, ItemAddTextBinding>().apply {
            onClick { _, _ -> newText() }
            // Matches by position alone, so any item at index 0 draws as the add-text row, which
            // is why blank items are put at index 0.
            isMeetData { _, index -> index == 0 }
        }.build().apply {
            bindingClass = ItemAddTextBinding::class.java
        })
    }

    private fun newText() {
        // Nothing happens without an editor proxy, or while the proxy is in replace mode.
        val proxy = editorProxy?:return
        if (proxy.isReplace())return//替换不允许添加功能
        showAddText(activity, proxy)
    }

    override fun insertPlaceholderData(newData: ArrayList<TemplateData>) {
        // Shifts the loaded items down by one so the blank item takes index 0.
        newData.add(0, TemplateData())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleText(event: ArtTextEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent){
        // The log prints both material types, but nothing here compares them before the state
        // change.
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} text")
        collectStateChange(event.data)
    }
}
