/*
 * Plays a guide video on entry and routes onward from the next button. Tapping next stores a flag
 * that the guide was seen and opens the main screen with two optional image values read from the
 * launching intent. Every handled click, the back arrow included, then finishes the activity.
 * Playback follows the lifecycle: paused in onPause, resumed in onResume.
 */
package com.jalvetec.design.ai.tp.ui.act

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.jalvetec.design.ai.tp.R
import com.jalvetec.design.ai.tp.databinding.DActivityTalkingPhotoIntroBinding
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.router.design.startTPMain
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity

class TPIntroActivity : AbsBindActivity<DActivityTalkingPhotoIntroBinding>(), View.OnClickListener {

    /**
     * Read once on first access; null when the extra is missing or is not a Pair, in which case
     * both values sent to startTPMain are null.
     */
    private val mImageUrls: Pair<String, String>? by lazy {
        intent.getSerializableExtra("param_design_extra") as? Pair<String, String>
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.tvNext.round(8f, Color.parseColor("#FE3545"))
        layout.ivLeft.setOnClickListener(this)
        layout.tvNext.setOnClickListener(this)
        // Builds an android.resource URI from the raw resource id; play is only called after async
        // preparation completes.
        layout.videoViewPlayer.setMediaSource("android.resource://com.jalvetec.standard/" + R.raw.talking_photo_guide)
        layout.videoViewPlayer.prepareAsync {
            layout.videoViewPlayer.play()
        }
    }

    override fun onPause() {
        super.onPause()
        layout.videoViewPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        layout.videoViewPlayer.resume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_next -> {
                SPUtils.putBoolean("meta_talking_photo_firs_guide", true)
                DesignRouter.startTPMain(this, mImageUrls?.first, mImageUrls?.second)
            }
        }
        // Runs after every click, so the back arrow just closes the screen while next closes it
        // after routing.
        finish()
    }
}
