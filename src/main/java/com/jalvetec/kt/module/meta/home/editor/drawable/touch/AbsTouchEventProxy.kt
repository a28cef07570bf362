/*
 * Forms a chain of touch-event wrappers in which each level passes action, pointer position and
 * pointer count to its parent unless it overrides them. With no parent, the fallbacks are -1,
 * (0,0) and 0. Tag lookups walk the same chain toward the root.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.touch

import android.graphics.PointF

/**
 * 描述：事件代理的抽象
 */
open class AbsTouchEventProxy(val parent: AbsTouchEventProxy?) {

    open val action: Int?
        get() {
            return parent?.action ?: -1
        }

    open fun getPointer(pointerIndex: Int = 0): PointF {
        return parent?.getPointer(pointerIndex) ?: PointF(0f, 0f)
    }

    open fun getPointerCount(): Int {
        return parent?.getPointerCount() ?: 0
    }

    /**
     * 跳过指定事件处理，并继续进行递归调用
     */
    fun traceWhenWithoutTag(tag: Any): AbsTouchEventProxy? {
        // Returns the first level, starting here, whose tag differs; null if every level up to the
        // root has the given tag.
        return if (this.tag != tag) {
            this
        } else {
            parent?.traceWhenWithoutTag(tag)
        }
    }

    /**
     * 处理指定事件，并继续进行递归调用
     */
    fun traceTag(tag: Any): AbsTouchEventProxy? {
        return if (this.tag == tag) {
            this
        } else {
            parent?.traceTag(tag)
        }
    }

    /**
     * Null here and the lookup tag is non-null, so a level that does not override this never
     * matches traceTag and is always returned by traceWhenWithoutTag.
     */
    open val tag: Any?
        get() {
            return null
        }

}
