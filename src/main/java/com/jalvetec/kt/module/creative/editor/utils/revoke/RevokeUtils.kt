/*
 * Records editor changes as typed RevokeInfo entries filed under a scene id in RevokeCache, and
 * replays them backwards (revoke) or forwards (unrevoke). Each add helper packs a RevokeType tag
 * with the data both directions need, then hands it to addRevoke. addRevoke files it under the
 * current scene, or under a named scene, and then calls RevokeCache.clearUnrevoke. revoke and
 * unrevoke take one entry for the current scene from RevokeCache, switch on its type and apply the
 * old or new state through EditorProxy, showing a toast for most types. Entries that implement
 * RevokeAble skip that switch and run their own undo or redo. Every entry point reads
 * SceneEntitySetMgr.mCurrScene and does nothing, or returns 0, when there is no current scene.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.deepCopy
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound

/**
 * Goes through addRevoke(sceneId, ...), so the entry is stored only if sceneId matches a scene in
 * the template model. The overload below uses the current scene instead.
 */
fun addCopyRevoke(sceneId: String, sprite: Sprite) {
    addRevoke(sceneId, RevokeInfo(RevokeType.COPY, sprite))
}

/**
 * On undo, index is passed back to addElement together with the sprite, so it should be the
 * position the sprite held before deletion. Redo only deletes the sprite and ignores index.
 */
fun addDeleteRevoke(sprite: Sprite, index: Int) {
    addRevoke(RevokeInfo(RevokeType.DELETE, RevokeDeleteData(sprite, index)))
}

fun addCopyRevoke(sprite: Sprite) {
    addRevoke(RevokeInfo(RevokeType.COPY, sprite))
}

fun addInsertRevoke(sprite: Sprite) {
    addRevoke(RevokeInfo(RevokeType.INSERT, sprite))
}

fun addInsertSoundRevoke(sound: Sound) {
    addRevoke(RevokeInfo(RevokeType.INSERT_AUDIO, sound))
}

fun addDeleteSoundRevoke(sound: Sound) {
    addRevoke(RevokeInfo(RevokeType.DELETE_AUDIO, sound))
}

/**
 * Undo hands the stored sound to updateSceneSound as it is. Redo deep-copies it and sets these
 * start and end times on the copy, so the sound passed in should hold the times that undo is meant
 * to restore.
 */
fun addSettingSoundRevoke(sound: Sound, changeStartTime: Int, changeEndTime: Int) {
    addRevoke(
        RevokeInfo(
            RevokeType.AUDIO_START_TIME_CHANGE,
            RevokeAudioSettingData(sound, changeStartTime, changeEndTime)
        )
    )
}

/**
 * Undo finds the first current-scene sprite whose url equals cutoutPath and sets it back to
 * originPath. Redo does the reverse. When no url matches, only the toast appears.
 */
fun addImgCutoutRevoke(originPath: String, cutoutPath: String) {
    addRevoke(RevokeInfo(RevokeType.IMG_CUTOUT, RevokeImgCutoutData(originPath, cutoutPath)))
}

/**
 * Undo passes oldSprite to replaceCropDataWith, and redo passes cropSpriteCopy. In both cases
 * cropSprite is the element that gets refreshed afterwards.
 */
fun addImgCropRevoke(oldSprite: Sprite, cropSpriteCopy: Sprite, cropSprite: Sprite) {
    addRevoke(RevokeInfo(RevokeType.IMG_CROP, RevokeImgCropData(oldSprite, cropSpriteCopy, cropSprite)))
}

/**
 * Undo calls replaceElement(newSprite, oldSprite), and redo calls it with the two arguments
 * swapped.
 */
fun addReplaceRevoke(oldSprite: Sprite, newSprite: Sprite) {
    addRevoke(RevokeInfo(RevokeType.REPLACE, RevokeReplaceData(oldSprite, newSprite)))
}

/**
 * Only type 0 and type 1 are acted on in either direction; any other type is stored but does
 * nothing. Undo moves the sprite back to index. Redo moves type 0 to the last position (index 4
 * with five sprites) and type 1 to index 0.
 */
fun addSwapLayerRevoke(sprite: Sprite, index: Int, type: Int) {
    addRevoke(RevokeInfo(RevokeType.SWAP_LAYER, RevokeSwapLayerData(sprite, index, type)))
}

/**
 * Undo applies startLocalData and redo applies endLocalData. A type of 0 selects the move toasts,
 * and any other value selects the scale-and-rotate toasts.
 */
