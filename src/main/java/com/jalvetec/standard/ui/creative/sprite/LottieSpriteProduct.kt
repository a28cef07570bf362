/*
 * Builds a LottieSprite by parsing a cached Lottie JSON file into a composition and sizing the
 * sprite from the composition bounds. The parsed composition is attached to the sprite's local
 * data, so the sprite carries it from creation.
 */
package com.jalvetec.standard.ui.creative.sprite

import android.util.JsonReader
import com.airbnb.lottie.parser.LottieCompositionParser
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.math.max

class LottieSpriteProduct : AbstractSprite {
    override fun createSprite(
        url: String, fileType: Int, resourceId: String,
        materialType: Int,
        isLocal: Boolean, resolution: Resolution
    ): Sprite {
        // Parses the Lottie JSON synchronously from the local cache path; the reader is closed
        // after parsing.
        val lottieJsonReader =
            JsonReader(
                InputStreamReader(
                    FileInputStream(
                        File(CacheMgr.getFileLocalFilePath(url))
                    )
                )
            )
        // use closes the reader, and with it the file stream, even when parsing throws.
        val composition = lottieJsonReader.use { LottieCompositionParser.parse(it) }
        // The bounds give the animation's native size and feed both makeSprite and the ratio
        // lambda, which reads them directly instead of its size arguments.
        val bound = composition.bounds
        // Example: a 1080×1920 animation in a 720×1280 scene gives 640/1920 ≈ 0.33, so it becomes
        // about 360×640. Animations whose longer side is at most 640 keep their size because
        // makeSprite caps scale at 1.
        return makeSprite(
            bound.width(), bound.height(),
            SceneEntitySetMgr.mTemplateModel.resolution,
            calculateRatio = { _, _, sceneResolution ->
                // fit the longer side of the animation to half of the longer scene side
                (max(sceneResolution.width, sceneResolution.height) * 1.0 / 2f / max(bound.width(), bound.height())).toFloat()

            },
            builder = { outward, transformFilter, spriteLocalData, index ->
                spriteLocalData.lottieComposition = composition
                LottieSprite(
                    url, resourceId, fileType, outward,
                    index, transformFilter, spriteLocalData
                )
            })
    }

}
