/*
 * A function object that builds a NewApiMaterialDataHelper from the fragment's canvas size. It
 * supplies a callback that converts sizes through the canvas surface.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper

internal class MyMaterialBottomSheetDialogFragmentMaterialDataHelperInitializer(
  private val context: Context,
  private val fragment: MyMaterialBottomSheetDialogFragment
) : () -> NewApiMaterialDataHelper {

  /**
   * canvasSize is read at call time, so call this after the fragment has set it.
   */
  override fun invoke(): NewApiMaterialDataHelper {
    return NewApiMaterialDataHelper(context, fragment.canvasSize) {
      // Falls back to the unscaled value when no canvas is attached
      fragment.canvasActivity?.canvasSurface?.getScalePx(it) ?: it
    }
  }


}
