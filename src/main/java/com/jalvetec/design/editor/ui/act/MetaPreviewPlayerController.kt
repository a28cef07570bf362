package com.jalvetec.design.editor.ui.act

import android.content.Context
import android.view.View
import com.jalvetec.design.meta.databinding.DActivityMetaVideoPreviewBinding
import io.microshow.rxffmpeg.player.RxFFmpegPlayerController

/**
 * The meta video preview's controls over its player (written from its caller,
 * MetaVideoPreviewActivity): the screen's own play buttons pause and resume the video.
 */
class MetaPreviewPlayerController(context: Context) : RxFFmpegPlayerController(context) {

    private var paused = false

    /** Takes the play buttons of the preview screen's layout as this controller's. */
    fun initViewFromOutSide(binding: DActivityMetaVideoPreviewBinding) {
        val toggle = View.OnClickListener {
            paused = !paused
            if (paused) mPlayerView?.pause() else mPlayerView?.resume()
            binding.ivPlay.isSelected = paused
            binding.ivPlay1.visibility = if (paused) View.VISIBLE else View.GONE
        }
        binding.ivPlay.setOnClickListener(toggle)
        binding.ivPlay1.setOnClickListener(toggle)
    }
}
