/*
 * Records undo ("revoke") entries for edits made in the scene editor and replays them in either
 * direction. Every entry is a RevokeInfo that pairs a RevokeType with a data object, stored in
 * RevokeCache under the sceneId of SceneEntitySetMgr.mScene as it is at the moment of the call, so
 * each scene keeps its own history. The add*Revoke functions build the entry and push it, and most
 * of them then call RevokeCache.clearUnrevoke. revoke pops an entry and restores the old state
 * through EditorProxy, while unrevoke pops from the unrevoke side and reapplies the new state.
 * Each direction shows a top toast for most types. The count and can* helpers read the sizes of
 * the current scene's lists.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Background
import com.jalvetec.laihuabase.model.FilterLH
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.EditorProxy

/**
 * Stores the inserted sprite itself as the data, because undoing an insert only needs to know
 * which element to delete.
 */
fun addInsertRevoke(sprite: Sprite) {
    val revokeInfo = RevokeInfo(RevokeType.INSERT, sprite)
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    // Called after the push, so that recording any new action and clearing the unrevoke side of
    // RevokeCache always happen together.
    RevokeCache.clearUnrevoke()
}

/**
 * index is the sprite's position before it was deleted, and revoke passes it back to addElement so
 * the sprite returns to its old layer.
 */
