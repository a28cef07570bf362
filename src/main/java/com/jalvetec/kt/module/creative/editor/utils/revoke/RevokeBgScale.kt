/*
 * Undo record for a background scale change. It keeps the scene, the background effect from before
 * the change, and the effect read at construction, and writes one or the other back. Both
 * directions do nothing unless SceneEntitySetMgr is initialized, stop with a toast if the scene or
 * its background is missing, and otherwise refresh the draft preview.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.entity.local.creative.tempalte.BgEffect
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

/**
 * 背景放大缩小操作需要记录的数据
 */
class RevokeBgScale(private val scene: Scene, private val bgEffectOrigin: BgEffect?) : RevokeAble() {

    /**
     * Captured at construction, so redo restores whatever effect the background had when this
     * record was built.
     */
    var currentEffect = scene.background?.effect

    /**
     * 使用历史数据重置撤销
     */
    override fun undo(editorProxy: EditorProxy) {
        if (SceneEntitySetMgr.isInitialized()) {
            // Looks the scene up by equality in the live template, so a scene removed since then
            // is reported instead of edited.
            val scene = SceneEntitySetMgr.mTemplateModel.scenes.find { it == scene }
            if (scene == null) {
                ToastUtils.showTop(R.string.revoke_fail_scene_not_fount)
                return
            }

            if (scene.background == null) {
                ToastUtils.showTop(R.string.revoke_fail_bg_not_fount)
                return
            }

            scene.background!!.effect = bgEffectOrigin
            ToastUtils.showTop(R.string.revoke_bg_scale)
            editorProxy.updateDraftPreview()
        }
    }

    override fun redo(editorProxy: EditorProxy) {
        if (SceneEntitySetMgr.isInitialized()) {
            val scene = SceneEntitySetMgr.mTemplateModel.scenes.find { it == scene }
            if (scene == null) {
                ToastUtils.showTop(R.string.revoke_fail_scene_not_fount)
                return
            }

            if (scene.background == null) {
                ToastUtils.showTop(R.string.revoke_fail_bg_not_fount)
                return
            }

            scene.background!!.effect = currentEffect
            ToastUtils.showTop(R.string.unrevoke_bg_scale)
            editorProxy.updateDraftPreview()
        }
    }
}
