/*
 * Builds the timing summary for one sprite. It takes the start and end times, the enter and exit
 * durations, and the stay animation's duration, repeat count and loop flag.
 */
@file:JvmName("AnimBeanKt")

package com.jalvetec.kt.module.creative.core.model.bean

import com.google.gson.Gson
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.StayAnim

/**
 * 从精灵对象中获取动画时长信息
 */
fun getAnimBeanFromSprite(sprite: Sprite): AnimBean{
    // The default stay timing has zero duration, zero count and no loop. It is used when the
    // sprite has neither animation graphs nor attached animations.
    val stayAnim = StayAnim(0f,0,false,false)
    var attachAnim: Any = stayAnim
    if (!sprite.stayEffect.animationGraphs.isNullOrEmpty()){
        sprite.stayEffect.animationGraphs!!.first().let { graphsBean ->
            stayAnim.duration = graphsBean.duration
            stayAnim.count = 1
            stayAnim.loop = graphsBean.loop
        }
    }
    if (!sprite.stayEffect.attachAnim.isNullOrEmpty()){
        // An attached animation overrides the graph values: the first entry's JSON data is parsed
        // into a new StayAnim.
        attachAnim = Gson().fromJson(sprite.stayEffect.attachAnim!!.first().data,StayAnim::class.java)
    }
    // The exit time is a fixed 0.5 whenever an exit effect exists. The enter time falls back to 0.
    return AnimBean(
        sprite.startTime,
        sprite.enterEffect?.duration?:0f,
        if(sprite.exitEffect!=null) 0.5f else 0f,
        sprite.stayEffect.duration,
        (attachAnim as StayAnim).duration,
        attachAnim.count,
        attachAnim.loop,
        sprite.localData.endTime
    )
}
