/*
 * Configures the font picker list: items get rounded corners and a framed selection outline,
 * binding goes to the full and payload binders, and a tap selects a font. Tapping an uncached font
 * other than the default starts a FontMgr download, whose progress, completion and error callbacks
 * update the item with FloatArray, Int and String payloads. Any other tap applies the font to the
 * current text sprite at once and records the change in RevokeCache. curChooseIndex and itemWidth
 * are shared with the binders.
 */
package com.jalvetec.standard.ui.creative.edit.text

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.FontData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.revoke.RevokeCache
import com.jalvetec.standard.ui.creative.revoke.RevokeInfo
import com.jalvetec.standard.ui.creative.revoke.RevokeTextFontData
import com.jalvetec.standard.ui.creative.revoke.RevokeType
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class ItemViewGeneratorFontListSetup(val parentView: View,
                         val curChooseIndex: AtomicReference<Int?>,
                         val itemWidth: AtomicReference<Int?>,
                         val editorProxy: EditorProxy,
                         val container: ViewGroup) : (AcrobatMgr<FontData>) -> Unit {
    override fun invoke(mgr: AcrobatMgr<FontData>) {
        mgr.itemDSL {
            resId(R.layout.item_edit_text_item_font)
            onViewCreate { _, view, _ ->
                view.round(5f, 0)
                view.findViewById<View>(R.id.item_edit_font_stroke_frame).round(5f, 0, 1f, parseColor("#adadad"))
            }
            showItem(ItemViewGeneratorFontItemBinder(this@ItemViewGeneratorFontListSetup))
            showItemPayload(ItemViewGeneratorFontItemPayloadBinder(this@ItemViewGeneratorFontListSetup))
            onClick { d, element ->
                curChooseIndex.set(element)
                parentView.findViewById<RecyclerView>(R.id.edit_font_recyclerView)
                    .adapter
                    ?.notifyDataSetChanged()

                // the font is not downloaded yet: fetch it and report progress to the item
                if (!FontMgr.instance.hasCache(d.url) && element != 0) {
                    // With a null url no download starts, and the tap still returns below without
                    // applying anything.
                    d.url?.let { realUrl ->
                        FontMgr.instance.cacheFont(
                            realUrl,
                            d.title,
                            { _, progress, total ->
                                parentView.findViewById<RecyclerView>(R.id.edit_font_recyclerView).adapter?.notifyItemChanged(element, floatArrayOf(element.toFloat(), progress, total))
                            },
                            ItemViewGeneratorFontDownloadedAction(this@ItemViewGeneratorFontListSetup, d, element),
                            { errInfo ->
                                parentView.findViewById<RecyclerView>(R.id.edit_font_recyclerView).adapter?.notifyItemChanged(element, element.toString())
                            }
                        )
                    }
                    // The sprite stays unchanged until the download action applies the font.
                    return@onClick
                }
                // Position 0 and fonts already cached reach this point and are applied
                // immediately.
                val sprite = SceneEntitySetMgr.currentSprite
                if (sprite is TextSprite) {
                    // snapshot the font before and after the change so it can be revoked
                    val oldFont = sprite.font.copy()
                    sprite.font.fontFamilyUrl = d.url.getReal()
                    // A blank id is replaced by a random UUID, the same rule the download action
                    // uses.
                    sprite.font.resourceId = d.id.getReal().ifBlank { UUID.randomUUID().toString() }
                    editorProxy.updateElement(sprite)
                    // The copies before and after the change become the undo and redo states of
                    // the revoke entry.
                    val newFont = sprite.font.copy()
                    val info = RevokeInfo(
                        RevokeType.TEXT_TYPEFACE_SETTING,
                        RevokeTextFontData(
                            sprite,
                            oldFont,
                            newFont
                        )
                    )
                    RevokeCache.addRevoke(
                        SceneEntitySetMgr.mScene.sceneId,
                        info
                    )
                    // Clears the unrevoke entries after the new entry is added.
                    RevokeCache.clearUnrevoke()
                }
            }
        }
    }
}
