/*
 * Copies two intent extras onto a MusicAddActivity: KEY_IS_CACHE goes into isCache and
 * KEY_MAX_SIZE goes into maxSize. When an extra is absent, the field keeps its current value, and
 * a null value falls back to a fixed default.
 */
package com.jalvetec.kt.module.media_selector.music.add

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MusicAddActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance()
        .navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject is called with anything other than a
    // MusicAddActivity.
    val substitute = target as MusicAddActivity
    // A null isCache falls back to false as the extra's default
    val isCacheDefault = try {
      substitute.isCache!!
    } catch (ex: NullPointerException) {
      ex.printStackTrace()
      false
    }
    substitute.isCache = substitute.intent.getBooleanExtra("KEY_IS_CACHE", isCacheDefault)
    // maxSize is a non-null Long, so the default is simply its current value, which is 0 unless it
    // was set earlier.
    val maxSizeDefault = try {
      substitute.maxSize
    } catch (ex: NullPointerException) {
      ex.printStackTrace()
      0L
    }
    substitute.maxSize = substitute.intent.getLongExtra("KEY_MAX_SIZE", maxSizeDefault)
  }
}
