/*
 * Shows a volume slider for whichever canvas render currently has focus, looked up each time
 * through the hosting DesignCanvasActivity. initView first seeds mVolume from the focused
 * background or video render. It then pushes that value into the seek bar and label, and finally
 * wires the listeners. Each slider change updates the icon and label and applies the value
 * straight to the focused render.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.widget.SeekBar
import com.jalvetec.design.editor.canvas.render.element.BackgroundRender
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.databinding.DDialogFragmentVolumeBinding
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.listener.impl.SaveStateOnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VolumeSettingDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentVolumeBinding>() {

    /**
     * Stays 0 when the focused render is neither a BackgroundRender nor a VideoRender. Afterwards
     * it holds the previous slider value, so the listener can tell when the volume crosses zero.
     */
    private var mVolume = 0
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentVolumeBinding {
        return DDialogFragmentVolumeBinding.inflate(layoutInflater)
    }

    override fun isPassEvent(): Boolean {
        return false;
    }

    override fun initView() {
        // initPreData must run before initData, or the views would show 0 instead of the render's
        // volume.
        initPreData()
        initData()
        initListener()
    }

    private fun initPreData() {
        if (activity == null) {
            return
        }
        val designActivity = activity as DesignCanvasActivity
        val render = designActivity.canvasSurface.canvasProxy.getFocusedRender();
        if (render is BackgroundRender) {
            mVolume = render.getVideoVolume()
        } else if (render is VideoRender) {
            mVolume = render.getVideoVolume()
        }
    }

    fun initData() {
        binding.tvTitle.text = getStr(R.string.volume)
        // Only the unmuted icon is set here; at 0 the icon from the layout is kept.
        if (mVolume > 0) {
            binding.ivVolume.setImageResource(R.mipmap.d_ic_volume_normal)
        }
        binding.seekbar.progress = mVolume
        // Reads the progress back from the seek bar, so the label shows the value as clamped to
        // the bar's range.
        binding.tvVolume.text = binding.seekbar.progress.toString()
    }

    private fun initListener() {
        binding.ivConfirm.setOnClickListener {
            dismiss();
        }
        binding.seekbar.setOnSeekBarChangeListener(object : SaveStateOnSeekBarChangeListenerImpl(canvasVm) {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Comparing against the old mVolume swaps the icon only on a zero crossing: 0 to 5
                // shows normal, 5 to 0 shows mute, and 5 to 8 leaves it alone. This is why mVolume
                // is updated only after this check.
                if (progress > 0 && mVolume == 0) {
                    binding.ivVolume.setImageResource(R.mipmap.d_ic_volume_normal)
                } else if (progress == 0 && mVolume > 0) {
                    binding.ivVolume.setImageResource(R.mipmap.d_ic_volume_mute)
                }
                binding.tvVolume.text = progress.toString()
                mVolume = progress
                // Applied on every change, programmatic ones included, since fromUser is not
                // checked.
                adjustVolume(progress)
            }
        })
    }

    /**
     * Looks up the focused render on each call, so the volume goes to whichever render has focus
     * at that moment; other render types are ignored.
     */
    private fun adjustVolume(volume: Int) {
        if (activity == null) {
            return
        }
        val designActivity = activity as DesignCanvasActivity
        val render = designActivity.canvasSurface.canvasProxy.getFocusedRender();
        if (render is BackgroundRender) {
            render.adjustVideoVolume(volume)
        } else if (render is VideoRender) {
            render.adjustVideoVolume(volume)
        }
    }

}
