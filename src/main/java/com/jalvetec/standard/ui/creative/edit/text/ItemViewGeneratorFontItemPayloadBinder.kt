/*
 * Handles partial updates of a font item from its last payload. A FloatArray of position, progress
 * and total resizes the progress overlay. An Int equal to the position ends a download by hiding
 * the overlay and the download icon. A String equal to the position text, sent on download error,
 * hides the overlay and shows the icon again. Payloads for other positions are ignored.
 */
package com.jalvetec.standard.ui.creative.edit.text

import android.view.View
import android.widget.ImageView
import com.jalvetec.business.data.FontData
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger

class ItemViewGeneratorFontItemPayloadBinder(val itemDsl: FontItemDsl): (FontData, Int, View, MutableList<Any>) -> Unit {
    override fun invoke(d: FontData, pos: Int, view: View, payloads: MutableList<Any>) {
        // Only the newest payload is read when several are batched into one bind.
        payloads.getSafe(payloads.lastIndex)?.let {
            if (it is FloatArray) {
                if (it[0] == pos.toFloat()) {
                    // The measurement is posted, so itemWidth is stored only after layout; the
                    // height below on this same call still uses the value held now.
                    if (itemDsl.outer.itemWidth.get() == 0) {
                        view.findViewById<View>(R.id.item_edit_font_progress).post {
                            itemDsl.outer.itemWidth.set(view.findViewById<View>(R.id.item_edit_font_progress).measuredWidth)

                        }
                    }
                    JalvetecLogger.t("payload")
                    JalvetecLogger.d("it ${it[1]} ; ${it[2]} : ")
                    p3@ view.findViewById<View>(R.id.item_edit_font_progress).apply p@{
                        // progress overlay shrinks as it[1] approaches it[2]
                        val ratio = 1 - it[1] / it[2]
                        val layoutParams = layoutParams
                        // Height is the cached width times the remaining fraction: width 120 with
                        // progress 30 of 120 gives ratio 0.75 and height 90. A null itemWidth
                        // throws here.
                        layoutParams.height = (itemDsl.outer.itemWidth.get()!! * ratio).toInt()

                        JalvetecLogger.t("payload")
                        JalvetecLogger.d(" ratio $ratio height ${layoutParams.height}")
                        // Assigning layoutParams again makes the view request a new layout;
                        // changing the height field alone would not.
                        this@p.layoutParams = layoutParams
                    }

                }
            } else if (it is Int) {
                if (it == pos) {
                    view.findViewById<View>(R.id.item_edit_font_progress).setVisible(false)
                    view.findViewById<ImageView>(R.id.item_edit_font_download).setVisible(false)
                }
            } else if (it is String) {
                // The text form is compared with pos as a string, so payload "4" matches position
                // 4.
                if (it==pos.toString()) {
                    view.findViewById<View>(R.id.item_edit_font_progress).setVisible(false)
                    view.findViewById<ImageView>(R.id.item_edit_font_download).setVisible(true)
                }
            }
        }
    }

}
