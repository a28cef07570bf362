/*
 * Builds a sprite's runtime state from its persisted outward geometry and stay effect.
 * prepareProcess only delegates to setup, which replaces localData with a fresh SpriteLocalData,
 * so earlier runtime state is dropped on every call. Subclasses supply the abstract properties
 * that setup reads.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.xlog.JalvetecLogger

/**
 * @Description：元素
 */
abstract class Sprite : AbstractSprite {

    /**
     * 是否允许替换
     */
    var canReplace: Boolean = true

    /**
     * 是否锁定不允许编辑
     */
    var isLock: Boolean = false

    abstract val category: String?

    abstract var enterEffect: TransformEffect?

    abstract var exitEffect: TransformEffect?

    abstract val fileType: Int

    abstract var localData: SpriteLocalData

    abstract var outward: Outward

    abstract val resourceId: String?

    abstract var startTime: Float

    abstract var stayEffect: TransformEffect

    abstract var type: String

    abstract var url: String

    abstract var zIndex: Int

    abstract var isLocal: Boolean

    override fun prepareProcess(): Boolean {
        return setup()
    }

    override fun setup(): Boolean {
        try {
            val outward = outward

            localData = SpriteLocalData()
            localData.viewbox =
                RectF(0f, 0f, outward.width, outward.height)
            // Translation comes first, then rotation about the box centre in parent coordinates;
            // e.g. x=10, y=20, width=100, height=50 rotates around (60, 45).
            localData.matrix = Matrix().apply {
                postTranslate(outward.x, outward.y)
                postRotate(
                    outward.rotation,
                    outward.x + outward.width / 2,
                    outward.y + outward.height / 2
                )
            }
            localData.rotate = outward.rotation
            localData.endTime = calcEndTime()
            localData.isFirstAdd = false
            localData.isSelect = false
            if (type == ValueOf.ElementsType.text ||
                type == ValueOf.ElementsType.video
            ) {
                localData.showReplaceBtn = false
            }
            // calcEndTime has already treated a negative start as 0, so this clamp keeps startTime
            // consistent with the stored end time.
            if (startTime < 0f) startTime = 0f
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun calcEndTime(): Float {
        val start = if (startTime < 0f) 0f else startTime
        // Example: start 2 with stay duration 0.3 gives end 2.3, which the check below raises to
        // 3; a non-positive duration gives 3 directly.
        val duration =
            if (stayEffect.duration <= 0) 1f else stayEffect.duration
        var end = start + duration

        //持续时间不足0.5时，强制设为1
        if (end - start < 0.5f) {
            end = start + 1f
        }
        JalvetecLogger.d(
            "元素的结束时间为$end stay ${stayEffect.duration} - ${enterEffect?.duration}"
        )
        return end
    }
}