fun addDeleteRevoke(sprite: Sprite, index: Int) {
    val revokeInfo = RevokeInfo(RevokeType.DELETE, RevokeDeteleData(sprite, index))
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * Keeps both sprites: revoke calls replaceElement(newSprite, oldSprite) and unrevoke calls
 * replaceElement(oldSprite, newSprite).
 */
fun addReplaceRevoke(oldSprite: Sprite, newSprite: Sprite) {
    val revokeInfo = RevokeInfo(RevokeType.REPLACE, RevokeReplaceData(oldSprite, newSprite))
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * type selects how the layer move is undone and redone: 0 and 1 are the only values that revoke
 * and unrevoke act on, and index is the layer revoke moves the sprite back to.
 */
fun addSwapLayerRevoke(sprite: Sprite, index: Int, type: Int) {
    val revokeInfo = RevokeInfo(RevokeType.SWAP_LAYER, RevokeSwapLayerData(sprite, index, type))
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * startLocalData is reapplied on revoke and endLocalData on unrevoke. Type 0 gives the move toast
 * and any other value gives the scale-and-rotate toast.
 */
fun addSettingSpriteRevoke(
    sprite: Sprite,
    startLocalData: SpriteLocalData,
    endLocalData: SpriteLocalData,
    type: Int
) {
    val revokeInfo = RevokeInfo(
        RevokeType.SETTING_INFO,
        RevokeSettingData(sprite, startLocalData, endLocalData, type)
    )
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

//透明度调整
fun addAlphaSettingRevoke(oldOpacity: Float, newOpacity: Float, sprite: Sprite) {
    // Both opacities are kept, since revoke writes oldOpacity and unrevoke writes newOpacity
    // straight into sprite.outward.opacity.
    val revokeInfo = RevokeInfo(RevokeType.SETTING_ALPHA, RevokeSettingAlphaData(sprite, oldOpacity, newOpacity))
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

//添加背景
fun addSettingBackgroundRevoke(background: Background) {
    // Stores the background that was just set. Undo does not restore this value but looks up an
    // earlier SETTING_BACKGROUND entry in the cache.
    val revokeInfo = RevokeInfo(RevokeType.SETTING_BACKGROUND, background)
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

//取消背景
fun addCancelBackgroundRevoke() {
    // Reads the scene's current background before it is removed, so the caller must record this
    // entry before clearing the background.
    val revokeInfo = RevokeInfo(RevokeType.CANCEL_BACKGROUND, SceneEntitySetMgr.mScene.background)
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

//添加滤镜
fun addSettingFilterRevoke(url: String) {
    // Only the filter URL is stored. revoke and unrevoke rebuild a FilterLH from it.
    val revokeInfo = RevokeInfo(RevokeType.SETTING_FILTER, url)
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

//取消滤镜
fun addCancelFilterRevoke() {
    // Captures the current specialEffects before cancellation, so it must run while the filter is
    // still set.
    val revokeInfo = RevokeInfo(RevokeType.CANCEL_FILTER, SceneEntitySetMgr.mScene.specialEffects)
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * Records a plain REPLACE entry like addReplaceRevoke, but does not call RevokeCache.clearUnrevoke
 * afterwards.
 */
fun addTextReplaceRevoke(oldSprite: Sprite, newSprite: Sprite) {
    RevokeCache.addRevoke(
        SceneEntitySetMgr.mScene.sceneId,
        RevokeInfo(RevokeType.REPLACE, RevokeReplaceData(oldSprite, newSprite))
    )
}

/**
 * Pushes a TEXT_COLOR_SETTING entry with a RevokeTextColorData payload and does not call
 * clearUnrevoke.
 */
fun addTextColorSettingRevoke(sprite: Sprite, color: String, newColor: String) {
    RevokeCache.addRevoke(
        SceneEntitySetMgr.mScene.sceneId,
        RevokeInfo(RevokeType.TEXT_COLOR_SETTING, RevokeTextColorData(sprite, color, newColor))
    )
}

/**
 * type is passed through as the entry's RevokeType. revoke and unrevoke handle TEXT_COLOR_SETTING,
 * TEXT_SIZE_ADD_SETTING, TEXT_SIZE_SUB_SETTING, TEXT_ALGIN_SETTING and TEXT_TYPEFACE_SETTING with
 * a RevokeTextFontData payload.
 */
fun addTextFontSettingRevoke(
    sprite: TextSprite,
    type: RevokeType,
    builder: (() -> Unit)? = null
) {
    // Copies the font before the change, so the later edit in builder cannot alter the saved old
    // state through a shared reference.
    val oldFont = sprite.font.copy()
    // builder must change sprite.font in place. If builder is null, or changes nothing, oldFont
    // and newFont end up equal and undo has no visible effect.
    builder?.invoke()
    // A second copy is taken after builder runs, so newFont reflects the edited font. For example,
    // a size of 20 raised to 22 by builder gives oldFont 20 and newFont 22.
    val newFont = sprite.font.copy()
    val revokeInfo = RevokeInfo(type, RevokeTextFontData(sprite, oldFont, newFont))
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * Unlike the font variant, the caller supplies oldText and newText directly. builder only runs the
 * edit and is not used to capture state.
 */
fun addTextReplaceRevoke(
    sprite: TextSprite, oldText: String, newText: String,
    builder: (() -> Unit)? = null
) {
   // The edit runs before the entry is pushed, so the history entry appears only after the text
   // has changed.
   builder?.invoke()
    val revokeInfo = RevokeInfo(RevokeType.TEXT_REPLACE, RevokeTextReplaceData(sprite, oldText, newText))
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * Only the sprite is stored. Both revoke and unrevoke just call updateElement on it.
 */
fun addFlipRevoke(sprite: Sprite) {
    val revokeInfo = RevokeInfo(RevokeType.FLIP, RevokeFlipData(sprite))
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * Generic recorder for a RevokeInfo that the caller has already built. It follows the same
 * push-then-clearUnrevoke order as the typed helpers.
 */
fun addRevoke(revokeInfo: RevokeInfo<*>) {
    RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId, revokeInfo)
    RevokeCache.clearUnrevoke()
}

/**
 * The sceneId is read once and reused for getLastType below, so both the pop and the lookup use
 * the same scene's history.
 */
fun revoke(editorProxy: EditorProxy) {
    val sceneId = SceneEntitySetMgr.mScene.sceneId
    // RevokeCache.revoke returns null when there is nothing to undo, and then the whole when block
    // is skipped without a toast.
    RevokeCache.revoke(sceneId)?.let {
        when (it.type) {
            RevokeType.INSERT -> {
                //撤销插入
                if (it.data is Sprite) {
                    // When data is not a Sprite, the INSERT branch skips the delete but still
                    // shows its toast. DELETE and REPLACE behave the same way.
                    editorProxy.deleteElement(it.data)
                }
                ToastUtils.showTop(R.string.revoke_add)
            }
            RevokeType.DELETE -> {
                //撤销删除
                if (it.data is RevokeDeteleData) {
                    // isRevoke = true is passed to addElement here and in unrevoke's INSERT
                    // branch.
                    editorProxy.addElement(it.data.sprite, it.data.index, isRevoke = true)
                }
                ToastUtils.showTop(R.string.revoke_delete)
            }
            RevokeType.REPLACE -> {
                //撤销替换
                if (it.data is RevokeReplaceData) {
                    // The arguments are in reverse order compared with unrevoke, so newSprite is
                    // swapped back out for oldSprite.
                    editorProxy.replaceElement(it.data.newSprite, it.data.oldSprite)
                }
                ToastUtils.showTop(R.string.revoke_replace)
            }
            RevokeType.FLIP -> {
                //撤销翻转
                if (it.data is RevokeFlipData) {
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.revoke_flip)
                }
            }
            RevokeType.SWAP_LAYER -> {
                //撤销置换图层
                if (it.data is RevokeSwapLayerData) {
                    // Type 0 and type 1 both restore the stored index, and only the toast differs.
                    // Any other type does nothing and shows no toast.
                    if (it.data.type == 0) {
                        editorProxy.setLayer(it.data.sprite, it.data.index)
                        ToastUtils.showTop(R.string.revoke_set_bottom)
                    } else if (it.data.type == 1) {
                        editorProxy.setLayer(it.data.sprite, it.data.index)
                        ToastUtils.showTop(R.string.revoke_set_top)
                    }
                }
            }
            RevokeType.SETTING_INFO -> {
                //撤销调整
                if (it.data is RevokeSettingData) {
                    // Restores the saved SpriteLocalData from before the move or transform. Type 0
                    // picks the move toast, as recorded by addSettingSpriteRevoke.
                    editorProxy.updateElement(it.data.sprite, it.data.startLocalData)
                    val resId =
                        if (it.data.type == 0) {
                            R.string.revoke_move
                        } else {
                            R.string.revoke_scale_and_rotate
                        }
                    ToastUtils.showTop(resId)
                }
            }
            RevokeType.TEXT_COLOR_SETTING -> {

                //撤销文本颜色
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    it.data.sprite.font = it.data.oldFont
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.revoke_text_color)
                }
            }
            RevokeType.TEXT_SIZE_ADD_SETTING, RevokeType.TEXT_SIZE_SUB_SETTING -> {
                //撤销文本大小调整
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    it.data.sprite.font = it.data.oldFont
                    editorProxy.updateElement(it.data.sprite)
                    // One branch serves both size directions, and the entry's own type picks which
                    // toast is shown.
                    val toast = if (RevokeType.TEXT_SIZE_ADD_SETTING == it.type) {
                        R.string.revoke_add_text_size
                    } else {
                        R.string.revoke_sub_text_size
                    }
                    ToastUtils.showTop(toast)
                }
            }

            RevokeType.TEXT_ALGIN_SETTING -> {
                //撤销文本对齐
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    // The stored oldFont object is assigned back directly rather than copied, so a
                    // later redo assigns newFont, and the two saved fonts keep alternating on the
                    // sprite.
                    it.data.sprite.font = it.data.oldFont
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.revoke_text_alignment)
                }
            }
            RevokeType.TEXT_TYPEFACE_SETTING -> {
                //撤销文本字体
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    it.data.sprite.font = it.data.oldFont
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.revoke_text_size_update)
                }
            }
            RevokeType.TEXT_REPLACE -> {
                //撤销文本内容
                if (it.data is RevokeTextReplaceData && it.data.sprite is TextSprite) {
                    // The text is set on the sprite first and then updateElement is called.
                    it.data.sprite.text = it.data.oldText
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.revoke_replace)
                }
            }
            RevokeType.CANCEL_BACKGROUND -> {
                //撤销删除背景
                if (it.data is Background) {
                    SceneEntitySetMgr.mScene.background = it.data
                }
                editorProxy.setBackground()
            }
            RevokeType.SETTING_BACKGROUND -> {
                //撤销添加背景
                if (it.data is Background) {
                    // The current entry has already been popped. The background shown afterwards
                    // comes from whatever getLastType returns for SETTING_BACKGROUND in this
                    // scene, and it is null when no such entry exists or its data is not a
                    // Background.
                    val lastType = RevokeCache.getLastType(sceneId, RevokeType.SETTING_BACKGROUND)
                    val background = if (lastType?.data is Background) {
                        lastType.data
                    } else {
                        null
                    }
                    // A null background here clears the scene's background, so undoing the first
                    // background set leaves the scene without one.
                    SceneEntitySetMgr.mScene.background = background
                    editorProxy.setBackground()
                }
            }

            RevokeType.SETTING_FILTER -> {
                //撤销添加滤镜
                if (it.data is String) {
                    // Works like the background case: the filter to restore comes from getLastType
                    // for SETTING_FILTER. A missing entry, or one without String data, falls back
                    // to "".
                    val lastType = RevokeCache.getLastType(sceneId, RevokeType.SETTING_FILTER)
                    val url: String = if (lastType?.data is String) {
                        lastType.data
                    } else {
                        ""
                    }
                    // A blank URL maps to no filter. For example, undoing the only filter entry
                    // gives url "" and filter null, so specialEffects is cleared.
                    val filter = if (url.isBlank()) {
                        null
                    } else {
                        FilterLH("", url)
                    }
                    SceneEntitySetMgr.mScene.specialEffects = filter
                    editorProxy.setFilter(filter)
                }
            }
            RevokeType.CANCEL_FILTER -> {
                //撤销删除滤镜
                if (it.data is FilterLH) {
                    // The saved FilterLH is put back both in the scene model and in the editor
                    // view.
                    SceneEntitySetMgr.mScene.specialEffects = it.data
                    editorProxy.setFilter(it.data)
                }
            }
            //撤销透明度调整
            RevokeType.SETTING_ALPHA -> {
                if (it.data is RevokeSettingAlphaData) {
                    // The old opacity is written straight to the sprite's outward data before the
                    // view is refreshed.
                    it.data.sprite.outward.opacity = it.data.oldOpacity
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.revoke_alpha_setting)
                }
            }
            else -> {
                // Any RevokeType with no branch above only shows the error toast, while unrevoke
                // ignores such types silently.
                ToastUtils.showTop(R.string.revoke_operate_error)
            }
        }
    }
}

/**
 * Mirror of revoke: each branch reapplies the state recorded as "new", and the same per-scene
 * sceneId keys the cache.
 */
fun unrevoke(editorProxy: EditorProxy) {
    val sceneId = SceneEntitySetMgr.mScene.sceneId
    // RevokeCache.unrevoke returns null when there is nothing to redo, and then nothing happens.
    RevokeCache.unrevoke(sceneId)?.let {
        when (it.type) {
            RevokeType.INSERT -> {
                //取消撤销插入
                if (it.data is Sprite) {
                    // No index is passed here, unlike the DELETE undo, so the re-added sprite goes
                    // wherever addElement places it by default.
                    editorProxy.addElement(it.data, isRevoke = true)
                }
                ToastUtils.showTop(R.string.unrevoke_add)
            }
            RevokeType.DELETE -> {
                //取消撤销删除
                if (it.data is RevokeDeteleData) {
                    // Deleting again only needs the sprite, and the stored index is ignored in
                    // this direction.
                    editorProxy.deleteElement(it.data.sprite)
                }
                ToastUtils.showTop(R.string.unrevoke_delete)
            }
            RevokeType.REPLACE -> {
                //取消撤销替换
                if (it.data is RevokeReplaceData) {
                    editorProxy.replaceElement(it.data.oldSprite, it.data.newSprite)
                }
                ToastUtils.showTop(R.string.unrevoke_replace)
            }
            RevokeType.FLIP -> {
                //取消撤销翻转
                if (it.data is RevokeFlipData) {
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_flip)
                }
            }
            RevokeType.SWAP_LAYER -> {
                //取消撤销置换图层
                if (it.data is RevokeSwapLayerData) {
                    if (it.data.type == 0) {
                        // Redo of a type 0 move sends the sprite to the last index. For example,
                        // with 5 sprites in the scene the index is 4.
                        val index = SceneEntitySetMgr.mScene.sprites.size - 1
                        editorProxy.setLayer(it.data.sprite, index)
                        ToastUtils.showTop(R.string.unrevoke_set_top)
                    } else if (it.data.type == 1) {
                        // Redo of a type 1 move sends the sprite to index 0. Types other than 0
                        // and 1 do nothing.
                        editorProxy.setLayer(it.data.sprite, 0)
                        ToastUtils.showTop(R.string.unrevoke_set_bottom)
                    }
                }
            }
            RevokeType.SETTING_INFO -> {
                //取消撤销调整
                if (it.data is RevokeSettingData) {
                    // Reapplies the SpriteLocalData captured after the adjustment.
                    editorProxy.updateElement(it.data.sprite, it.data.endLocalData)
                    val resId =
                        if (it.data.type == 0) {
                            R.string.unrevoke_move
                        } else {
                            R.string.unrevoke_scale_and_rotate
                        }
                    ToastUtils.showTop(resId)
                }
            }

            RevokeType.TEXT_COLOR_SETTING -> {
                //取消撤销文本颜色
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    // newFont is the copy taken after builder ran in addTextFontSettingRevoke.
                    it.data.sprite.font = it.data.newFont
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_text_color)
                }
            }
            RevokeType.TEXT_SIZE_ADD_SETTING, RevokeType.TEXT_SIZE_SUB_SETTING -> {
                //取消撤销文本大小调整
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    it.data.sprite.font = it.data.newFont
                    editorProxy.updateElement(it.data.sprite)
                    val toast = if (RevokeType.TEXT_SIZE_ADD_SETTING == it.type) {
                        R.string.unrevoke_add_text_size
                    } else {
                        R.string.unrevoke_sub_text_size
                    }
                    ToastUtils.showTop(toast)
                }
            }
            RevokeType.TEXT_ALGIN_SETTING -> {
                //取消撤销文本对齐
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    it.data.sprite.font = it.data.newFont
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_text_alignment)
                }
            }
            RevokeType.TEXT_TYPEFACE_SETTING -> {
                //取消撤销文本字体
                if (it.data is RevokeTextFontData && it.data.sprite is TextSprite) {
                    it.data.sprite.font = it.data.newFont
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_text_size_update)
                }
            }
            RevokeType.TEXT_REPLACE -> {
                //取消撤销文本内容
                if (it.data is RevokeTextReplaceData && it.data.sprite is TextSprite) {
                    it.data.sprite.text = it.data.newText
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_replace)
                }
            }
            // No data is needed, because redoing a background removal always sets the background
            // to null.
            RevokeType.CANCEL_BACKGROUND -> {
                //取消撤销删除背景
                SceneEntitySetMgr.mScene.background = null
                editorProxy.setBackground()
            }
            RevokeType.SETTING_BACKGROUND -> {
                //取消撤销添加背景
                if (it.data is Background) {
                    // Unlike the revoke path, this passes the Background to setBackground
                    // explicitly.
                    SceneEntitySetMgr.mScene.background = it.data
                    editorProxy.setBackground(it.data)
                }
            }
            RevokeType.SETTING_FILTER -> {
                //取消撤销添加滤镜
                if (it.data is String) {
                    // A new FilterLH is built from the stored URL each time the filter is
                    // reapplied.
                    val filter = FilterLH("", it.data)
                    SceneEntitySetMgr.mScene.specialEffects = filter
                    editorProxy.setFilter(filter)
                }
            }
            // Redoing a filter removal always clears specialEffects and the editor filter,
            // whatever the entry's data is.
            RevokeType.CANCEL_FILTER -> {
                //取消撤销删除滤镜
                SceneEntitySetMgr.mScene.specialEffects = null
                editorProxy.setFilter(null)
            }
            RevokeType.SETTING_ALPHA -> {
                if (it.data is RevokeSettingAlphaData) {
                    // Writes newOpacity back to the sprite's outward data before refreshing the
                    // view.
                    it.data.sprite.outward.opacity = it.data.newOpacity
                    editorProxy.updateElement(it.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_alpha_setting)
                }
            }
            else -> {
            }
        }
    }
}

/**
 * Reports the count of the scene that is current now, not the scene that was active when the
 * entries were recorded.
 */
fun getUnrevokeCount(): Int {
    val sceneId = SceneEntitySetMgr.mScene.sceneId
    return RevokeCache.getUnrevokeCount(sceneId)
}

fun getRevokeCount(): Int {
    val sceneId = SceneEntitySetMgr.mScene.sceneId
    return RevokeCache.getRevokeCount(sceneId)
}

/**
 * True only when the current scene has at least one revoke entry. A count of 0 gives false.
 */
fun canRevoke(): Boolean {
    val sceneId = SceneEntitySetMgr.mScene.sceneId
    return RevokeCache.getRevokeCount(sceneId) > 0
}

/**
 * True only when the current scene's unrevoke count is above 0.
 */
fun canUnrevoke(): Boolean {
    val sceneId = SceneEntitySetMgr.mScene.sceneId
    return RevokeCache.getUnrevokeCount(sceneId) > 0
}
