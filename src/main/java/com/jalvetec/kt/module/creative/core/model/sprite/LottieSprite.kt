/*
 * Models a Lottie animation sprite that loops by default and can carry speech settings. The
 * primary constructor takes every field, while the secondary one fills colour, category, timing,
 * looping and effects with fixed defaults. Its hash adds the colour to the base sprite hash, and
 * clone returns a shallow data-class copy.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

data class LottieSprite(
	override var url: String,
	val color: String?,
	override val fileType: Int,
	override var isLoop: Boolean = true,
	override var numberOfLoops: Int = 1,
	override val resourceId: String?,
	override var zIndex: Int, // z轴
	override var isLocal: Boolean = false,
	override val category: String,
	override var outward: Outward,
	override var startTime: Float,
	override var enterEffect: TransformEffect?,
	override var stayEffect: TransformEffect,
	override var exitEffect: TransformEffect?,
	@Transient override var localData: SpriteLocalData = SpriteLocalData()
) : SelfLoopSprite(), SpriteSpeakAble {

	/**
	 * Declared in the body, so copy() does not carry these fields over and they start as null on a
	 * clone.
	 */
	override var tone: String? = null
	override var languageCode: String? = null
	override var categoryCode: String? = null

	/**
	 * Also a body property, so each copy starts with "Lottie" again.
	 */
	override var type: String = "Lottie"

	/**
	 * Sets colour and category to "", loops once from time 0, and leaves out the enter and exit
	 * effects.
	 */
	constructor(
		url: String,
		resourcesId: String,
		fileType: Int,
		outward: Outward,
		index: Int,
		stayEffect: TransformEffect,
		localData: SpriteLocalData
	) : this(
		url = url,
		fileType = fileType,
		isLoop = true,
		numberOfLoops = 1,
		color = "",
		resourceId = resourcesId,
		zIndex = index,
		isLocal = false,
		category = "",
		outward = outward,
		startTime = 0f,
		enterEffect = null,
		stayEffect = stayEffect,
		exitEffect = null,
		localData = localData
	)

	/**
	 * Mixing in the colour gives two sprites that differ only in colour different hashes.
	 */
	override fun spriteHash() = mixHash(super.spriteHash(), color)

	/**
	 * The copy shares outward, the effects and localData with the original.
	 */
	override fun clone(): Sprite = copy()

	/**
	 * Always reports success without building any content.
	 */
	override fun createContent(): Boolean {
		return true
	}

}
