/*
 * A writable property reference bound to one TemplateDetailActivity: get and set work on that
 * activity's mLoadingDialog, while name, signature and owner describe the property to Kotlin
 * reflection.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class TemplateDetailActivityDownloadProgressDialogReference(
  activity: TemplateDetailActivity) : MutablePropertyReference0(activity) {
  override fun get() = (this.receiver as TemplateDetailActivity).mLoadingDialog

  /**
   * Any value that is not a ProgressDialog makes this cast throw.
   */
  override fun set(value: Any?) {
    (this.receiver as TemplateDetailActivity).mLoadingDialog = value as ProgressDialog?
  }

  override fun getName() = "mLoadingDialog"

  override fun getSignature() = "getMLoadingDialog()Lcom/jalvetec/laihuabase/widget/dialog/ProgressDialog;"

  override fun getOwner() = Reflection.getOrCreateKotlinClass(TemplateDetailActivity::class.java)
}
