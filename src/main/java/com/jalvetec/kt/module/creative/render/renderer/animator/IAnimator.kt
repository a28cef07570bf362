/*
 * Timing contract for one animation phase: looping, repeat count, and two durations.
 */
package com.jalvetec.kt.module.creative.render.renderer.animator

interface IAnimator {
    val isLooper:Boolean
    val repeatCount:Int
    /**
     * 动画时长
     */
    val duration:Long
    /**
     * 动画后drawable的时长
     */
    val drawableDuration:Long
}
