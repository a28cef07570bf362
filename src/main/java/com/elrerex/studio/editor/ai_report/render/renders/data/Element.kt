/*
 * Base class for renderable elements, holding a url and a TimeLine; equality requires the exact
 * same runtime class and equal url and timeline, and subclasses build hashes through mixHash.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

import java.io.Serializable

abstract class Element(open var url: String, val timeLine: TimeLine) : Serializable, Cloneable {

    public abstract override fun clone(): Any

    override fun hashCode(): Int {
        return mixHash(17, url, timeLine)
    }

    /**
     * mixHash folds each non-null field into the seed as hash*31+field hash, skipping nulls; e.g.
     * seed 17 and one field hashing to 5 give 532.
     */
    protected fun mixHash(superHash: Int, vararg fields: Any?): Int {
        return try {
            var hashResult = superHash //各种hash求和，而不是取其中地某个hashCode

            fields.forEach { item ->
                item?.let {
                    hashResult = hashResult * 31 + it.hashCode()
                }
            }
            hashResult
        } catch (e: Exception) {
            System.currentTimeMillis().toInt()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Element

        if (url != other.url) return false
        if (timeLine != other.timeLine) return false

        return true
    }

}
