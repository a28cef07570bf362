/*
 * Shows a centred preview of a template that plays the template's video and reports the user's
 * choice through the select or cancel callback. All wiring happens in show, which binds the
 * content view each time it is called. A play overlay follows the player state. Playback callbacks
 * check isShowing, so a hidden dialog neither starts playback nor changes its views. Both buttons
 * run their callback, pause any playing video and then hide the dialog.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.view.View
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogTemplatePreviewBinding
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.media.player.PlayerState

class PPTTemplatePreviewDialog(
    context:Context,
    private val data: KTTemplateEntity,
    val onSelectAction: () -> Unit,
    val onCancelAction: () -> Unit
) : BaseCenterDialog(context) {
    override fun initView(contentView: View) {

    }

    override fun getResId(): Int {
        return R.layout.kt_ai_ppt_dialog_template_preview
    }

    override fun show() {
        // The binding wraps the existing content view, so calling show again replaces the click
        // listeners rather than adding more.
        val viewBinding = KtAiPptDialogTemplatePreviewBinding.bind(contentView)
        viewBinding.pptTemplatePreviewCancel.setOnClickListener {
            onCancelAction.invoke()
            pausePreview(viewBinding)
            hide()
        }
        viewBinding.pptTemplatePreviewSelect.setOnClickListener {
            onSelectAction.invoke()
            pausePreview(viewBinding)
            hide()
        }
        // The label depends on canEdit: editable templates get a next-step label, and the others
        // get a generate-animation-video label.
        if(data.canEdit()) {
            viewBinding.pptTemplatePreviewSelect.setText("下一步")
        } else {
            viewBinding.pptTemplatePreviewSelect.setText("生成动画视频")
        }
        viewBinding.pptTemplatePreviewVideo.setMediaSource(data.videoUrl.getRealUrl())
        // Preparation is asynchronous and may finish after the dialog has been hidden, so play is
        // called only if it is still showing.
        viewBinding.pptTemplatePreviewVideo.prepareAsync {
            if(isShowing()) {
                viewBinding.pptTemplatePreviewVideo.play()
            }
        }
        // On a playback error the overlay comes back, so the user can tap to retry, and a toast
        // asks them to check the network.
        viewBinding.pptTemplatePreviewVideo.setOnErrorListener {
            viewBinding.ivPreviewPlay.visibility = View.VISIBLE
            toastS("播放失败,请检查网络再试")
        }
        // The overlay starts visible and is hidden only once the player reports PLAY.
        viewBinding.ivPreviewPlay.visibility = View.VISIBLE
        viewBinding.pptTemplatePreviewVideo.setOnPlayerStateChangedListener {
            if(!isShowing()) {
                return@setOnPlayerStateChangedListener
            }
            when(it) {
                // A pause or a finished video shows the overlay again. Completion also seeks to 0,
                // so the next tap replays from the start.
                PlayerState.COMPLETED, PlayerState.PAUSE -> {
                    viewBinding.ivPreviewPlay.visibility = View.VISIBLE
                    if(it == PlayerState.COMPLETED) {
                        viewBinding.pptTemplatePreviewVideo.seekTo(0)
                    }
                }
                PlayerState.PLAY -> {
                    viewBinding.ivPreviewPlay.visibility = View.GONE
                }
                else -> {}
            }
        }
        // One listener is shared by the overlay and the video surface. Taps before preparation are
        // ignored; after that each tap toggles between play and pause.
        val click = View.OnClickListener {
            val video = viewBinding.pptTemplatePreviewVideo
            if(video.isPrepared()) {
                if(!video.isPlaying()) {
                    video.play()
                } else {
                    video.pause()
                }
            }
        }
        viewBinding.ivPreviewPlay.setOnClickListener(click)
        viewBinding.pptTemplatePreviewVideo.setOnClickListener(click)
        // The tag badge is shown and loaded only when tagIcon is non-blank. Otherwise it is
        // removed from the layout.
        if(data.tagIcon.isNullOrBlank()) {
            viewBinding.pptTemplatePreviewTagIv.visibility = View.GONE
        } else {
            viewBinding.pptTemplatePreviewTagIv.visibility = View.VISIBLE
            loadImage(context, data.tagIcon, viewBinding.pptTemplatePreviewTagIv)
        }
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        super.show()
    }

    /**
     * Pauses only a prepared video that is playing, so hiding the dialog before preparation
     * finishes makes no player call.
     */
    private fun pausePreview(viewBinding: KtAiPptDialogTemplatePreviewBinding) {
        val video = viewBinding.pptTemplatePreviewVideo
        if(video.isPrepared() && video.isPlaying()) {
            video.pause()
        }
    }
}
