/*
 * Maps an animation name to the transform object that will compute it. Every branch passes the
 * same sprite, effect, renderType and resolution, reordered to the constructor order. The branches
 * are tested in order and the first match wins. A null or unknown name falls back to
 * NormalTransform, which applies no change.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class TransformFactory {

    companion object {
        /**
         * The eight slide names, all handled by MatrixTransform. MatrixTransform itself chooses
         * the distance per name.
         */
        val commonTransformType =
            arrayOf(
                "LeftIn",
                "UpIn",
                "RightIn",
                "DownIn",
                "LeftOut",
                "UpOut",
                "RightOut",
                "DownOut"
            )

        /**
         * A null transformName is never found in the array and equals none of the strings, so it
         * reaches the else branch.
         */
        fun providerTransform(
            transformName: String?,
            effect: TransformEffect,
            sprite: Sprite,
            resolution: Resolution,
            renderType: RenderType
        ): BaseTransform {
            return when {
                commonTransformType.contains(transformName) -> {
                    //通用类动画
                    MatrixTransform(sprite, effect, renderType, resolution)
                }
                transformName == "FadeIn" || transformName == "FadeOut" -> {
                    //淡入淡出
                    AlphaTransform(sprite, effect, renderType, resolution)
                }
                transformName == "PopIn" || transformName == "PopOut" -> {
                    //缩放
                    ZoomTransform(sprite, effect, renderType, resolution)
                }
                transformName == "Smear" -> {
                    //涂抹
                    ClipTransform(sprite, effect, renderType, resolution)
                }
                transformName == "Bounce" -> {
                    //弹跳
                    BounceTransform(sprite, effect, renderType, resolution)
                }
                transformName == "Sway" -> {
                    //摇摆
                    SwingTransform(sprite, effect, renderType, resolution)
                }
                // The clockwise and counter-clockwise names both build TurnTransform, which
                // chooses the direction from its own animType.
                transformName == "Whirl-App-CW" -> {
                    //旋转顺时针
                    TurnTransform(sprite, effect, renderType, resolution)
                }
                transformName == "Whirl-App-CCW" -> {
                    //旋转逆时针
                    TurnTransform(sprite, effect, renderType, resolution)
                }
                transformName == "Beating" -> {
                    //心跳
                    BeatTransform(sprite, effect, renderType, resolution)
                }
                transformName == "SwayTop" -> {
                    //重心摇摆
                    SwayTopTransform(sprite, effect, renderType, resolution)
                }
                // Horizontal and vertical flips share FlipTransform, which picks the axis from
                // animType.
                transformName == "HorizontalFlip" -> {
                    //水平翻转
                    FlipTransform(sprite, effect, renderType, resolution)
                }
                transformName == "VerticalFlip" -> {
                    //垂直翻转
                    FlipTransform(sprite, effect, renderType, resolution)
                }
                transformName == "Path" -> {
                    //移动
                    PathTransform(sprite, effect, renderType, resolution)
                }
                // "Write", "Type" and "Draw" get a NormalTransform, the same result as an unknown
                // name.
                transformName == "Write"
                        || transformName == "Type" -> {
                    //文字类
                    NormalTransform(sprite, effect, renderType, resolution)
                }
                transformName == "Draw" -> {
                    //手绘类
                    NormalTransform(sprite, effect, renderType, resolution)
                }
                else -> {
                    NormalTransform(sprite, effect, renderType, resolution)
                }
            }
        }
    }
}
