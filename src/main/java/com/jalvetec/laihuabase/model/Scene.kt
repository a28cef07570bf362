package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf

/**
 * 场景
 */
data class Scene(
        val sceneId: String,
        var index: Int,
        var background: Background? = null,
        val sound: ArrayList<Sound>?,
        var duration: Float = ValueOf.TemplateDefault.scenesDefaultTime,
        val sprites: ArrayList<Sprite> = ArrayList(),
        var enterEffect : TransformEffect,
        var exitEffect : TransformEffect,
        val version: String? = ValueOf.TemplateDefault.version,
        var specialEffects: FilterLH? = null
)
