package com.jalvetec.kt.module.creative.core.model.bean

/**
 * 跳转相关（拷贝跳转）
 */
class JumpSceneCopySelectInfoBean(val sceneId: String, val spriteType: String, val sceneIndex:Int)
