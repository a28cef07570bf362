/*
 * Bound mutable property reference over the activity's mSensitiveWordMgr, reading and replacing
 * that field on the captured activity.
 */
package com.jalvetec.standard.ui.subtitle

import com.jalvetec.standard.utils.SensitiveWordMgr
import kotlin.jvm.internal.MutablePropertyReference0Impl

@Suppress("UNCHECKED_CAST")
class SubtitleMainActivityExportSensitiveWordMgrReference(activity: SubtitleMainActivity) : MutablePropertyReference0Impl(activity, SubtitleMainActivity::class.java, "mSensitiveWordMgr", "getMSensitiveWordMgr()Lcom/jalvetec/standard/utils/SensitiveWordMgr;", 0) {
  override fun get(): Any? {
    return (receiver as SubtitleMainActivity).mSensitiveWordMgr
  }

  /**
   * Fails with a cast exception unless value is a non-null SensitiveWordMgr.
   */
  override fun set(value: Any?) {
    (receiver as SubtitleMainActivity).mSensitiveWordMgr = value as SensitiveWordMgr
  }
}
