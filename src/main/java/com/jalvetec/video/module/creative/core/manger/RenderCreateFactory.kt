/*
 * Turns a string type tag into the matching renderer: one method builds ornament renderers from
 * step visuals, and the other builds content renderers from a scene and element. Any unrecognised
 * tag returns null, so callers must handle a missing renderer.
 */
package com.jalvetec.video.module.creative.core.manger

import android.content.Context

import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.BaseOrnamentRender
import com.jalvetec.video.module.creative.core.element.ColorElementRender
import com.jalvetec.video.module.creative.core.element.GifElementRender
import com.jalvetec.video.module.creative.core.element.ImageElementRender
import com.jalvetec.video.module.creative.core.element.VideoElementRender
import com.jalvetec.video.module.creative.core.element.text.FreedomTextElementRender
import com.jalvetec.video.module.creative.core.element.text.FreedomTitleElementRender
import com.jalvetec.video.module.creative.core.element.text.LegacyTextElementRender
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.ornament.GifOrnamentRender
import com.jalvetec.video.module.creative.core.ornament.ImageOrnamentRender
import com.jalvetec.video.module.creative.core.ornament.LottieOrnamentRender
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals

object RenderCreateFactory {

  /**
   * Only the GIF and Lottie renderers receive index, which defaults to -1; the image renderer gets
   * only the visuals.
   */
  fun getOrnamentRender(type:String, index:Int = -1, visuals: IllustrateStepVisuals): BaseOrnamentRender? {
    return when(type) {
      "image" ->{
        // The suffix check ignores case, so an "image" ornament whose URL ends in ".GIF" still
        // gets the GIF renderer.
        if(visuals.assetUrl.endsWith("gif", true)) {
          GifOrnamentRender(index, visuals)
        } else {
          ImageOrnamentRender(visuals)
        }
      }
      "lottie" -> {
        LottieOrnamentRender(index, visuals)
      }
      "gif" -> {
        GifOrnamentRender(index, visuals)
      }
      else -> null
    }
  }

  /**
   * Only the video renderer needs the Android context; every other type is built from the scene
   * and element alone.
   */
  fun getContentRender(context: Context, type: String, scene: IllustrateScene, model: IllustrateElement): BaseElementRender? {
    return when(type){
      "video" -> {
        VideoElementRender(context, scene, model)
      }
      "gif" -> {
        GifElementRender(scene, model)
      }
      "image" -> {
        ImageElementRender(scene, model)
      }
      "color" -> {
        ColorElementRender(scene, model)
      }
      "text" -> {
        // The text renderer is chosen from the global mode at creation time, so renderers already
        // built keep their variant if the mode changes later.
        if(IllustrateModelMgr.isFreedomIllustrateType()){
          FreedomTextElementRender(scene, model)
        } else {
          LegacyTextElementRender(scene, model)
        }
      }
      "title" -> {
        // Titles always use the freedom renderer, whatever the global mode.
        FreedomTitleElementRender(scene, model)
      }
      else -> null
    }
  }


}
