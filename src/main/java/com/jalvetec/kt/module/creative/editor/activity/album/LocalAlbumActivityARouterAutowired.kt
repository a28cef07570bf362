/*
 * Fills LocalAlbumActivity's cutVideo and maxVideoSize from the launching intent's extras.
 */
package com.jalvetec.kt.module.creative.editor.activity.album

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LocalAlbumActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as LocalAlbumActivity
    // Each field's current value is read first and used as the default, so an intent without
    // "album_cut_video" leaves cutVideo at true. If that read throws, false or 0L is used instead.
    val cutVideo = try {
      substitute.cutVideo
    } catch (e: NullPointerException) {
      e.printStackTrace()
      false
    }
    substitute.cutVideo = substitute.intent.getBooleanExtra("album_cut_video", cutVideo)

    val maxVideoSize = try {
      substitute.maxVideoSize
    } catch (e: NullPointerException) {
      e.printStackTrace()
      0L
    }
    substitute.maxVideoSize = substitute.intent.getLongExtra("album_max_video_size", maxVideoSize)
  }
}
