/*
 * Models a plain sprite defined by file type, url and a type string. The short constructor puts it
 * at zIndex -1 with an all-zero Outward and no enter or exit effects. Clone makes a shallow copy,
 * and createContent reports false.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

data class OrderSprite(
	override val resourceId: String?, // 资源ID
	override val fileType: Int,
	override var url: String,
	override var zIndex: Int,
	override var type: String,
	override val category: String,
	override var outward: Outward,
	override var isLocal: Boolean,
	override var startTime: Float,
	override var enterEffect: TransformEffect?,
	override var stayEffect: TransformEffect,
	override var exitEffect: TransformEffect?,
	override var localData: SpriteLocalData
) : Sprite() {

	/**
	 * Each instance gets its own new SpriteLocalData, and the stay effect is built from "" and 1f.
	 */
	constructor(fileType: Int, url: String, type: String) : this(
		resourceId = null,
		fileType = fileType,
		url = url,
		zIndex = -1,
		type = type,
		category = "",
		outward = Outward(0f, 0f, 0f, 0f, 0f, 0f, false),
		isLocal = false,
		startTime = 0f,
		enterEffect = null,
		stayEffect = TransformEffect("", 1f),
		exitEffect = null,
		localData = SpriteLocalData()
	)

	/**
	 * The copy shares outward, the effects and localData with the original.
	 */
	override fun clone(): Sprite = copy()

	override fun createContent() = false

}
