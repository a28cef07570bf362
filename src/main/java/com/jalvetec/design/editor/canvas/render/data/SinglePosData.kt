/*
 * Render data for an element with a single Position, which is exposed as the inherited position.
 * setExcludePriv copies position and property but leaves privData alone, so a caller such as a
 * deepCopy can supply its own privData. setBaseFromJsonDefault fills id, property and position
 * from template JSON.
 */
package com.jalvetec.design.editor.canvas.render.data

import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData

open class SinglePosData<T>(data: T) : ElementRenderData<T>(data) {

    val renderPos = Position()
    override val position: Position get() = renderPos

    /**
     * Equality needs another SinglePosData with equal property, privData and renderPos.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SinglePosData<*>) {
            if (property == other.property &&
                    privData == other.privData &&
                    renderPos == other.renderPos) {
                return true
            }
        }
        return false
    }

    /**
     * 除开privData，其它信息数据赋值
     */
    fun setExcludePriv(singlePos: SinglePosData<T>) {
        renderPos.set(singlePos.position)
        property.set(singlePos.property)
    }

    fun setBaseFromJsonDefault(id: String, spriteData: SpriteData,
                               structData: StructData?) {
        property.id = id
        // The id is assigned before setFromJson runs.
        property.setFromJson(spriteData, structData)
        renderPos.setFormJson(structData)
    }
}
