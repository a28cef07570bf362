/*
 * Debug screen whose click handlers open the music library, the dub search and a routed music
 * picker. The three fields hold the last picked music. metaMusicSel sends them out as route extras
 * under the same keys it later reads back from the result, so each round trip starts from the
 * previous choice.
 */
package com.jalvetec.kt.module.media_selector

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.databinding.ActivityModuleDebugBinding
import com.jalvetec.kt.module.media_selector.dub.DubSearchActivity
import com.jalvetec.kt.module.media_selector.music.library.MusicLibraryActivity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.xlog.JalvetecLogger

class ModuleDebugActivity :
    BaseBindVMActivity<BaseViewModel, ActivityModuleDebugBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
    }

    override fun initObserve() {
    }

    override fun initVM(): BaseViewModel = BaseViewModel()

    override fun initData() {
    }

    /**
     * Null until a result arrives and sent as-is, so the first pick opens with no current path or
     * music data.
     */
    var currentMusicPath: String? = null
    var currentMusicVolume: Float = 1f//背景音乐音量
    var backgroundAudioJson: MediaMaterial? = null

    fun ktMusicSel(view:View){
        startActivity(Intent(this, MusicLibraryActivity::class.java))
    }

    fun metaMusicSel(view: View) {
        ARouterManager.navigationForResult(this,
            "/kt_media_selector/report_music_library",
            *arrayOf(
                "currentUsePath" to currentMusicPath,
                "currentUseVolume" to currentMusicVolume,
                "currentUseMusicData" to backgroundAudioJson
            )
        ) { isRealOK: Boolean, data: Intent? ->
            if (isRealOK && data != null) {
                // The fields are replaced only when the result reports success and carries an
                // Intent; otherwise the previous selection stays.
                currentMusicPath = data.getStringExtra("currentUsePath")
                backgroundAudioJson = data.getParcelableExtra("currentUseMusicData")
                // Falls back to full volume 1f when the result has no volume extra, matching the
                // field's initial value.
                currentMusicVolume = data.getFloatExtra("currentUseVolume", 1f)
                JalvetecLogger.i("当前选中了:${currentMusicPath} 音量:${currentMusicVolume}")
                toastS("选中了音乐:${currentMusicPath} 音量:${currentMusicVolume}")
            }
        }
    }

    fun onClickDubSelect(view: View) {
        startActivity(Intent(this, DubSearchActivity::class.java))
    }
}
