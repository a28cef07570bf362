/*
 * Describes a sprite's transition effect and offers helpers to copy it and to turn its durations
 * in seconds into milliseconds. deepCopy rebuilds the attachAnim and animationGraphs lists element
 * by element and keeps null lists null. The duration helpers return zero for a null effect, and
 * the stay-animation helpers read only the first entry of each list.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.google.gson.Gson
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.kt.module.entity.local.creative.Hand
import com.jalvetec.kt.module.entity.local.creative.deepCopy
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

import java.io.Serializable
import kotlin.math.min

data class TransformEffect(
	var type: String,
	var duration: Float,
	val data: String? = "",
	var hand: Hand? = null,
	var direction: String? = null,
	var attachAnim: List<AttachAnim>? = null,
	var animationGraphs: List<AnimationGraphs>? = null
) : Serializable

/**
 * The positional copy arguments fill type, duration, data and hand, while direction keeps its
 * current value.
 */
fun TransformEffect.deepCopy(): TransformEffect {
	return copy(
		type,
		duration,
		data,
		hand?.deepCopy(),
		attachAnim = getAttachAnimCopy(),
		animationGraphs = getAnimationGraphsCopy()
	)
}

fun TransformEffect.getAnimationGraphsCopy(): List<AnimationGraphs>? {
	if (this.animationGraphs == null) return null
	return arrayListOf<AnimationGraphs>().also {
		animationGraphs?.forEach { graphs ->
			it.add(graphs.deepCopy())
		}
	}
}

fun TransformEffect.getAttachAnimCopy(): List<AttachAnim>? {
	if (this.attachAnim == null) return null
	return arrayListOf<AttachAnim>().also {
		attachAnim?.forEach { anim ->
			it.add(anim.deepCopy())
		}
	}
}

fun TransformEffect?.getAttachAnim(): AttachAnim? = run {
	this?.attachAnim?.getSafe(0)
}

/**
 * Converts seconds to milliseconds, truncated: a duration of 1.25 gives 1250. An empty or "None"
 * type, or a null receiver, gives 0.
 */
fun TransformEffect?.getEffectDuration(): Int = run {
	this?.run {
		if (type.isEmpty() || type == "None") {
			0
		} else {
			(duration * 1000).toInt()
		}
	}?: 0
}

/**
 * Caps the first stay graph at the stay duration minus half a second for each enter or exit effect
 * that is not "None". For example, with a 3s stay and both effects present, a 2.5s graph becomes
 * 2s.
 */
fun Sprite?.checkAndSettingStayAnimDuration() {
	if (this == null) return
	stayEffect.let { effect ->
		val animationGraphs = effect.animationGraphs
		if (animationGraphs.isNullOrEmpty()) {
			return
		}
		val graphs = animationGraphs!![0]
		var maxDuration: Float = effect.duration
		if (enterEffect != null && enterEffect!!.type != "None") {
			maxDuration -= 0.5f
		}
		if (exitEffect != null && exitEffect!!.type != "None") {
			maxDuration -= 0.5f
		}
		//如果出入场动画的时长超出了停留时长
		graphs.duration = min(maxDuration, graphs.duration)
	}
}

fun TransformEffect?.getStayAnimDuration(): Int {
	if (this == null) return 0
	if ((attachAnim != null && attachAnim!!.isNotEmpty()) &&
		(animationGraphs.isNullOrEmpty())
	) {
		// The first attached animation's data is parsed as StayAnim JSON, and its duration in
		// seconds becomes milliseconds.
		return (Gson().fromJson(attachAnim!![0].data, StayAnim::class.java).duration * 1000).toInt()
	}
	if (!attachAnim.isNullOrEmpty()) {
		return 0
	}
	if (animationGraphs.isNullOrEmpty()) {
		return 0
	}
	val duration = animationGraphs!![0].duration
	return (duration * 1000).toInt()
}

fun TransformEffect?.valid(): Boolean = run {
	this != null && "None".equals(this.type, true).not()
}
