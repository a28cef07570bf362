/*
 * Carries one guide position as a step and sub-step pair.
 */
package com.jalvetec.kt.module.creative.editor.control

class CreativeGuideEvent(val step: Int, val stepStep: Int)
