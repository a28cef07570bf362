/*
 * Implements the video-home router service. init stores the given context, and
 * closeChooseEntryTypeActivity asks the app manager to finish the entry-choice activity, which it
 * finds by class name.
 */
package com.jalvetec.kt.module.video.home.services

import android.content.Context
import com.jalvetec.kt.module.router.video_home.VideoHomeService
import com.jalvetec.kt.module.video.home.ui.ChooseEntryTypeActivity
import com.jalvetec.laihuabase.core.JalveTecAppManager

class VideoHomeApiImpl : VideoHomeService {
    override fun init(context: Context?) {
        this.ctx = context
    }

    private var ctx: Context? = null

    override fun closeChooseEntryTypeActivity() {
        JalveTecAppManager.finishActivity(ChooseEntryTypeActivity::class.java.name)
    }
}