fun addSettingSpriteRevoke(sprite: Sprite, startLocalData: SpriteLocalData, endLocalData: SpriteLocalData, type: Int){
    addRevoke(RevokeInfo(RevokeType.SETTING_INFO, RevokeSettingData(sprite, startLocalData, endLocalData, type)))
}

/**
 * The parameter order differs from the data order: opacities come first here, but
 * RevokeSettingAlphaData takes the sprite first. Undo writes oldOpacity and redo writes
 * newOpacity.
 */
fun addAlphaSettingRevoke(oldOpacity: Float, newOpacity: Float, sprite: Sprite) {
    addRevoke(RevokeInfo(RevokeType.SETTING_ALPHA, RevokeSettingAlphaData(sprite, oldOpacity, newOpacity)))
}

/**
 * The recorded background is what redo applies. Undo does not use it; it restores whatever
 * background RevokeCache.getLastType returns for SETTING_BACKGROUND, or null.
 */
fun addSettingBackgroundRevoke(background: Background) {
    addRevoke(RevokeInfo(RevokeType.SETTING_BACKGROUND, background))
}

fun addSettingBackgroundRevoke(sceneId: String, background: Background) {
    addRevoke(sceneId, RevokeInfo(RevokeType.SETTING_BACKGROUND, background))
}

/**
 * Stores the current scene's background, which may be null. If it is null, undo restores nothing
 * but still calls setBackground. Redo always sets the background to null.
 */
fun addCancelBackgroundRevoke() {
    addRevoke(
        RevokeInfo(
            RevokeType.CANCEL_BACKGROUND,
            SceneEntitySetMgr.mCurrScene?.background
        )
    )
}

/**
 * Same as the overload above, but reads the background from the given scene instead of the current
 * one.
 */
fun addCancelBackgroundRevoke(scene: Scene) {
    addRevoke(RevokeInfo(RevokeType.CANCEL_BACKGROUND, scene.background))
}

/**
 * Redo rebuilds a FilterLH from this url. Undo restores the url of the entry returned by
 * getLastType for SETTING_FILTER; a blank or missing url clears the filter.
 */
fun addSettingFilterRevoke(url: String) {
    addRevoke(RevokeInfo(RevokeType.SETTING_FILTER, url))
}

fun addSettingFilterRevoke(sceneId: String, url: String) {
    addRevoke(sceneId, RevokeInfo(RevokeType.SETTING_FILTER, url))
}

/**
 * Stores the current scene's specialEffects, possibly null. Undo restores it only if it is a
 * FilterLH, and redo always clears the filter.
 */
fun addCancelFilterRevoke() {
    addRevoke(
        RevokeInfo(
            RevokeType.CANCEL_FILTER,
            SceneEntitySetMgr.mCurrScene?.specialEffects
        )
    )
}

/**
 * Same as the overload above, but reads specialEffects from the given scene.
 */
fun addCancelFilterRevoke(scene: Scene) {
    addRevoke(RevokeInfo(RevokeType.CANCEL_FILTER, scene.specialEffects))
}

fun addTextColorSettingRevoke(sprite: Sprite, color: String, newColor: String) {
    // Writes straight to RevokeCache, so unlike addRevoke this path does not call clearUnrevoke.
    // Nothing is recorded when there is no current scene.
    val sceneId = SceneEntitySetMgr.mCurrScene?.sceneId ?: return
    RevokeCache.addRevoke(
        sceneId,
        RevokeInfo(RevokeType.TEXT_COLOR_SETTING, RevokeTextColorData(sprite, color, newColor))
    )
}

fun addTextReplaceRevoke(oldSprite: Sprite, newSprite: Sprite) {
    // Also bypasses addRevoke and clearUnrevoke. It is stored as REPLACE, so undo and redo swap
    // the two sprites through replaceElement.
    val sceneId = SceneEntitySetMgr.mCurrScene?.sceneId ?: return
    RevokeCache.addRevoke(
        sceneId,
        RevokeInfo(RevokeType.REPLACE, RevokeReplaceData(oldSprite, newSprite))
    )
}

/**
 * Snapshots the font before and after builder runs, so builder must make the change; without it
 * the old and new fonts are equal. The type chooses the revoke branch: the color, size add/sub,
 * align and typeface branches handle RevokeTextFontData.
 */
fun addTextFontSettingRevoke(
    sprite: TextSprite,
    type: RevokeType,
    builder: (() -> Unit)? = null
) {
    // Taken before builder runs, so this copy holds the font as it was before the edit.
    val old = sprite.font.copy()
    builder?.invoke()
    val new = sprite.font.copy()
    addRevoke(RevokeInfo(type, RevokeTextFontData(sprite, old, new)))
}

