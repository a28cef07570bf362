package com.jalvetec.kt.module.entity.http.template.background.color

/**
 * A radial gradient background, kept as the raw list the template gives for it.
 */
class RadialGradientColorBackgroundValue : ArrayList<Any>(), ColorBackgroundValue
