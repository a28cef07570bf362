/*
 * Hosts the local-music screen: it sets window options before the layout loads, puts the
 * local-music string in the title bar, and releases MusicManager when the screen is destroyed.
 */
package com.jalvetec.standard.ui.creative.music

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R

class LocalMusicActivity : BaseActivity<BasePresenter>() {
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setSteep(false)
        activityConfig.setPortraitScreenOrientation(false)
        activityConfig.setStatusBarTransparent(true)
    }

    override fun getResId(): Int {
        return R.layout.activity_local_sound
    }

    override fun init(savedInstanceState: Bundle?) {

        // Only a plain BasePresenter is attached, so this screen adds no presenter logic of its
        // own.
        mPresenter = BasePresenter()

        val musicTitle = findViewById<TextView>(R.id.title_bar_title_tv)
        musicTitle.text = getS(R.string.local_music)


    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onDestroy() {
        super.onDestroy()

        // The release comes after super.onDestroy(), so MusicManager is released each time this
        // screen is destroyed.
        MusicManager.release()
    }
}
