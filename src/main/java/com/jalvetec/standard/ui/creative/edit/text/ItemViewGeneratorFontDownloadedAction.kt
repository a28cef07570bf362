/*
 * Completion action for a font download: it refreshes that font's list item and applies the
 * downloaded font to the current text sprite, recording the change for undo. The font list hands
 * it to FontMgr.cacheFont together with the tapped font and its position.
 */
package com.jalvetec.standard.ui.creative.edit.text

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.FontData
import com.jalvetec.framework.utils.getReal
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.revoke.RevokeCache
import com.jalvetec.standard.ui.creative.revoke.RevokeInfo
import com.jalvetec.standard.ui.creative.revoke.RevokeTextFontData
import com.jalvetec.standard.ui.creative.revoke.RevokeType
import java.util.UUID

class ItemViewGeneratorFontDownloadedAction(val clickHandler: FontItemClickHandler, val d:FontData, val pos:Int): () -> Unit {
    override fun invoke() {
        // The Int payload equal to pos makes the payload binder hide this item's progress overlay
        // and download icon without a full rebind; for position 3 the payload is 3, which matches.
        clickHandler.outer.outer.thisApply.findViewById<RecyclerView>(R.id.edit_font_recyclerView).adapter?.notifyItemChanged(pos, pos)
        (SceneEntitySetMgr.currentSprite as? TextSprite)?.let { textSprite ->
            RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId,
                RevokeInfo(
                    RevokeType.TEXT_TYPEFACE_SETTING,textSprite.font.copy().let {
                        // Everything changed from here to updateElement falls between the two font
                        // copies, so undo returns to the font in use before the download finished.
                        textSprite.font.fontFamilyUrl = d.url.getReal()
                        // A blank font id gets a random UUID, so the resource id is never blank.
                        textSprite.font.resourceId = if (d.id.getReal().isBlank()) {
                            UUID.randomUUID().toString()
                        } else {
                            d.id.getReal()
                        }
                        clickHandler.outer.outer.editorProxyInlined.updateElement(textSprite)
                        // Pairs the copy taken before the change with a fresh copy taken after
                        // updateElement.
                        RevokeTextFontData(
                            textSprite,
                            it,
                            textSprite.font.copy()
                        )
                    }
                )
            )
            RevokeCache.clearUnrevoke()
        }
    }

}
