/*
 * Picks the drawable class that renders a sprite, based on the sprite's element type. The
 * GIF/MODELLING, text, video and photoFrame branches cast the model to a sprite subclass, so a
 * model of the wrong class fails with ClassCastException. For svg, an already valid svgBitmap in
 * local data selects SvgImageDrawable, and otherwise SvgDrawable is used. Any other type throws,
 * with the current template's title in the message.
 */
package com.jalvetec.laihuabase.creative.drawable

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.constants.ValueOf.ElementsType
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.VideoSprite

object DrawableFactory {

    fun create(model: Sprite): BaseDrawable {
        val drawable: BaseDrawable = when (model.type) {
            ElementsType.lottie -> {
                CreativeLottieDrawable(
                    model
                )
            }
            ElementsType.image -> {
                ImageDrawable(
                    model
                )
            }
            ElementsType.GIF,
            ElementsType.MODELLING -> {
                GifDrawable(
                    model as GifSprite
                )
            }
            ElementsType.text -> {
                TextDrawable(
                    model as TextSprite
                )
            }
            ElementsType.video -> {
                VideoDrawable(
                    model as VideoSprite
                )
            }
            ElementsType.photoFrame -> SvgPhotoFrameDrawable(
                model as PhotoFrameSprite
            )
            ElementsType.svg -> {
                if (ImageUtils.isValidateBitmap(model.localData.svgBitmap)) {
                    SvgImageDrawable(model)
                } else {
                    SvgDrawable(model)
                }
            }
            else -> throw IllegalArgumentException("unknown element type,title = ${SceneEntitySetMgr.mTemplateModel.title}")
        }


        return drawable
    }
}
