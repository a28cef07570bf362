/*
 * Binds one font list row. Position 0 is the default entry and shows only the default marker.
 * Every other row shows a preview image, plus a download icon when FontMgr has no cached copy of
 * the font url. A row is marked selected when its position equals the layout's curChooseIndex.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.visible
import com.jalvetec.framework.utils.itemadapter.RecyclerViewBindingBuilder
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.loadImage

internal class FontSelectLayoutItemBinder(private val layout: FontSelectLayout, private val builder: RecyclerViewBindingBuilder<FontData, ItemEditTextItemFontSelBinding>) : (ItemEditTextItemFontSelBinding, Int, FontData) -> Unit {
    override operator fun invoke(binding: ItemEditTextItemFontSelBinding, position: Int, item: FontData) {
        binding.apply {
            itemEditFontDef1.visible = (position == 0)
            itemEditFontDownload1.visible = (position != 0 && !FontMgr.instance.hasCache(item.url))
            itemEditFontShow1.visible = (position != 0)
            root.isSelected = (position == layout.curChooseIndex)
            // The preview image is loaded only when fontUrl is valid, using the base module's
            // placeholder drawable; otherwise the image view is left unchanged.
            if (item.fontUrl.isValid()) {
                loadImage(builder.context, item.fontUrl,
                    itemEditFontShow1,
                    placeholderId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder
                )
            }
        }
    }
}
