package com.jalvetec.kt.module.entity.http.template.animation.value

/**
 * 精灵动画值
 * 精灵（角色）动画配置
 */
interface SpriteAnimationValue
