/*
 * Full-screen activity that plays one video from the URL passed in its launch intent. It uses a
 * player view whose controller is bound to the same layout and follows the activity's resume,
 * pause and destroy lifecycle.
 */
package com.jalvetec.design.editor.ui.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalvetec.design.meta.databinding.DActivityMetaVideoPreviewBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.xlog.LogUtils
import io.microshow.rxffmpeg.player.MeasureHelper
import io.microshow.rxffmpeg.player.ScaleTextureView

class MetaVideoPreviewActivity :
    BaseActivity<DActivityMetaVideoPreviewBinding>() {

    /**
     * Read lazily from the launch intent and null if start was not used to build it.
     */
    private val mUrl: String? by lazy {
        intent.getStringExtra(EXTRA_URL)
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        /**
         * Builds the launch intent carrying the URL under EXTRA_URL and starts the activity from
         * the given context.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, MetaVideoPreviewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): DActivityMetaVideoPreviewBinding {
        return DActivityMetaVideoPreviewBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val controller = MetaPreviewPlayerController(this).apply {
            initViewFromOutSide(binding)
        }
        // The player fits the video to the screen width, and touch on the texture view is
        // disabled.
        binding.player.setController(controller, MeasureHelper.FitModel.FM_FULL_SCREEN_WIDTH)
        (binding.player.textureView as ScaleTextureView).setEnabledTouch(false)
        binding.ivClose.setOnClickListener { this@MetaVideoPreviewActivity.finish() }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initData() {
        LogUtils.d("视频地址:${mUrl}")
        // The URL is handed to the player as read from the intent, and is logged first.
        binding.player.play(mUrl, false)
    }

    override fun onResume() {
        super.onResume()
        binding.player.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.player.pause()
    }

    /**
     * Frees the player once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.player.release()
    }
}
