/*
 * Acts as a Throwable callback that ignores the error's details and shows the material_add_failure
 * string as a toast.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

internal object SimpleCreativeActivityImageReplaceErrorHandler : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
      ToastUtils.show(R.string.material_add_failure)
 }
}
