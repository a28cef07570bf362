/*
 * Provides a Sprite whose overrides return fixed empty or default values, and which can optionally
 * be bound to a Subtitle. The no-argument constructor gives an unbound instance that keeps its
 * lock state in a local flag. The Subtitle constructor binds one, after which isLock reads the
 * subtitle's lock and isSubtitleWrapper returns true. createContent always reports false.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class SpriteWrapper() : Sprite() {
    private var bindSubtitle: Subtitle? = null
    override val category: String
        get() = ""
    override var type: String = ""

    override var fileType: Int = 0
    override var zIndex: Int = -1
    override var isLocal: Boolean = false
    override var stayEffect: TransformEffect = TransformEffect("", 1f)

    override val resourceId: String?
        get() = ""

    override fun clone(): Sprite {
        // Returns a new unbound wrapper, so neither the bound subtitle nor any changed field
        // values carry over.
        return SpriteWrapper()
    }

    /**
     * Read only when no subtitle is bound, but setting isLock writes here even when one is bound,
     * and reads then ignore it.
     */
    private var lockFlag = false
    // A subtitle wrapper reports the lock state of its bound subtitle
    override var isLock: Boolean
        get() {
            if (bindSubtitle != null) {
                // Both !! asserts throw if the subtitle's isLock() returns null.
                return bindSubtitle!!.isLock()!!
            }
            return lockFlag
        }
        set(value) { lockFlag = value }

    override fun createContent(): Boolean {
        return false
    }

    override var startTime: Float = 0f
    override var url: String = ""
    override var outward: Outward = Outward(0f, 0f, 0f, 0f, 0f, 0f, false)
    override var exitEffect: TransformEffect? = TransformEffect("", 1f)
    override var enterEffect: TransformEffect? = null
    override var localData: SpriteLocalData = SpriteLocalData()

    constructor (subtitle: Subtitle) : this() {
        this.bindSubtitle = subtitle
    }

    fun isSubtitleWrapper(): Boolean {
        return bindSubtitle != null
    }
}
