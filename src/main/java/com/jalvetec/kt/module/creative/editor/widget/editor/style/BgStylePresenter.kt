/*
 * Applies style-panel edits to the current scene's background and records each committed change as
 * an undoable step. Every handler reads SceneEntitySetMgr.mCurrScene?.background and does nothing
 * when there is none. Otherwise it writes the new value, refreshes the draft preview through
 * editorProxy, and passes a RevokeAbleHelp holding the before and after values to
 * editorProxy.addRevokeAble. Alpha edits arrive as start, change and end calls, so a whole drag
 * becomes one undo step, and updateInfo pushes the stored values back into mView.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.style

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeAbleHelp
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.xlog.JalvetecLogger

class BgStylePresenter(override val mView: EditStyleView):EditStylePresenter{

    /**
     * Opacity captured when an alpha drag starts and used at drag end as the undo value; between
     * drags it keeps the last captured value.
     */
    private var originAlpha: Float? = null

    override fun onRotateChange(progress: Int) {
        //旋转角度
    }

    override fun onRotateChangeEnd(progress: Int) {
        //旋转角度结束
    }

    override fun onRotateChangeStart(progress: Int) {
        //旋转角度开始
    }

    override fun onAlphaChangeStart(progress: Int) {
        // Read before the first setBgAlpha of the drag, so the saved value is the pre-drag
        // opacity.
        SceneEntitySetMgr.mCurrScene?.background?.let {
            originAlpha = it.opacity
        }
        setBgAlpha(progress)
    }

    override fun onAlphaChange(progress: Int) {
        setBgAlpha(progress)
    }

    /**
     * Applies the final value, then records one undo step from originAlpha to the stored opacity.
     * For example, a drag from opacity 0.3 that ends at progress 60 records 0.3 -> 0.6. Nothing is
     * recorded when either value is null.
     */
    override fun onAlphaChangeEnd(progress: Int) {
        setBgAlpha(progress)
        SceneEntitySetMgr.mCurrScene?.background?.apply {
            opacity?.let { currAlpha->
                originAlpha?.let { originAlpha->
                    JalvetecLogger.i("记录透明度操作步骤 $originAlpha -> $currAlpha")
                    editorProxy?.addRevokeAble(
                        revokeBgAlpha(this, originAlpha, currAlpha))
                }
            }
        }
    }

    /**
     * Maps 0–100 slider progress to opacity by dividing by 100, so 45 becomes 0.45F. The preview
     * is refreshed only when the value differs, so repeated events with the same progress cost
     * nothing.
     */
    private fun setBgAlpha(progress:Int){
        SceneEntitySetMgr.mCurrScene?.background?.let {
            val alpha = progress / 100F
            if(it.opacity != alpha){
                it.opacity = alpha
                editorProxy?.updateDraftPreview()
            }
        }
    }

    override fun onVolumeChangeTo(progress: Int) {
        //音量
        SceneEntitySetMgr.mCurrScene?.background?.apply {
            // An undo step is added only when the volume actually changes, one per distinct value;
            // no preview refresh is requested here.
            if(volume != progress){
                val originVolume = volume
                volume = progress
                editorProxy?.addRevokeAble(revokeBgVolume(this, originVolume, progress))
            }
        }
    }

    override fun onMirrorChangeH(select: Boolean) {
        //左右镜像
        SceneEntitySetMgr.mCurrScene?.background?.apply {
            // The prior state is read before isFlipped is written so the undo step can restore it;
            // a step is added on every call.
            val originalSelect = isFlipHorizontal()
            isFlipped = select
            editorProxy?.updateDraftPreview()
            editorProxy?.addRevokeAble(revokeBgFlipH(this, originalSelect, isFlipHorizontal()))
        }
    }

    override fun onMirrorChangeV(select: Boolean) {
        //上下镜像
        SceneEntitySetMgr.mCurrScene?.background?.apply {
            // Same pattern as the horizontal mirror, applied to isFlippedVertical.
            val originalSelect = isFlipVertical()
            isFlippedVertical = select
            editorProxy?.updateDraftPreview()
            editorProxy?.addRevokeAble(revokeBgFlipV(this, originalSelect, isFlipVertical()))
        }
    }

    override fun onSelfLoop(isLoop: Boolean) {
        //设置无限循环
    }

    override fun onSelfRepeatCount(count: Int) {
        //循环次数
    }

    override fun onPageOpen() {
    }

    override fun onPageClose() {
    }

    /**
     * Refreshes the panel from the current background. The volume control appears only for video
     * backgrounds, and rotation is hidden in every case, even when there is no background.
     */
    override fun updateInfo() {
        SceneEntitySetMgr.mCurrScene?.background?.apply {
            mView.setAlphaValue(alpha())
            mView.setMirrorH(isFlipHorizontal())
            mView.setMirrorV(isFlipVertical())

            if(isVideoBackGround()){//如果是视频才显示音量
                mView.showVolumeVisible(true)
                mView.setVolume(volume)
            } else{
                mView.showVolumeVisible(false)
            }
        }
        mView.showRotateVisible(false)
    }

    /**
     * Both lambdas assign the given value to volume and show a toast: the first with the revoke
     * message, the second with the unrevoke message. Neither refreshes the preview.
     */
    private fun revokeBgVolume(bg: Background, originVolume: Int, currentVolume: Int):RevokeAbleHelp<Background, Int> {
        return RevokeAbleHelp(bg, originVolume, currentVolume, { targetData, target ->
            targetData.volume = target
            ToastUtils.showTop(R.string.revoke_video_volume)
        }, { targetData, target ->
            targetData.volume = target
            ToastUtils.showTop(R.string.unrevoke_video_volume)
        })
    }

    /**
     * Like revokeBgVolume but for opacity, and both directions also refresh the draft preview.
     */
    private fun revokeBgAlpha(bg: Background, originAlpha: Float, currentAlpha: Float): RevokeAbleHelp<Background, Float> {
        return RevokeAbleHelp(bg, originAlpha, currentAlpha, { targetData, target ->
            targetData.opacity = target
            ToastUtils.showTop(R.string.revoke_alpha_setting)
            editorProxy?.updateDraftPreview()
        }, { targetData, target ->
            targetData.opacity = target
            ToastUtils.showTop(R.string.unrevoke_alpha_setting)
            editorProxy?.updateDraftPreview()
        })
    }

    /**
     * Undo entry for isFlipped; it shares its toast strings with the vertical flip entry.
     */
    private fun revokeBgFlipH(bg: Background, originFlipH: Boolean, currentFlipH: Boolean): RevokeAbleHelp<Background, Boolean> {
        return RevokeAbleHelp(bg, originFlipH, currentFlipH, { targetData, target ->
            targetData.isFlipped = target
            ToastUtils.showTop(R.string.revoke_flip)
            editorProxy?.updateDraftPreview()
        }, { targetData, target ->
            targetData.isFlipped = target
            ToastUtils.showTop(R.string.unrevoke_flip)
            editorProxy?.updateDraftPreview()
        })
    }

    /**
     * Parameters carry H names but hold the vertical flip state written to isFlippedVertical.
     */
    private fun revokeBgFlipV(bg: Background, originFlipH: Boolean, currentFlipH: Boolean): RevokeAbleHelp<Background, Boolean> {
        return RevokeAbleHelp(bg, originFlipH, currentFlipH, { targetData, target ->
            targetData.isFlippedVertical = target
            ToastUtils.showTop(R.string.revoke_flip)
            editorProxy?.updateDraftPreview()
        }, { targetData, target ->
            targetData.isFlippedVertical = target
            ToastUtils.showTop(R.string.unrevoke_flip)
            editorProxy?.updateDraftPreview()
        })
    }

    /**
     * While this is null, edits still change the background, but no preview refresh or undo step
     * happens.
     */
    override var editorProxy: EditorProxy? = null
}
