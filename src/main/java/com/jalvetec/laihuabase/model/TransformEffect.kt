/*
 * Helpers on TransformEffect convert its durations from seconds to milliseconds, pick out its
 * first attached animation or animation graph, and make deep copies.
 * checkAndSettingStayAnimDuration looks at a sprite's enter and exit effects to trim its stay
 * graph. The copy helpers keep a null list null and copy each element, and deepCopy builds on
 * them.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable
import com.google.gson.Gson
import com.jalvetec.laihuabase.constants.ValueOf
import kotlin.math.min

data class TransformEffect(
        var type: String,
        var duration: Float,
        val data: String = "",
        var hand: Hand? = null,
        var direction: String? = null,
        var attachAnim: List<AttachAnim>? = null,
        var animationGraphs: List<AnimationGraphs>? = null
) : Serializable {
}

fun TransformEffect?.getAttachAnim(): AttachAnim? {
    this?.run {
        attachAnim?.run {
            if (isNotEmpty()) {
                // Only the first attached animation is used; a null effect, a null list or an
                // empty list all give null.
                return attachAnim!![0]
            }
        }
    }
    return null
}

fun TransformEffect?.getEffectDuration(): Int {
    return this?.run {
        // Seconds become milliseconds, so 1.5 gives 1500; a missing or "none" effect counts as 0.
        if (type == null || type.isNullOrEmpty() || type == ValueOf.ElementsAniType.none) {
            0
        } else {
            (duration * 1000).toInt()
        }
    } ?: 0
}

fun TransformEffect?.getStayAnimDuration(): Int {
    return this?.run {
        // Exactly one source must be present: attach data is parsed as StayAnim JSON, or else the
        // first graph is used. If both or neither are present, the result is 0.
        if (attachAnim?.isNotEmpty() == true && animationGraphs.isNullOrEmpty()) {
            val stayAnim = Gson().fromJson(attachAnim!![0].data, StayAnim::class.java)
            return (stayAnim.duration * 1000).toInt()
        }
        if (attachAnim.isNullOrEmpty() && animationGraphs?.isNotEmpty() == true) {
            return (animationGraphs!![0].duration * 1000).toInt()
        }
        return 0
    } ?: 0
}

fun Sprite?.checkAndSettingStayAnimDuration() {
    this?.run sprite@{
        stayEffect?.run {
            if (animationGraphs?.isNotEmpty() == true) {
                val graph = animationGraphs!![0]
                var availableDuration = duration
                // Each enter or exit effect that is not "none" takes 0.5 s from the stay time. For
                // example, a 3 s stay with both effects leaves 2 s, so a 2.5 s graph is clamped to
                // 2 s.
                if (this@sprite.enterEffect?.let { it.type != ValueOf.ElementsAniType.none } == true) availableDuration-=0.5f
                if (this@sprite.exitEffect?.let { it.type != ValueOf.ElementsAniType.none } == true)  availableDuration-=0.5f
                graph.duration = min(availableDuration, graph.duration)
            }
        }
    }
}

fun TransformEffect.getAnimationGraphsCopy(): List<AnimationGraphs>? {
    // Null stays null rather than becoming an empty list.
    if (animationGraphs == null) {
        return null
    }
    val list = mutableListOf<AnimationGraphs>()
    animationGraphs?.forEach {
        list.add(it.deepCopy())
    }
    return list
}

fun TransformEffect.getAttachAnimCopy(): List<AttachAnim>? {
    if (attachAnim == null) {
        return null
    }
    val list = mutableListOf<AttachAnim>()
    attachAnim?.forEach {
        list.add(it.deepCopy())
    }
    return list
}

fun TransformEffect.deepCopy(): TransformEffect {
    return this.copy(
            type = type,
            duration = duration,
            data = data,
            hand = hand?.deepCopy(),
            attachAnim = getAttachAnimCopy(),
            animationGraphs = getAnimationGraphsCopy()
    )
}
