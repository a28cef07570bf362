/*
 * Reloads one material URL for a layout: the element view loads it first, then matching background
 * and filter drawables reload on the IO dispatcher, and the layout is redrawn.
 */
package com.jalvetec.laihuabase.creative.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MaterialLayoutMaterialReloader internal constructor(
  private val layout: MaterialLayout,
  private val url: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    layout.mCreativeElementView.tryLoadMaterialRes(url)
    withContext(Dispatchers.IO) {
      layout.backgroundDrawable?.let {
        if (it.getMaterialResourceUrl() == url) {
          it.tryLoadMaterialResource()
        }
      }
      layout.filterDrawable?.let {
        if (it.getMaterialResourceUrl() == url) {
          it.tryLoadMaterialResource()
        }
      }
    }
    // Runs only after the IO block finishes, back on the caller's dispatcher.
    layout.invalidate()
  }
}