/**
 * Registered through editorProxy.addRevokeAble rather than addRevoke. The current flag and its
 * negation go into RevokeAbleHelp with two lambdas, and both lambdas set bold to the flag they
 * receive.
 */
fun addFontBoldRevoke(sprite: TextSprite, bold: Boolean, editorProxy: EditorProxy) {
    editorProxy.addRevokeAble(
        RevokeAbleHelp(
            sprite,
            bold,
            !bold,
            { textSprite, flag ->
                textSprite.font.setBold(flag)
                // Refreshes the captured sprite, not the lambda's textSprite parameter, then picks
                // the toast from the flag.
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.revoke_text_style_normal)
                } else {
                    ToastUtils.showTop(R.string.revoke_text_style_bold)
                }
            },
            { textSprite, flag ->
                textSprite.font.setBold(flag)
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.unrevoke_text_style_bold)
                } else {
                    ToastUtils.showTop(R.string.unrevoke_text_style_normal)
                }
            }
        )
    )
}

/**
 * Same pattern as addFontBoldRevoke, applied to italic. The parameter named bold is the flag that
 * gets negated.
 */
fun addFontItalicRevoke(sprite: TextSprite, bold: Boolean, editorProxy: EditorProxy) {
    editorProxy.addRevokeAble(
        RevokeAbleHelp(
            sprite,
            bold,
            !bold,
            { textSprite, flag ->
                textSprite.font.setItalic(flag)
                // Refreshes the captured sprite after the italic flag is set, then picks the toast
                // from the flag.
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.revoke_text_style_normal)
                } else {
                    ToastUtils.showTop(R.string.revoke_text_style_italic)
                }
            },
            { textSprite, flag ->
                textSprite.font.setItalic(flag)
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.unrevoke_text_style_italic)
                } else {
                    ToastUtils.showTop(R.string.unrevoke_text_style_normal)
                }
            }
        )
    )
}

/**
 * Same pattern as addFontBoldRevoke, applied to underline via setUnderLine.
 */
fun addFontUnderLineRevoke(sprite: TextSprite, bold: Boolean, editorProxy: EditorProxy) {
    editorProxy.addRevokeAble(
        RevokeAbleHelp(
            sprite,
            bold,
            !bold,
            { textSprite, flag ->
                textSprite.font.setUnderLine(flag)
                // Refreshes the captured sprite before the toast, as in the other style toggles.
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.revoke_text_style_normal)
                } else {
                    ToastUtils.showTop(R.string.revoke_text_style_under)
                }
            },
            { textSprite, flag ->
                textSprite.font.setUnderLine(flag)
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.unrevoke_text_style_under)
                } else {
                    ToastUtils.showTop(R.string.unrevoke_text_style_normal)
                }
            }
        )
    )
}

/**
 * Same pattern as addFontBoldRevoke, applied to the centre line via setCenterLine.
 */
fun addFontCenterLineRevoke(sprite: TextSprite, bold: Boolean, editorProxy: EditorProxy) {
    editorProxy.addRevokeAble(
        RevokeAbleHelp(
            sprite,
            bold,
            !bold,
            { textSprite, flag ->
                textSprite.font.setCenterLine(flag)
                // Refreshes the captured sprite before choosing the toast from the flag.
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.revoke_text_style_normal)
                } else {
                    ToastUtils.showTop(R.string.revoke_text_style_center)
                }
            },
            { textSprite, flag ->
                textSprite.font.setCenterLine(flag)
                editorProxy.updateElement(sprite)
                if (flag) {
                    ToastUtils.showTop(R.string.unrevoke_text_style_center)
                } else {
                    ToastUtils.showTop(R.string.unrevoke_text_style_normal)
                }
            }
        )
    )
}

/**
 * builder runs before recording, but the old and new texts come from the caller rather than being
 * read from the sprite. Undo writes oldText to the sprite's text and redo writes newText.
 */
fun addTextReplaceRevoke(
    sprite: TextSprite,
    oldText: String,
    newText: String,
    builder: (() -> Unit)? = null,
) {
    builder?.invoke()

    addRevoke(
        RevokeInfo(
            RevokeType.TEXT_REPLACE,
            RevokeTextReplaceData(sprite, oldText, newText)
        )
    )
}

