/*
 * Carries an edited sprite onto the box of the sprite it replaces. adapterCropData skips animated
 * results, sizes a static image to cover the old box, centers a CropData in it, then scales the
 * result by the smaller axis ratio and rebuilds its localData. replaceCropDataWith takes geometry,
 * effects and localData from another sprite, plus crop fields when both are ImageSprites. Both
 * methods change result in place and return nothing.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.CropData
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy

object ImageCropDataAdapterUtil {

    /**
     * 适配图片裁剪数据
     */
    fun adapterCropData(result: Sprite?, before: Sprite?) {
        //动图类型的结果不处理
        if (result == null || result is GifSprite || result is APNGSprite || result is WebPSprite) {
            return
        }
        // ImageSprite, GifSprite, APNGSprite and WebPSprite before values pass.
        if (before != null && (before is ImageSprite || before is GifSprite || before is APNGSprite || before is WebPSprite)) {
            // newSpriteWidth cancels out, so the image takes before's width and the result's
            // aspect ratio: before 200x100 with result 100x100 gives 200x200. A zero result width
            // makes these Float divisions yield NaN or Infinity rather than throw.
            val newSpriteWidth: Float = result.outward.width
            val newSpriteHeight: Float = result.outward.height
            var newImageWidth: Float = newSpriteWidth * (before.outward.width / newSpriteWidth)
            var newImageHeight: Float = newSpriteHeight * (before.outward.width / newSpriteWidth)
            //高度不足时按高度等比放大
            if (newImageHeight < before.outward.height) {
                // Both sides grow by the same factor, so the aspect ratio holds: before 100x200
                // with result 100x100 first gives 100x100, which then doubles to 200x200 and
                // covers the old box.
                newImageWidth *= (before.outward.height / newImageHeight)
                newImageHeight = before.outward.height
            }
            //给newSprite设置新的CropData
            if (result is ImageSprite && result.isAllowCropImage) {
                val beforeImageSprite = before as? ImageSprite
                //居中剪裁
                val tempOffsetX: Float = (newImageWidth / 2f) - (before.outward.width / 2f)
                val tempOffsetY: Float = (newImageHeight / 2f) - (before.outward.height / 2f)
                // A before that is not an ImageSprite gives "free", an empty url and zero ratios.
                result.cropType = beforeImageSprite?.cropType ?: "free"
                result.cropData = CropData(
                    beforeImageSprite?.cropData?.url ?: "",
                    -tempOffsetX,
                    -tempOffsetY,
                    before.outward.width,
                    before.outward.height,
                    result.outward.x,
                    result.outward.y,
                    newImageWidth,
                    newImageHeight,
                    beforeImageSprite?.cropData?.ratioWidth ?: 0f,
                    beforeImageSprite?.cropData?.ratioHeight ?: 0f
                )
            }
            val scaleX: Float = before.outward.width / result.outward.width
            val scaleY: Float = before.outward.height / result.outward.height
            // Uses the smaller axis ratio so the resized sprite fits both old dimensions, e.g.
            // min(0.5, 0.8) = 0.5.
            val scale: Float = scaleX.coerceAtMost(scaleY)
            // x and y must be assigned before the matrix below is built, since postTranslate reads
            // result.outward, the same object as this.outward.
            result.apply {
                //按最小的比例缩放
                this.outward.x = before.outward.x
                this.outward.y = before.outward.y
                this.outward.width = this.outward.width.times(scale)
                this.outward.height = this.outward.height.times(scale)
                this.outward.rotation = before.outward.rotation
                //更新localData
                this.localData.rotate = before.outward.rotation
                this.localData.viewbox = RectF(0f, 0f, this.outward.width, this.outward.height)
                this.localData.matrix = Matrix().apply {
                    this.postTranslate(result.outward.x, result.outward.y)
                }
            }
        }
    }

    /**
     * Does nothing if either sprite is null, and the optional enter and exit effects stay null
     * when data's are null.
     */
    fun replaceCropDataWith(result: Sprite?, data: Sprite?) {
        if(result == null || data == null){
            return
        }
        result.apply {
            this.outward = data.outward.deepCopy()
            this.stayEffect = data.stayEffect.deepCopy()
            this.enterEffect = data.enterEffect?.deepCopy()
            this.exitEffect = data.exitEffect?.deepCopy()
            this.localData = data.localData.deepCopy()
        }
        // Any other pairing leaves result's crop fields as they were.
        if(result is ImageSprite && data is ImageSprite){
            result.cropType = data.cropType
            result.cropData = data.cropData?.deepCopy()
        }
    }
}
