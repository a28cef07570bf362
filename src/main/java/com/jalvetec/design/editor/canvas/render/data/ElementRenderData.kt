/*
 * Base for element render data, pairing a generated property with typed private data. deepCopy
 * round-trips through Gson using the runtime class. If that fails, it falls back to a blank
 * instance made by the no-argument constructor.
 */
package com.jalvetec.design.editor.canvas.render.data

import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType

abstract class ElementRenderData<T>(data: T) : IRenderData {

    companion object {
        const val CHECK_NO_PARAMETER_CONSTRUCT = true
    }

    val property = Property()
    val privData: T = data

    init {
        property.updateMaterialSid("")
    }

    val id: String get() = property.id
    fun reGenericId() {
        property.id = Property.randomUUID()
    }

    // 通过反射调用无参构造器创建新对象
    private fun newInstance(): ElementRenderData<T> {
        // The concrete subclass needs a no-argument constructor, otherwise this throws out of
        // deepCopy's catch block.
        return javaClass.newInstance() as ElementRenderData<T>
    }

    open fun deepCopy(): ElementRenderData<T> {
        return try {
            // Serializing with the runtime class keeps subclass fields; the fallback copy keeps
            // none of them.
            Gson().fromJson(Gson().toJson(this), javaClass) as ElementRenderData<T>
        } catch (e: Exception) {
            e.printStackTrace()
            newInstance()
        }
    }

    fun configMaterialProperty(showWaterMark: Boolean, bType: ElementBusinessType): ElementRenderData<T> {
        property.watermark = showWaterMark
        property.bType = bType
        return this
    }
}