/**
 * Undo writes RevokeFlipData.isFlip back to isFlipped, and redo writes its negation. With isFlip
 * false, undo leaves the sprite unflipped and redo flips it.
 */
fun addFlipRevoke(sprite: Sprite) {
    addRevoke(RevokeInfo(RevokeType.FLIP, RevokeFlipData(sprite)))
}

/**
 * Same scheme as addFlipRevoke, applied to isFlippedVertical through isFlipVertical.
 */
fun addFlipVerticalRevoke(sprite: Sprite) {
    addRevoke(RevokeInfo(RevokeType.FLIP_VERTICAL, RevokeFlipData(sprite)))
}

/**
 * Only the new volume is passed here. Undo writes RevokeVideoVolumeData.oldVolume and redo writes
 * newVolume.
 */
fun addVideoVolumeChange(sprite: VideoSprite, newVolume: Int) {
    addRevoke(RevokeInfo(RevokeType.VIDEO_VOLUME, RevokeVideoVolumeData(sprite, newVolume)))
}

/**
 * timeDiff is a signed change to the scene length. Undo applies its negation and redo applies it
 * as is, both with fromUser = false; a recorded 2.5 is undone as -2.5.
 */
fun addSceneTimeChange(timeDiff: Float) {
    addRevoke(RevokeInfo(RevokeType.SCENE_TIME_CHANGE, timeDiff))
}

/**
 * 添加撤销操作
 * @param revokeInfo 需要撤销的对象数据
 */
fun addRevoke(revokeInfo: RevokeInfo<*>) {
    // Without a current scene, the record is dropped without any notice.
    val sceneId = SceneEntitySetMgr.mCurrScene?.sceneId ?: return
    RevokeCache.addRevoke(sceneId, revokeInfo)
    // Runs after every entry stored through this function.
    RevokeCache.clearUnrevoke()
}

/**
 * 添加可撤销的对象，需要传入场景id
 * @param sceneId 场景id
 * @param revokeInfo 需要撤销的对象数据
 */
fun addRevoke(sceneId: String, revokeInfo: RevokeInfo<*>) {
    // Scans every scene in the template model and stores the entry once for each scene whose id
    // matches. An unknown id stores nothing and does not call clearUnrevoke.
    SceneEntitySetMgr.mTemplateModel.scenes.forEach {
        if (it.sceneId == sceneId) {
            RevokeCache.addRevoke(it.sceneId, revokeInfo)
            RevokeCache.clearUnrevoke()
        }
    }
}

/**
 * Undo for the current scene: takes the entry returned by RevokeCache.revoke and restores the old
 * state it holds. It returns quietly if there is no scene or no entry.
 */
