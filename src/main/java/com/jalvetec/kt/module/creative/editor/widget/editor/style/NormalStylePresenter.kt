/*
 * Connects the style panel's controls to the editor for whichever sprite SceneEntitySetMgr reports
 * as current. User edits flow from the view callbacks into editorProxy or directly onto the
 * sprite. updateInfo reads the sprite's volume, opacity, rotation, mirror and loop state back into
 * mView. editorProxy starts as null, and the proxy calls are skipped until it is assigned.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.style

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.utils.revoke.addVideoVolumeChange
import com.jalvetec.xlog.JalvetecLogger

class NormalStylePresenter(override val mView: EditStyleView) : EditStylePresenter {

    /**
     * Stays null until assigned. While it is null, every handler below skips its editor call, but
     * onVolumeChangeTo still writes the sprite's volume.
     */
    override var editorProxy: EditorProxy? = null

    /**
     * Works only when the current sprite is a VideoSprite. Any other sprite, or no sprite, is
     * logged as a failure and left unchanged.
     */
    override fun onVolumeChangeTo(progress: Int) {
        val sprite = SceneEntitySetMgr.getCurrentSprite()
        if (sprite is VideoSprite) {
            // Runs before the volume is assigned, so it receives the sprite while it still holds
            // its previous volume, along with the new progress.
            addVideoVolumeChange(sprite, progress)
            sprite.volume = progress
            // The bar check and the element refresh run after the assignment, so both see the new
            // volume.
            editorProxy?.checkRevokeEditorBar()
            editorProxy?.updateElement(sprite)
        } else {
            JalvetecLogger.e("操作失败")
        }
    }

    override fun onRotateChangeStart(progress: Int) {
        editorProxy?.rotateSeekBarLister?.onProgressChanged(null, progress, true)
    }

    override fun onRotateChange(progress: Int) {
        editorProxy?.rotateSeekBarLister?.onStartTrackingTouch(null)
    }

    override fun onRotateChangeEnd(progress: Int) {
        editorProxy?.rotateSeekBarLister?.onStopTrackingTouch(null)
    }

    /**
     * Alpha edits replay a seek-bar gesture on the proxy's alpha listener, passing no SeekBar and
     * fromUser set to true.
     */
    override fun onAlphaChangeStart(progress: Int) {
        editorProxy?.alphaSeekBarLister?.onStartTrackingTouch(null)
    }

    override fun onAlphaChange(progress: Int) {
        editorProxy?.alphaSeekBarLister?.onProgressChanged(null, progress, true)
    }

    override fun onAlphaChangeEnd(progress: Int) {
        editorProxy?.alphaSeekBarLister?.onStopTrackingTouch(null)
    }

    override fun onMirrorChangeH(select: Boolean) {
        editorProxy?.setFlip(select)
    }

    override fun onMirrorChangeV(select: Boolean) {
        editorProxy?.setFlipVertical(select)
    }

    override fun updateInfo() {
        // With no current sprite, the view keeps whatever it showed before.
        val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        val spriteIsVideo = sprite is VideoSprite
        mView.showVolumeVisible(spriteIsVideo)
        if (spriteIsVideo) mView.setVolume((sprite as VideoSprite).volume)
        mView.setAlphaValue(sprite.outward.opacity)
        // The rotation is truncated to whole degrees and folded into -180..180, so a rotation of
        // 270.6 is shown as -90.
        mView.setRotate(spriteRealRotate(sprite.localData.rotate.toInt()))
        mView.setMirrorH(sprite.outward.isFlipped)
        mView.setMirrorV(sprite.outward.isFlippedVertical)
        // The loop controls appear only for a SelfLoopSprite and are filled from its isLoop flag
        // and numberOfLoops.
        sprite.let {
            if (it is SelfLoopSprite) {
                mView.showSelfCycleVisible(true)
                mView.setSelfCycleValue(it.isLoop, it.numberOfLoops)
            } else {
                mView.showSelfCycleVisible(false)
            }
        }
    }

    override fun onSelfLoop(isLoop: Boolean) {
        editorProxy?.setSelfLoop(isLoop)
    }

    override fun onSelfRepeatCount(count: Int) {
        editorProxy?.setSelfRepeatCount(count)
    }

    override fun onPageOpen() {
    }

    override fun onPageClose() {
    }
}
