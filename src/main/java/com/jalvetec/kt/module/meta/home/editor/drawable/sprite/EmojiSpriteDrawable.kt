package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.editor.drawable.base.EmojiConstants

/**
 * 显示Emoji表情的Sprite
 */
class EmojiSpriteDrawable(scene: Scene, sprite: Sprite) : ImageSpriteDrawable(scene, sprite) {

    override fun onPrepareSprite(onPrepared: () -> Unit) {
        // Emoji sprites always take the full 1080x1080 scene size, overwriting the sprite's stored
        // size before the image is prepared.
        sprite.surface.info.size.width = EmojiConstants.SceneSize.WIDTH
        sprite.surface.info.size.height = EmojiConstants.SceneSize.HEIGHT
        super.onPrepareSprite(onPrepared)
    }
}
