/*
 * Base class for timed, positioned sprites: subclasses supply the data, and this class builds
 * render state, copies and a content hash. prepareProcess runs setup, which replaces localData
 * with a new SpriteLocalData built from outward, stayEffect and startTime, so those fields must be
 * set first. deepCopy starts from the subclass clone and then swaps in copies of the outward, the
 * effects and the local data. spriteHash folds url, resource id, zIndex and several local data
 * fields into one Int through mixHash.
 */
package com.jalvetec.kt.module.entity.local.creative.sprite

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy
import java.util.UUID

abstract class Sprite : AbstractSprite {
    open var isLock = false

    abstract var localData: SpriteLocalData

    abstract var url: String

    abstract var startTime: Float

    abstract var type: String

    abstract var zIndex: Int

    abstract val category: String

    abstract var outward: Outward

    abstract var enterEffect: TransformEffect?

    abstract var stayEffect: TransformEffect

    abstract var exitEffect: TransformEffect?

    abstract var isLocal: Boolean

    /**
     * 资源id
     */
    abstract val resourceId: String?

    /**
     * 资源文件类型
     */
    abstract val fileType: Int

    override fun prepareProcess(): Boolean {
        return setup()
    }

    override fun setup(): Boolean {
        try {
            val self = this
            // A new instance each time, so state from an earlier setup is dropped.
            localData = SpriteLocalData()
            // The viewbox starts at the origin; the position lives in the matrix instead.
            localData.viewbox = RectF(0f, 0f, self.outward.width, self.outward.height)
            localData.matrix = createMatrixFormSelf()
            localData.rotate = self.outward.rotation
            localData.endTime = calcEndTime()
            localData.isFirstAdd = false
            localData.isSelect = false
            // Only Text and Video change showReplaceBtn here.
            if ("Text" == type
                || "Video" == type
            ) {
                localData.showReplaceBtn = false
            }
            // Runs after calcEndTime, which clamps the start on its own copy.
            if (startTime < 0) {
                startTime = 0f
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Moves the sprite to x, y, then rotates it about its center; x 10, y 20, width 100, height 50
     * rotate about 60, 45.
     */
    fun createMatrixFormSelf(): Matrix {
        val self = this
        val matrix = Matrix()
        matrix.postTranslate(self.outward.x, self.outward.y)
        matrix.postRotate(
            self.outward.rotation,
            self.outward.x + self.outward.width / 2f,
            self.outward.y + self.outward.height / 2f
        )
        return matrix
    }

    // 计算 sprite 的结束时间：开始时间加停留时长，至少比开始时间晚 0.5 秒，否则取开始时间 + 1
    private fun calcEndTime(): Float {
        val self = this
        // Example: startTime -2 and duration 0 give s 0, d 1, end 1; 1 - 0 is 1, so end stays 1.
        val s = if (self.startTime < 0) 0f else self.startTime
        // A zero or negative duration becomes one second.
        val d: Float =
            if (self.stayEffect.duration <= 0) 1f else self.stayEffect.duration
        // Start 2, duration 0.3 gives end 2.3; the gap 0.3 is under 0.5, so the result is 3.
        val endTime = s + d
        // Compares with the clamped start, so a negative start cannot pass the 0.5 second check.
        return if (endTime - s < 0.5f) {
            s + 1f
        } else {
            endTime
        }
    }

    override fun deepCopy(): Sprite {
        val self = this
        // clone comes from the subclass; the lines below replace the parts the copy must not
        // share.
        val sprite = self.clone()
        sprite.outward = self.outward.deepCopy()
        sprite.stayEffect = self.stayEffect.deepCopy()
        sprite.enterEffect = self.enterEffect?.deepCopy()
        sprite.exitEffect = self.exitEffect?.deepCopy()
        sprite.localData = self.localData.deepCopy()
        // The matrix and viewbox are rebuilt with copy constructors, so they are never shared with
        // the original.
        sprite.localData.matrix = Matrix(self.localData.matrix)
        // A fresh UUID gives the copy its own identity.
        sprite.localData.localUUID = UUID.randomUUID().toString()
        sprite.localData.viewbox = RectF(self.localData.viewbox)
        return sprite
    }

    open fun debugInfo() = "type:$type\ncategory:$category\nzIndex:$zIndex\noutward:$outward\nstartTime:$startTime"

    /**
     * 根据 url、资源id、层级及本地渲染数据计算 hash 值，出错时返回当前时间
     */
    override fun spriteHash() : Int {
        val self = this
        try {
            var result = 17
            result = mixHash(result, url)
            result = mixHash(result, self.resourceId)
            result = mixHash(result, self.zIndex)
            // toShortString makes the matrix values count, not the object identity.
            result = mixHash(result, self.localData.matrix.toShortString())
            result = mixHash(result, self.localData.svg)
            result = mixHash(result, self.localData.paths)
            result = mixHash(result, self.localData.scaleX)
            result = mixHash(result, self.localData.scaleY)
            result = mixHash(result, self.localData.fillContent)
            result = mixHash(result, self.localData.rotate)
            result = mixHash(result, self.localData.ratio)
            return result
        } catch (e: Exception) {
            // This fallback changes between calls, so equal sprites can hash differently.
            return System.currentTimeMillis().toInt()
        }
    }

    /**
     * 依次将各字段的 hash 值混入 superHash
     */
    protected fun mixHash(superHash: Int, vararg fields: Any?): Int {
        var result = superHash
        for (field in fields) {
            // A null field adds 0, so mixHash(17, null) is 527; Int overflow wraps around without
            // error.
            result = result * 31 + (field?.hashCode() ?: 0)
        }
        return result
    }
}
