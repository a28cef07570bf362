/*
 * Acts as a Throwable callback that drops the error and shows the material_add_failure string
 * resource as a toast message.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

internal object SimpleCreativeActivityVideoReplaceErrorHandler : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
      ToastUtils.show(R.string.material_add_failure)
 }
}
