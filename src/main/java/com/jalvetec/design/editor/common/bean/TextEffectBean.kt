/*
 * Serializable model for a text effect: one fill for the glyphs, an ordered list of perspective
 * shadow layers, and a thumbnail, id and pay type. The companion functions copy a layer-panel
 * UiColor into this model. applyUiColor2Text replaces fontColor outright, while
 * applyUiColor2Effect edits an existing fill or shadow in place, picked by position.
 * FontColor.type and Perspection.pColorType share the codes 0 image, 1 solid and 2 gradient.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.laihuapublic.entity.BeanPayType
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import java.io.Serializable

data class TextEffectBean(
        var fontColor: FontColor? = null,
        var perspections: MutableList<Perspection>? = null
) : Serializable {

    data class FontColor(
            val bColor: String? = null,
            var bWidth: String? = null,
            var color: String? = null,
            var imageUrl: String? = null,
            /**
             * 特效颜色类型 （0:图片,1:纯色，2:渐变色）
             */
            var type: Int? = null,
    ) : Serializable

    /**
     * For n ≥ 1, applyUiColor2Effect maps this value to perspections[n - 1].
     */
    var position: Int = 0// 0是正常 1:第一层阴影 2:第二层阴影 用于交互
    var thumbnailUrl: String? = null // 中间图
    var effectSid: String = ""
    var payType: Int? = 0

    /**
     * Delegates the paid-tier check for payType to BeanPayType.
     */
    fun isVip(): Boolean {
        return BeanPayType.isVip(payType)
    }

    class Perspection : Serializable {
        var bColor // 透视描边的颜色
                : String? = null
        var bWidth // 透视描边的宽度
                : String? = null
        var pAngle // 投影旋转角度
                : String? = null
        var pColor // 透视投影颜色，为空时返回透明色
                : String? = null
            get() {
                // An empty string is treated like null here, but the setter still stores whatever
                // it is given.
                if (field.isNullOrEmpty()) return "#00ffffff"
                return field
            }

        // 0图片 1纯色 2渐变色
        var pColorType: Int? = null

        var pDistance // 透视投影距离，为空时返回"0"
                : String? = null
            get() {
                // An empty distance also reads as "0", so callers can parse it without a null
                // check.
                return if (field.isNullOrEmpty()) "0" else field
            }

        var pFuzziness // 透视投影模糊
                : String? = null

        var pImageUrl // 透视投影图片URL
                : String? = null
    }

    companion object {
        /**
         * 将图层面板的颜色数据转成文字颜色数据，优先级：图片 > 渐变色 > 纯色
         */
        fun applyUiColor2Text(uiColor: UiColor, effectBean: TextEffectBean) {
            // Each later branch overwrites the earlier one, which gives the priority. A UiColor
            // with both pureColor and imageUrl yields type 0 with only imageUrl set and color
            // null.
            var dstFontColor: FontColor? = null
            uiColor.pureColor?.let {
                dstFontColor = FontColor(color = ColorAnalysisUtil.int2ArgbString(it), type = 1)
            }

            uiColor.gradientColor?.let {
                dstFontColor = FontColor(color = ColorAnalysisUtil.inverseGradientColor(it), type = 2)
            }

            uiColor.imageUrl?.let {
                dstFontColor = FontColor(imageUrl = it, type = 0)
            }
            // This runs even when dstFontColor is null, so a UiColor with no fields set clears any
            // previous fill.
            effectBean.fontColor = dstFontColor
        }

        /**
         * 改变单个颜色：position为0时改文字颜色，否则改第position层透视投影的颜色
         */
        fun applyUiColor2Effect(uiColor: UiColor, position: Int, effectBean: TextEffectBean?) {
            // A null bean makes the whole call a no-op.
            effectBean ?: return
            if (position == 0) {
                uiColor.pureColor?.let {
                    // A null fontColor is left null; unlike applyUiColor2Text, no new FontColor is
                    // created. The fields are changed in place, so the image branch keeps the old
                    // color string and type decides which one applies.
                    effectBean.fontColor?.apply {
                        color = ColorAnalysisUtil.int2ArgbString(it)
                        type = 1
                    }
                }

                uiColor.gradientColor?.let {
                    effectBean.fontColor?.apply {
                        color = ColorAnalysisUtil.inverseGradientColor(it)
                        type = 2
                    }
                }

                uiColor.imageUrl?.let {
                    effectBean.fontColor?.apply {
                        imageUrl = it
                        type = 0
                    }
                }
            } else {
                // Position 2 reads perspections[1]. A null list, a negative position or one past
                // the end gives null, and nothing changes.
                val model = effectBean.perspections?.getOrNull(position - 1)
                model?.apply {
                    uiColor.pureColor?.let {
                        pColor = ColorAnalysisUtil.int2ArgbString(it)
                        pColorType = 1
                    }

                    uiColor.gradientColor?.let {
                        pColor = ColorAnalysisUtil.inverseGradientColor(it)
                        pColorType = 2
                    }

                    // The same last-wins order as the text branch: image beats gradient beats
                    // solid.
                    uiColor.imageUrl?.let {
                        pImageUrl = it
                        pColorType = 0
                    }
                }
            }
        }
    }
}