fun revoke(editorProxy: EditorProxy) {
    val sceneId = SceneEntitySetMgr.mCurrScene?.sceneId ?: return
    val info = RevokeCache.revoke(sceneId) ?: return
    // RevokeAble entries carry their own undo, so the type switch and its toasts are skipped for
    // them.
    if (info is RevokeAble) {
        info.undo(editorProxy)
        return
    }
    // RevokeInfo data is untyped, so each branch checks the data class before use. When the check
    // fails the change is skipped, but several branches still show their toast.
    when (info.type) {
        RevokeType.COPY -> {
            if (info.data is Sprite) {
                info.data.let {
                    editorProxy.deleteElement(it)
                }
            }
            ToastUtils.showTop(R.string.revoke_copy)
        }
        RevokeType.DELETE -> {
            if (info.data is RevokeDeleteData) {
                info.data.apply {
                    editorProxy.addElement(
                        sprite,
                        index
                    )
                }
            }
            ToastUtils.showTop(R.string.revoke_delete)
        }
        RevokeType.INSERT -> {
            if (info.data is Sprite) {
                info.data.let {
                    editorProxy.deleteElement(it)
                }
            }
            ToastUtils.showTop(R.string.revoke_add)
        }
        RevokeType.IMG_CUTOUT -> {
            if (info.data is RevokeImgCutoutData) {
               // Only the first sprite whose url equals cutoutPath is changed back.
               SceneEntitySetMgr.mCurrScene?.sprites?.firstOrNull{
                   info.data.cutoutPath == it.url
               }?.let {
                   it.url = info.data.originPath
                   editorProxy.updateElement(it)
               }
            }
            ToastUtils.showTop(R.string.revoke_img_cutout)
        }
        RevokeType.IMG_CROP -> {
            if (info.data is RevokeImgCropData) {
                // Crop data from oldSprite is put back, then cropSprite is redrawn.
                info.data.replaceCropDataWith(info.data.oldSprite)
                editorProxy.updateElement(info.data.cropSprite)
            }
            ToastUtils.showTop(R.string.revoke_img_crop)
        }
        RevokeType.SWAP_LAYER -> {
            if (info.data is RevokeSwapLayerData) {
                // Types other than 0 and 1 fall through with no change and no toast.
                when(info.data.type){
                    0 -> {
                        // cancel 设置最底层
                        editorProxy.setLayer(info.data.sprite, info.data.index)
                        ToastUtils.showTop(R.string.revoke_set_bottom)
                    }
                    1 ->{
                        // cancel 设置最上层
                        editorProxy.setLayer(info.data.sprite, info.data.index)
                        ToastUtils.showTop(R.string.revoke_set_top)
                    }
                }
            }
        }
        RevokeType.SETTING_FILTER -> {
            if (info.data is String) {
                // The popped url itself is not used here. If getLastType returns nothing or
                // non-String data, lastData stays empty and the filter is cleared.
                var lastData: String = ""
                RevokeCache.getLastType(sceneId, RevokeType.SETTING_FILTER)?.apply {
                    if (this.data is String) {
                        lastData = this.data
                    }
                }
                // A blank url, whether empty or whitespace only, clears the filter instead of
                // building a FilterLH.
                val filter = if (lastData.isBlank()) {
                    //上一步为空，则设置为null
                    null
                } else {
                    FilterLH("", lastData)
                }
                // The scene field and the editor are both updated, so the saved model and the
                // preview stay in step.
                SceneEntitySetMgr.mCurrScene?.apply {
                    specialEffects = filter
                    editorProxy.setFilter(filter)
                }
            }
        }
        RevokeType.CANCEL_FILTER -> {
            // A null specialEffects was recorded when no filter existed; that fails this check, so
            // nothing is restored. The filter branches show no toast.
            if (info.data is FilterLH) {
                SceneEntitySetMgr.mCurrScene?.apply {
                    specialEffects = info.data
                    editorProxy.setFilter(info.data)
                }
            }
        }
        RevokeType.SETTING_BACKGROUND -> {
            if (info.data is Background) {
                // If getLastType yields nothing usable, lastData stays null and the background is
                // removed.
                var lastData: Background? = null
                RevokeCache.getLastType(sceneId, RevokeType.SETTING_BACKGROUND)?.apply {
                    if (this.data is Background) {
                        lastData = this.data
                    }
                }
                SceneEntitySetMgr.mCurrScene?.apply {
                    // The scene is updated first, because the no-argument setBackground call
                    // follows right after.
                    background = lastData
                    editorProxy.setBackground()
                }
            }
        }
        RevokeType.CANCEL_BACKGROUND -> {
            if (info.data is Background) {
                SceneEntitySetMgr.mCurrScene?.apply {
                    background = info.data
                }
            }
            // Called even when the data is not a Background, so the editor redraws the scene's
            // current background either way.
            editorProxy.setBackground()
        }
        RevokeType.REPLACE -> {
            if (info.data is RevokeReplaceData) {
                // newSprite is replaced by oldSprite; unrevoke swaps these two arguments back.
                editorProxy.replaceElement(
                    info.data.newSprite,
                    info.data.oldSprite
                )
                ToastUtils.showTop(R.string.revoke_replace)
            }
        }
        RevokeType.SETTING_INFO -> {
            if (info.data is RevokeSettingData) {
                editorProxy.updateElement(
                    info.data.sprite,
                    info.data.startLocalData
                )
                // Type 0 marks a move; anything else is reported as scale and rotate.
                if (info.data.type == 0) {
                    ToastUtils.showTop(R.string.revoke_move)
                } else {
                    ToastUtils.showTop(R.string.revoke_scale_and_rotate)
                }
            }
        }
        RevokeType.SETTING_ALPHA -> {
            if (info.data is RevokeSettingAlphaData) {
                // Opacity is set before updateElement so the refresh shows the restored value.
                info.data.sprite.outward.opacity = info.data.oldOpacity
                editorProxy.updateElement(info.data.sprite)
                ToastUtils.showTop(R.string.revoke_alpha_setting)
            }
        }
        RevokeType.FLIP -> {
            if (info.data is RevokeFlipData) {
                // The recorded isFlip is written as it is; redo writes its negation.
                info.data.sprite.outward.isFlipped = info.data.isFlip
                editorProxy.updateElement(info.data.sprite)
                ToastUtils.showTop(R.string.revoke_flip)
            }
        }
        RevokeType.FLIP_VERTICAL -> {
            if (info.data is RevokeFlipData) {
                info.data.sprite.outward.isFlippedVertical =
                    info.data.isFlipVertical
                editorProxy.updateElement(info.data.sprite)
                ToastUtils.showTop(R.string.revoke_flip)
            }
        }
        RevokeType.VIDEO_VOLUME -> {
            if (info.data is RevokeVideoVolumeData) {
                // Volume is assigned before updateElement so the refresh uses oldVolume.
                info.data.videoSprite.volume =
                    info.data.oldVolume
                editorProxy.updateElement(info.data.videoSprite)
                ToastUtils.showTop(R.string.revoke_video_volume)
            }
        }
        RevokeType.INSERT_AUDIO -> {
            if (info.data is Sound) {
                editorProxy.deleteSceneSound(info.data)
            }
            ToastUtils.showTop(R.string.revoke_add)
        }
        RevokeType.DELETE_AUDIO -> {
            if (info.data is Sound) {
                editorProxy.addSceneSound(info.data)
            }
            ToastUtils.showTop(R.string.revoke_delete)
        }
        RevokeType.AUDIO_START_TIME_CHANGE -> {
            if (info.data is RevokeAudioSettingData) {
                // The recorded sound object is passed as it is, with whatever times it held when
                // recorded.
                editorProxy.updateSceneSound(info.data.sound)
            }
            ToastUtils.showTop(R.string.revoke_audio_start_time)
        }
        RevokeType.SCENE_TIME_CHANGE -> {
            if (info.data is Float) {
                // Negating the stored difference reverses the original change; for example, 3.0
                // becomes -3.0.
                editorProxy.changeCurrentSceneMaxTime(-info.data, fromUser = false)
            }
            ToastUtils.showTop(R.string.revoke_scene_time_change)
        }
        RevokeType.TEXT_COLOR_SETTING -> {
            if (info.data is RevokeTextFontData) {
                // The sprite is checked and then cast explicitly before its font is replaced.
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.oldFont
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.revoke_text_color)
                }
            }
        }
        RevokeType.TEXT_SIZE_ADD_SETTING, RevokeType.TEXT_SIZE_SUB_SETTING -> {
            if (info.data is RevokeTextFontData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.oldFont
                    editorProxy.updateElement(info.data.sprite)
                    // Both size types share this branch, and info.type only chooses the toast.
                    if (RevokeType.TEXT_SIZE_ADD_SETTING == info.type)
                        ToastUtils.showTop(R.string.revoke_add_text_size)
                    else
                        ToastUtils.showTop(R.string.revoke_sub_text_size)
                }
            }
        }
        RevokeType.TEXT_ALIGN_SETTING -> {
            if (info.data is RevokeTextFontData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.oldFont
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.revoke_text_alignment)
                }
            }
        }
        RevokeType.TEXT_TYPEFACE_SETTING -> {
            if (info.data is RevokeTextFontData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.oldFont
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.revoke_text_size_update)
                }
            }
        }
        RevokeType.TEXT_REPLACE -> {
            if (info.data is RevokeTextReplaceData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).text =
                        info.data.oldText
                    // Text is set before the refresh so the element shows oldText.
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.revoke_replace)
                }
            }
        }
        else -> {
            // Unknown types only show an error toast; unrevoke's matching else does nothing at
            // all.
            ToastUtils.showTop(R.string.revoke_operate_error)
        }
    }
}

