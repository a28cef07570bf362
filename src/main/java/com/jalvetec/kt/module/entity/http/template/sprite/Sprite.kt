package com.jalvetec.kt.module.entity.http.template.sprite

import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation
import com.jalvetec.kt.module.entity.http.template.common.JSONUtils
import com.jalvetec.kt.module.entity.http.template.common.Location
import com.jalvetec.kt.module.entity.http.template.common.Size
import com.jalvetec.kt.module.entity.http.template.common.TimePart
import com.jalvetec.kt.module.entity.http.template.sprite.value.GifSpriteValue
import com.jalvetec.kt.module.entity.http.template.sprite.value.ImageSpriteValue
import com.jalvetec.kt.module.entity.http.template.sprite.value.MetaSpriteValue
import com.jalvetec.kt.module.entity.http.template.sprite.value.SpriteValue
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * One element of a scene in the compact template JSON, read the way Scene reads itself:
 * "if" is the info array (type, value), "sf" the surface array (info array of size, alpha and
 * flip pair; shadow array of color, blur, dx, dy), "tf" the transform array (location x y,
 * rotation x y z, scale x y) and "tl" the time line object ("tp" start and duration, "a" the
 * animation arrays, "de" the dynamic effect's start and duration). A missing part reads as its
 * default, so a sprite always has info, surface, transform and time line.
 *
 * Equality is identity, so one of two alike sprites can be the editable one.
 */
class Sprite(
    val info: Info,
    val surface: Surface,
    val transform: Transform,
    val timeLine: TimeLine
) {
    /** Whether the user edits this sprite now; a scene has at most one editable sprite. */
    var editable = false

    constructor(json: JSONObject) : this(
        Info(json.optJSONArray("if")),
        Surface(json.optJSONArray("sf")),
        Transform(json.optJSONArray("tf")),
        TimeLine(json.optJSONObject("tl"))
    )

    /**
     * type tells what the sprite shows: 1, 1003 and 1004 images, 2 text, 6 a gif, 10 a meta
     * role, 1001 the design size (background), 1002 an emoji. value holds what the type needs.
     */
    class Info(val type: Int, var value: SpriteValue?) {
        constructor(jsonArray: JSONArray?) : this(
            JSONUtils.safetyAt<Int>(jsonArray, 0) ?: 0,
            null
        ) {
            value = when (type) {
                TYPE_TEXT -> TextSpriteValue(jsonArray?.optJSONObject(1))
                TYPE_IMAGE, TYPE_IMAGE_2, TYPE_TOUCH_IMAGE -> ImageSpriteValue(jsonArray?.optJSONArray(1))
                TYPE_GIF -> GifSpriteValue(jsonArray?.optJSONArray(1))
                TYPE_META -> MetaSpriteValue(jsonArray?.optJSONArray(1))
                else -> null
            }
        }

        companion object {
            const val TYPE_IMAGE = 1
            const val TYPE_TEXT = 2
            const val TYPE_GIF = 6
            const val TYPE_META = 10
            const val TYPE_DESIGN_SIZE = 1001
            const val TYPE_EMOJI = 1002
            const val TYPE_IMAGE_2 = 1003
            const val TYPE_TOUCH_IMAGE = 1004
        }
    }

    class Surface(val info: Info, val shadow: Shadow?) {
        constructor(jsonArray: JSONArray?) : this(
            Info(jsonArray?.optJSONArray(0)),
            jsonArray?.optJSONArray(1)?.let { Shadow(it) }
        )

        class Info(val size: Size, val alpha: Float, val flip: Flip) {
            constructor(jsonArray: JSONArray?) : this(
                Size(jsonArray?.optJSONArray(0)),
                JSONUtils.safetyAt<Float>(jsonArray, 1) ?: 1f,
                Flip(jsonArray?.optJSONArray(2))
            )

            class Flip(val flipHorizontal: Boolean = false, val flipVertical: Boolean = false) {
                constructor(jsonArray: JSONArray?) : this(
                    JSONUtils.safetyAt<Int>(jsonArray, 0) == 1,
                    JSONUtils.safetyAt<Int>(jsonArray, 1) == 1
                )
            }
        }

        /** A shadow under the sprite's text; blur runs from 0 to 100. */
        class Shadow(val color: String?, val blur: Float, val dx: Float, val dy: Float) {
            constructor(jsonArray: JSONArray) : this(
                JSONUtils.safetyAt<String>(jsonArray, 0),
                JSONUtils.safetyAt<Float>(jsonArray, 1) ?: 0f,
                JSONUtils.safetyAt<Float>(jsonArray, 2) ?: 0f,
                JSONUtils.safetyAt<Float>(jsonArray, 3) ?: 0f
            )
        }
    }

    class Transform(val location: Location, val rotate: Rotate, val scale: Scale) {
        constructor(jsonArray: JSONArray?) : this(
            Location(jsonArray?.optJSONArray(0)),
            Rotate(jsonArray?.optJSONArray(1)),
            Scale(jsonArray?.optJSONArray(2))
        )

        /** Rotation in degrees about each axis; the editor turns sprites about z. */
        class Rotate(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f) {
            constructor(jsonArray: JSONArray?) : this(
                JSONUtils.safetyAt<Float>(jsonArray, 0) ?: 0f,
                JSONUtils.safetyAt<Float>(jsonArray, 1) ?: 0f,
                JSONUtils.safetyAt<Float>(jsonArray, 2) ?: 0f
            )
        }

        class Scale(var x: Float = 1f, var y: Float = 1f) {
            constructor(jsonArray: JSONArray?) : this(
                JSONUtils.safetyAt<Float>(jsonArray, 0) ?: 1f,
                JSONUtils.safetyAt<Float>(jsonArray, 1) ?: 1f
            )
        }
    }

    /**
     * When the sprite shows within its scene, the animations it plays, and the dynamic effect of
     * a gif: from its start the gif runs one cycle per duration (0 meaning the sprite's duration).
     */
    class TimeLine(
        val timePart: TimePart,
        val animations: List<SpriteAnimation>? = null,
        val dynamicEffect: TimePart? = null
    ) {
        constructor(json: JSONObject?) : this(
            TimePart(json?.optJSONArray("tp")),
            json?.optJSONArray("a")?.let { array ->
                (0 until array.length()).mapNotNull { array.optJSONArray(it)?.let { a -> SpriteAnimation(a) } }
            },
            json?.optJSONArray("de")?.let { TimePart(it) }
        )
    }
}
