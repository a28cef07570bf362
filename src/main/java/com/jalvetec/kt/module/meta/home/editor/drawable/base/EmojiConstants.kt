/*
 * Holds emoji editor constants: a 1080×1080 scene size, integer tags for kinds of touch-event
 * proxy, and event codes.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.base

/**
 * Emoji模块的各种常量
 */
object EmojiConstants {
    // 场景宽高
    object SceneSize {
        const val WIDTH = 1080f
        const val HEIGHT = 1080f
    }

    object TouchEventProxyTag {
        const val MOTION = 1
        const val SCENE = 2
        const val SPRITE = 3
    }
    object Event{
        const val DELETE_SPRITE = 1
        const val INVALIDATE = 2
    }
}
