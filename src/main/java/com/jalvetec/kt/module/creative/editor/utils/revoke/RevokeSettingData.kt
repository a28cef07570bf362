package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData

/**
 * 移动、旋转、放大缩小操作需要记录的数据
 */
class RevokeSettingData(
    val sprite: Sprite,
    var startLocalData: SpriteLocalData,
    var endLocalData: SpriteLocalData,
    val type: Int
)
