/*
 * Binds one font list item. Position 0 is the default entry and shows only its label. Every other
 * position shows a preview image and, until FontMgr has the font cached, a download icon. The
 * stroke frame marks the item whose position equals the shared chosen index.
 */
package com.jalvetec.standard.ui.creative.edit.text

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.FontData
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.common.setVisibleOrInvisible

class ItemViewGeneratorFontItemBinder(val itemDsl: FontItemDsl) : (FontData, Int, View) -> Unit {
    override fun invoke(d: FontData, pos: Int, view: View) {
        view.findViewById<TextView>(R.id.item_edit_font_def).setVisible(pos == 0)
        view.findViewById<ImageView>(R.id.item_edit_font_download).setVisible(pos != 0 && FontMgr.getInstance().hasCache(d.url).not())
        view.findViewById<ImageView>(R.id.item_edit_font_show).setVisible(pos!=0)
        view.findViewById<View>(R.id.item_edit_font_stroke_frame).setVisibleOrInvisible(pos == itemDsl.outer.curChooseIndex.get())
        // The preview is loaded for every position, including position 0, where the image stays
        // hidden.
        loadImage(itemDsl.outer.thisApply.context, d.fontUrl, view.findViewById<ImageView>(R.id.item_edit_font_show), placeholder = R.drawable.ic_placeholder)
    }

}
