/*
 * Sets up a one-key creative screen around a preview view. It styles the status bar, uses a 16:9
 * frame for horizontal templates, and keeps a time label, seek bar and play button in step with
 * playback. Subclasses call attachGlobalPreview to start rendering. Playback pauses in onPause,
 * and the render is detached in finish.
 */
package com.jalvetec.kt.module.creative.editor.activity.simple

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.getMinuteWithSecondFormat
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.activity.simple.vm.OneKeyViewModel
import com.jalvetec.kt.module.creative.editor.databinding.ActivityOneKeyCreativeBinding
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import android.widget.SeekBar

abstract class BaseOneKeyCreativeActivity:BaseBindVMActivity<OneKeyViewModel,ActivityOneKeyCreativeBinding>(){
    override fun initVM()= ViewModelProvider(this,Injection.provideJalvetecViewModelFactory(null)).get(OneKeyViewModel::class.java)

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(com.jalvetec.kt.module.creative.editor.R.id.clTop)
            .statusBarColor(R.color.black)
            .statusBarDarkFont(false)
            .init()

        layout.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Only templates marked "Horizontal" are resized; all others keep the ratio from the
        // layout.
        if(SceneEntitySetMgr.mTemplateModel.optimized == "Horizontal"){
            layout.preview.apply {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                // "H,16:9" makes ConstraintLayout derive the height from the width, so a width of
                // 1600 gives a height of 900.
                layoutParams.dimensionRatio = "H,16:9"
                // Assigning the params back makes the view lay itself out again with the new
                // ratio.
                this.layoutParams = layoutParams
            }
        }

        layout.preview.setOnStateChangeListener {
            val currentTimeMs = layout.preview.getCurrentTimeMs()
            val duration = layout.preview.getDuration()
            layout.tvPlayTime.text = String.format(getS(com.jalvetec.kt.module.creative.editor.R.string.play_time_format),getMinuteWithSecondFormat(currentTimeMs.toLong()),getMinuteWithSecondFormat(duration.toLong()))
            // The seek bar range is the duration itself, so one unit of progress is one unit of
            // preview time.
            layout.seekBar.max = duration
            layout.seekBar.progress = currentTimeMs
        }
        layout.preview.setOnRenderTimeUpdateListener {
            // The button is selected while playback is stopped.
            layout.ivPlay.isSelected = !layout.preview.isPlaying()
        }

        layout.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Remembers whether playback was running when a drag began.
            var isPlaying = false
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The state listener also sets progress, which calls this method; without this
                // check, those updates would seek the preview back onto itself.
                if (fromUser) {
                    layout.preview.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isPlaying = layout.preview.isPlaying()
                // Pausing keeps playback from moving the thumb while it is being dragged.
                layout.preview.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Playback resumes only if it was running before the drag.
                if (isPlaying) {
                    layout.preview.play()
                }
            }

        })
    }

    fun attachGlobalPreview(time:Int = 0){
        // The whole work from the given time, with subtitles, sound and the user's nickname as
        // watermark; a user who is not logged in gives a null nickname.
        layout.preview.attachGlobalPreviewRender(-1, time, subtitleEnable = true, soundEnable = true, watermarkEnable = true, watermark = AccountRouter.accountMgr.getAccountInfo()?.nickname)
    }

    override fun initData() {
    }

    override fun initObserve() {

    }


    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the screen leaves the foreground.
        layout.preview.pause()
    }

    override fun finish() {
        super.finish()
        layout.preview.detachGlobalPreviewRender()
    }



}
