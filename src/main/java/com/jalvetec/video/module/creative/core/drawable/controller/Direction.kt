/*
 * Names the four box edges that a handle controls and a resize moves.
 */
package com.jalvetec.video.module.creative.core.drawable.controller

enum class Direction {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;
}
