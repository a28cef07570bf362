/*
 * Describes a Lottie animation element as a Sprite with an optional color, a loop flag and a loop
 * count. Its content is reported as created without any check. The secondary constructor sets
 * color and category empty, isLoop and isLocal false, numberOfLoops to -1 and startTime to zero.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf

data class LottieSprite(
    override var url: String,
    val color: String?,
    override val fileType: Int,
    val isLoop: Boolean,
    val numberOfLoops: Int,
    override val resourceId: String?,
    override var zIndex: Int,
    override var isLocal: Boolean = false,
    override val category: String?,
    override var outward: Outward,
    override var startTime: Float,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    @Transient
    override var localData: SpriteLocalData = SpriteLocalData()
) : Sprite() {

    override var type: String = ValueOf.ElementsType.lottie

    /**
     * Since type is declared in the body, copy() does not carry it; the clone gets the initializer
     * value again.
     */
    override fun clone() = copy()

    override fun createContent(): Boolean {
        return true
    }

    constructor(
        url: String,
        resourcesId: String,
        fileType: Int,
        outward: Outward,
        index: Int,
        stayEffect: TransformEffect,
        localData: SpriteLocalData
    ) : this(url, "", fileType, false,-1, resourcesId, index, false,"", outward, 0f, null, stayEffect, null, localData)
}
