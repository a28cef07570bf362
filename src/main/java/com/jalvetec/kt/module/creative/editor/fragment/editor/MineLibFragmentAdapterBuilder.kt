/*
 * Sets up each list row to inflate item_creative_my_mark and hand drawing, click, double-tap and
 * long-press back to the RclItemAbs item itself, so each item type decides its own behaviour.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.common.RclItemAbs

object MineLibFragmentAdapterBuilder : (AcrobatMgr<RclItemAbs>) -> Unit {
    override fun invoke(acrobatMgr: AcrobatMgr<RclItemAbs>) {
        acrobatMgr.itemDSL {
            resId(R.layout.item_creative_my_mark)
            // The position argument i is ignored in every callback here.
            showItem { d, i, item ->
                d.itemShow(item)
            }
            onClick { d, i ->
                d.onClick()
            }
            onDoubleTap { d, i ->
                d.onDoubleTap()
            }
            longPress { d, i ->
                d.longPress()
            }
        }
    }
}
