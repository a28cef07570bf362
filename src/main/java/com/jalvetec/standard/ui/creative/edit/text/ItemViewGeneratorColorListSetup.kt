/*
 * Configures the colour picker list: each item shows a swatch for its colour string, marks the
 * chosen position with a ring, and on click applies that colour to the current text sprite. The
 * chosen index lives in the shared curChoosePos reference, read by the binder and written by the
 * click handler. Every colour change is recorded in RevokeCache so it can be undone.
 */
package com.jalvetec.standard.ui.creative.edit.text

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisibleOrInvisible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.revoke.RevokeCache
import com.jalvetec.standard.ui.creative.revoke.RevokeInfo
import com.jalvetec.standard.ui.creative.revoke.RevokeTextFontData
import com.jalvetec.standard.ui.creative.revoke.RevokeType
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

class ItemViewGeneratorColorListSetup(val parentView:View, val curChoosePos:AtomicReference<Int?>, val colors:ArrayList<String>, val containerInlined:ViewGroup, val editorProxyInlined:EditorProxy): (AcrobatMgr<String>) -> Unit {
    override fun invoke(mgr: AcrobatMgr<String>) {
        mgr.itemDSL {
            resId(R.layout.item_text_color)
            showItem { d, pos, view ->
                // white swatch gets a light grey border so it stays visible
                if (d.parseColor() == Color.WHITE) {
                    view.findViewById<View>(R.id.item_text_color_pan).round(0f, Color.TRANSPARENT, 1f, parseColor("#e5e5e5"))
                } else {
                    view.findViewById<View>(R.id.item_text_color_pan).setBackgroundColor(d.parseColor())
                }
                // Only the item whose position equals curChoosePos shows the ring; while
                // curChoosePos is null no item matches.
                view.findViewById<View>(R.id.item_text_color_choose).setVisibleOrInvisible(curChoosePos.get() == pos)
            }
            onViewCreate { _, view, _ ->
                view.findViewById<View>(R.id.item_text_color_choose).round(2f,Color.TRANSPARENT,2f,parseColor("#adadad"))
            }
            onClick { d, pos ->
                if (pos == curChoosePos.get()) return@onClick
                curChoosePos.set(pos)
                // A full refresh is needed so the previously chosen item also loses its ring; if
                // the current sprite is not a TextSprite, the selection still moves but nothing is
                // applied or recorded.
                parentView.findViewById<RecyclerView>(R.id.edit_color_recyclerView).adapter?.notifyDataSetChanged()
                (SceneEntitySetMgr.currentSprite as? TextSprite)?.let { textSprite ->
                    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId,
                            RevokeInfo(
                                    RevokeType.TEXT_COLOR_SETTING,textSprite.font.copy().let {
                                // The font copy taken just before this assignment is the undo
                                // state, and the copy taken after updateElement is the redo state,
                                // so undo restores the colour as it was before the tap.
                                textSprite.font.color = d
                                editorProxyInlined.updateElement(textSprite)
                                RevokeTextFontData(
                                        textSprite,
                                        it,
                                        textSprite.font.copy()
                                )
                            }
                            )
                    )
                    // Clears the unrevoke entries each time a new change is recorded.
                    RevokeCache.clearUnrevoke()
                }
            }
        }
    }
}
