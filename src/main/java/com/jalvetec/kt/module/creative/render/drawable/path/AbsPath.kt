/*
 * Contract for paths that report their total length as a Float.
 */
package com.jalvetec.kt.module.creative.render.drawable.path

interface AbsPath {
    val length: Float
}