/**
 * Redo for the current scene: takes the entry returned by RevokeCache.unrevoke and reapplies the
 * new state. It mirrors revoke, with RevokeAble entries running their own redo.
 */
fun unrevoke(editorProxy: EditorProxy) {
    val sceneId = SceneEntitySetMgr.mCurrScene?.sceneId ?: return
    val info = RevokeCache.unrevoke(sceneId) ?: return
    if (info is RevokeAble) {
        info.redo(editorProxy)
        return
    }
    when (info.type) {
        RevokeType.COPY -> {
            if (info.data is Sprite) {
                info.data.let {
                    // Copy redo adds the sprite without an index, unlike delete undo.
                    editorProxy.addElement(it)
                }
            }
            ToastUtils.showTop(R.string.unrevoke_copy)
        }
        RevokeType.DELETE -> {
            if (info.data is RevokeDeleteData) {
                info.data.apply {
                    editorProxy.deleteElement(sprite)
                }
            }
            ToastUtils.showTop(R.string.unrevoke_delete)
        }
        RevokeType.INSERT -> {
            if (info.data is Sprite) {
                info.data.let {
                    editorProxy.addElement(it)
                }
            }
            ToastUtils.showTop(R.string.unrevoke_add)
        }
        RevokeType.IMG_CUTOUT -> {
            if (info.data is RevokeImgCutoutData) {
                // The reverse of undo: finds the first sprite still at originPath and points it at
                // cutoutPath.
                SceneEntitySetMgr.mCurrScene?.sprites?.firstOrNull {
                    info.data.originPath == it.url
                }?.let {
                    it.url = info.data.cutoutPath
                    editorProxy.updateElement(it)
                }
            }
            ToastUtils.showTop(R.string.unrevoke_img_cutout)
        }
        RevokeType.IMG_CROP -> {
            if (info.data is RevokeImgCropData) {
                // cropSpriteCopy supplies the cropped state, and cropSprite is again the element
                // refreshed.
                info.data.replaceCropDataWith(info.data.cropSpriteCopy)
                editorProxy.updateElement(info.data.cropSprite)
            }
            ToastUtils.showTop(R.string.unrevoke_img_crop)
        }
        RevokeType.SETTING_FILTER -> {
            if (info.data is String) {
                // Redo rebuilds the filter from the recorded url, without looking up any other
                // entry.
                FilterLH("", info.data).let {
                    SceneEntitySetMgr.mCurrScene?.apply {
                        specialEffects = it
                        editorProxy.setFilter(it)
                    }
                }
            }
        }
        RevokeType.CANCEL_FILTER -> {
            // Runs without looking at info.data: redoing a cancel always clears the filter.
            SceneEntitySetMgr.mCurrScene?.apply {
                specialEffects = null
                editorProxy.setFilter(null)
            }
        }
        RevokeType.SETTING_BACKGROUND -> {
            if (info.data is Background) {
                SceneEntitySetMgr.mCurrScene?.apply {
                    background = info.data
                    // Unlike the other background paths, this one passes the background to
                    // setBackground as an argument.
                    editorProxy.setBackground(background)
                }
            }
        }
        RevokeType.CANCEL_BACKGROUND -> {
            // Redoing a cancel clears the background whatever was recorded.
            SceneEntitySetMgr.mCurrScene?.apply {
                background = null
                editorProxy.setBackground()
            }
        }
        RevokeType.REPLACE -> {
            if (info.data is RevokeReplaceData) {
                // Reapplies the original replacement, with oldSprite swapped out for newSprite.
                editorProxy.replaceElement(
                    info.data.oldSprite,
                    info.data.newSprite
                )
                ToastUtils.showTop(R.string.unrevoke_replace)
            }
        }
        RevokeType.SETTING_INFO -> {
            if (info.data is RevokeSettingData) {
                // endLocalData is the state after the move or transform.
                editorProxy.updateElement(
                    info.data.sprite,
                    info.data.endLocalData
                )
                if (info.data.type == 0) {
                    ToastUtils.showTop(R.string.unrevoke_move)
                } else {
                    ToastUtils.showTop(R.string.unrevoke_scale_and_rotate)
                }
            }
        }
        RevokeType.SETTING_ALPHA -> {
            if (info.data is RevokeSettingAlphaData) {
                // newOpacity is written before the refresh.
                info.data.sprite.outward.opacity = info.data.newOpacity
                editorProxy.updateElement(info.data.sprite)
                ToastUtils.showTop(R.string.unrevoke_alpha_setting)
            }
        }
        RevokeType.FLIP -> {
            if (info.data is RevokeFlipData) {
                // The negation of the recorded isFlip; for example, if isFlip is true, redo sets
                // isFlipped to false.
                info.data.sprite.outward.isFlipped = !info.data.isFlip
                editorProxy.updateElement(info.data.sprite)
                ToastUtils.showTop(R.string.unrevoke_flip)
            }
        }
        RevokeType.FLIP_VERTICAL -> {
            if (info.data is RevokeFlipData) {
                // Same negation as FLIP, applied to the vertical flag.
                info.data.sprite.outward.isFlippedVertical =
                    !info.data.isFlipVertical
                editorProxy.updateElement(info.data.sprite)
                ToastUtils.showTop(R.string.unrevoke_flip)
            }
        }
        RevokeType.VIDEO_VOLUME -> {
            if (info.data is RevokeVideoVolumeData) {
                // newVolume is written before the refresh.
                info.data.videoSprite.volume =
                    info.data.newVolume
                editorProxy.updateElement(info.data.videoSprite)
                ToastUtils.showTop(R.string.unrevoke_video_volume)
            }
        }
        RevokeType.INSERT_AUDIO -> {
            if (info.data is Sound) {
                editorProxy.addSceneSound(info.data)
            }
            ToastUtils.showTop(R.string.unrevoke_add)
        }
        RevokeType.DELETE_AUDIO -> {
            if (info.data is Sound) {
                editorProxy.deleteSceneSound(info.data)
            }
            ToastUtils.showTop(R.string.unrevoke_delete)
        }
        RevokeType.AUDIO_START_TIME_CHANGE -> {
            if (info.data is RevokeAudioSettingData) {
                // The new times are set on the result of deepCopy; the recorded sound's own fields
                // are not assigned, so a later undo still passes it unchanged.
                info.data.sound.deepCopy()
                    .apply {
                    startTime = info.data.changeStartTime
                    endTime = info.data.changeEndTime
                    editorProxy.updateSceneSound(this)
                }
            }
            ToastUtils.showTop(R.string.unrevoke_audio_start_time)
        }
        RevokeType.SCENE_TIME_CHANGE -> {
            if (info.data is Float) {
                // The stored difference is applied as it is, the reverse of undo's negation.
                editorProxy.changeCurrentSceneMaxTime(info.data, fromUser = false)
            }
            ToastUtils.showTop(R.string.unrevoke_scene_time_change)
        }
        RevokeType.TEXT_COLOR_SETTING -> {
            if (info.data is RevokeTextFontData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.newFont
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_text_color)
                }
            }
        }
        RevokeType.TEXT_SIZE_ADD_SETTING, RevokeType.TEXT_SIZE_SUB_SETTING -> {
            if (info.data is RevokeTextFontData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.newFont
                    editorProxy.updateElement(info.data.sprite)
                    // As in revoke, info.type only chooses which size toast appears.
                    if (RevokeType.TEXT_SIZE_ADD_SETTING == info.type)
                        ToastUtils.showTop(R.string.unrevoke_add_text_size)
                    else
                        ToastUtils.showTop(R.string.unrevoke_sub_text_size)
                }
            }
        }
        RevokeType.TEXT_ALIGN_SETTING -> {
            if (info.data is RevokeTextFontData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.newFont
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_text_alignment)
                }
            }
        }
        RevokeType.TEXT_TYPEFACE_SETTING -> {
            if (info.data is RevokeTextFontData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).font =
                        info.data.newFont
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_text_size_update)
                }
            }
        }
        RevokeType.TEXT_REPLACE -> {
            if (info.data is RevokeTextReplaceData) {
                if (info.data.sprite is TextSprite) {
                    (info.data.sprite as TextSprite).text =
                        info.data.newText
                    editorProxy.updateElement(info.data.sprite)
                    ToastUtils.showTop(R.string.unrevoke_replace)
                }
            }
        }
        RevokeType.SWAP_LAYER -> {
            if (info.data is RevokeSwapLayerData) {
                when(info.data.type){
                    0 -> {
                        // 设置最上层
                        val index = SceneEntitySetMgr.mCurrScene!!.sprites.size - 1
                        editorProxy.setLayer(info.data.sprite, index)
                        ToastUtils.showTop(R.string.unrevoke_set_top)
                    }
                    1 ->{
                        // set back 默认最底层
                        val index = 0
                        editorProxy.setLayer(info.data.sprite, index)
                        ToastUtils.showTop(R.string.unrevoke_set_bottom)
                    }
                }
            }
        }
        else -> {
        }
    }
}

/**
 * 获取恢复的记录次数
 */
fun getUnrevokeCount(): Int {
    // Returns 0 when there is no current scene, so canUnRevoke is false.
    val sceneId = SceneEntitySetMgr.mCurrScene?.sceneId ?: return 0
    return RevokeCache.getUnrevokeCount(sceneId)
}

/**
 * 获取撤销的次数
 */
fun getRevokeCount(): Int {
    // Returns 0 when there is no current scene, so canRevoke is false.
    val sceneId = SceneEntitySetMgr.mCurrScene?.sceneId ?: return 0
    return RevokeCache.getRevokeCount(sceneId)
}

/**
 * 是否可以进行撤回
 */
fun canRevoke(): Boolean {
    // True only when at least one entry is counted for the current scene.
    return getRevokeCount() > 0
}

/**
 * 是否可以恢复
 */
fun canUnRevoke(): Boolean {
    // True only when the redo count for the current scene is above zero.
    return getUnrevokeCount() > 0
}
