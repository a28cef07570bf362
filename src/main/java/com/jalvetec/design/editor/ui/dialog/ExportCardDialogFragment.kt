/*
 * Shows an exported card image, simulates export progress, then offers sharing of that image. The
 * image path comes in through the fragment arguments set by newInstance. displayViews loads that
 * path into the card view and caches the decoded bitmap, which sharePlatform later hands to
 * ShareHelper. A Timer ticks the progress text on the UI thread and, at 100%, swaps the progress
 * row for the share and confirm controls. The timer is cancelled at completion and again in
 * onDestroy.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.design.editor.databinding.DDialogFragmentExportCardBinding
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.Timer
import java.util.TimerTask

class ExportCardDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentExportCardBinding>() {

    /**
     * Stays null until Glide delivers the bitmap, so share taps before then do nothing.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Cancelled at 100% and in onDestroy; a cancelled Timer cannot schedule again, so
     * startProgress works only once per instance.
     */
    private val mTimer = Timer()

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentExportCardBinding {
        return DDialogFragmentExportCardBinding.inflate(layoutInflater)
    }

    companion object{
        /**
         * The path is stored under "extra_img_path", the key displayViews reads.
         */
        fun newInstance(imgPath:String):ExportCardDialogFragment{
            val fragment = ExportCardDialogFragment()
            val bundle = Bundle().apply {
                putString("extra_img_path",imgPath)
            }
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun setHeight(): Int {
        // Leaves a 44 dp gap between the dialog and the full screen height.
        return getScreenHeight() - 44.dp2px()
    }

    override fun initView() {
        // displayViews may dismiss on a bad path, but listeners and the timer are still set up
        // afterwards.
        displayViews()
        initListener()
        startProgress();
    }

    private fun initListener() {
        binding.run {
            ivDismiss.setOnClickListener {
                this@ExportCardDialogFragment.dismiss()
            }
            btnConfirm.setOnClickListener {
                this@ExportCardDialogFragment.dismiss()
            }
            includeShare.run {
                itemWechat.setOnClickListener {
                    sharePlatform(SHARE_MEDIA.WEIXIN)
                }
                itemQq.setOnClickListener {
                    sharePlatform(SHARE_MEDIA.QQ)
                }
                itemCircle.setOnClickListener {
                   sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
            }
        }
    }

    private fun displayViews() {
        val path = arguments?.getString("extra_img_path")
        // Treats both a missing and a blank path as a failed export.
        if (path.isNullOrBlank()){
            toastS("下载出现异常")
            dismiss()
        }else{
            binding.ivCard.loadImgNoScale(path)
            // The card is first shown by loadImgNoScale, then replaced by the Glide bitmap, which
            // is also kept for sharing.
            Glide.with(this).asBitmap().load(path).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mBitmap = resource
                    binding.ivCard.setImageBitmap(resource)
                }
            })
        }
    }

    private fun sharePlatform(platform: SHARE_MEDIA){
        // Shares only when a bitmap has loaded and the fragment is attached to an activity.
        mBitmap?.let { bitmap ->
            if (activity != null) {
                val shareHelper = ShareHelper(requireActivity())
                shareHelper.shareImageByBitmap(bitmap,platform)
            }
        }
    }

    // Simulated export progress: +2% every 30 ms after a 1 s delay
    private fun startProgress() {
        // The first tick fires after 1000 ms, and values run 0, 2, … 100 over 51 ticks, so 100%
        // appears at about 1000 + 50×30 = 2500 ms.
        var progress = 0
        mTimer.schedule(object : TimerTask() {
            override fun run() {
                val current = progress
                // Cancelling the task stops further runs, but the UI block for this final tick is
                // still posted.
                if (current >= 100) cancel()
                // When the fragment is detached, activity is null and the UI update is skipped.
                activity?.runOnUiThread {
                    binding.tvExportProgress.text = "${current}%"
                    if (current >= 100) {
                        // This cancels the whole Timer, ending its thread once the last value is
                        // shown.
                        mTimer.cancel()
                        showExportCompleteViews()
                    }
                }
                // The counter is bumped on the timer thread only; each posted block shows the value
                // captured for its tick, and the task stops itself on the tick that reaches 100.
                progress+=2
            }
        }, 1000, 30)
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer.cancel()
    }

    /**
     * Replaces the progress row with the share row and the bottom confirm bar, and retitles the
     * dialog.
     */
    private fun showExportCompleteViews() {
        binding.run {
            tvTitle.text = getStr(R.string.has_save_to_gallery)
            llShare.visible()
            flBottom.visible()
            llExportProgress.gone()
        }
    }

    /**
     * Does nothing when the activity is null.
     */
    fun show(activity: FragmentActivity?){
        activity?.let {
            show(activity.supportFragmentManager,"ExportCardDialogFragment")
        }
    }

    override fun isTranslucent(): Boolean {
        return true
    }
}
