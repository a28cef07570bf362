/*
 * Picks the transform subclass for an element's animation type name. The branches are checked in
 * order and the first match wins. Paired names such as the two whirls or the two zooms share one
 * class, which uses its own animType to tell them apart. Any name that matches no branch, null
 * included, falls back to NormalTransform. Every branch passes the same four objects, reordered to
 * the constructor order of sprite, effect, renderType, resolution.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

class TransformFactory {

    companion object {

        /**
         * These are the eight directional in and out names that MatrixTransform handles. A null
         * name matches none of them unless one of the entries is itself null.
         */
        val commonTransformType = arrayOf(
            ValueOf.ElementsAniType.leftIn,
            ValueOf.ElementsAniType.upIn,
            ValueOf.ElementsAniType.rightIn,
            ValueOf.ElementsAniType.bottomIn,
            ValueOf.ElementsAniType.leftOut,
            ValueOf.ElementsAniType.upOut,
            ValueOf.ElementsAniType.rightOut,
            ValueOf.ElementsAniType.bottomOut
        )

        /**
         * Always returns a new instance and never null. Each call builds a fresh object, so no
         * state is shared between sprites.
         */
        fun providerTransform(
            transformName: String?,
            effect: TransformEffect,
            sprite: Sprite,
            resolution: Resolution,
            renderType: RenderType
        ): BaseTransform {
            // Writes to standard output on every call.
            println("providerTransform transformName = $transformName")
            return when {
                commonTransformType.contains(transformName) ->
                    MatrixTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.fadeIn || transformName == ValueOf.ElementsAniType.fadeOut ->
                    AlphaTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.zoomIn || transformName == ValueOf.ElementsAniType.zoomOut ->
                    ZoomTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.smear ->
                    ClipTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.bounce ->
                    BounceTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.sway ->
                    SwingTransform(sprite, effect, renderType, resolution)
                // Both whirl directions get TurnTransform, which compares its animType with
                // whirl_CW to choose the sign of the spin.
                transformName == ValueOf.ElementsAniType.whirl_CW ->
                    TurnTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.whirl_CCW ->
                    TurnTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.beating ->
                    BeatTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.swayTop ->
                    SwayTopTransform(sprite, effect, renderType, resolution)
                // Both flip directions share FlipTransform.
                transformName == ValueOf.ElementsAniType.horizontalFlip ->
                    FlipTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.verticalFlip ->
                    FlipTransform(sprite, effect, renderType, resolution)
                transformName == ValueOf.ElementsAniType.path ->
                    PathTransform(sprite, effect, renderType, resolution)
                // This branch returns the same class as the else branch, so write, type and draw
                // behave like any unknown name.
                transformName == ValueOf.ElementsAniType.write
                        || transformName == ValueOf.ElementsAniType.type
                        || transformName == ValueOf.ElementsAniType.draw
                -> NormalTransform(sprite, effect, renderType, resolution)
                else -> NormalTransform(sprite, effect, renderType, resolution)
            }
        }

    }
}
