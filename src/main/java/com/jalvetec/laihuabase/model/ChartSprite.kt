/*
 * A chart sprite that keeps its chart type, style and data as strings, together with the shared
 * Sprite placement, timing and effect fields.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf

data class ChartSprite(
    val chartType: String,
    val style: String,
    val data: String,
    override var url: String,
    override val fileType: Int,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String?,
    override var isLocal: Boolean = false,
    override var outward: Outward,
    override var startTime: Float,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    @Transient
    override var localData: SpriteLocalData = SpriteLocalData()
): Sprite() {
    /**
     * Fixed to the chart element type whatever the constructor arguments.
     */
    override var type: String = ValueOf.ElementsType.chart

    /**
     * copy() is shallow, so the clone shares outward, effect and localData objects with the
     * original.
     */
    override fun clone(): Sprite {
        return copy()
    }

    /**
     * Always reports success without building anything.
     */
    override fun createContent(): Boolean {
        return true
    }
}
