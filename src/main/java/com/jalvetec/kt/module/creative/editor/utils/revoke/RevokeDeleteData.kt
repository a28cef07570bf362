package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

/**
 * 删除操作需要记录的数据
 */
class RevokeDeleteData(
    /**
     * 当前删除的角色对象
     */
    val sprite: Sprite,
    /**
     * 当前删除的角色的索引
     */
    val index: Int
)
