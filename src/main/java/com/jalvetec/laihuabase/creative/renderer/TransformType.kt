/*
 * Enumerates the two transform directions, In and Out.
 */
package com.jalvetec.laihuabase.creative.renderer

enum class TransformType {
    In, Out
}
