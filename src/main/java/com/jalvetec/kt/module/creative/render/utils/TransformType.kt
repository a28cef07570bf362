/*
 * Two-value enum naming a transform direction: In or Out.
 */
package com.jalvetec.kt.module.creative.render.utils

enum class TransformType {
    In, Out
}
