/*
 * Numeric layers for model parts, from 0 to 13; hair and body each have a background and a front
 * layer, with hair_background lowest and effect highest.
 */
package com.jalvetec.laihuabase.render.gif.data

class Layer {
    companion object {
        const val hair_background=0
        const val body_background=1
        const val face=2
        const val eyebrow=3
        const val eye=4
        const val nose=5
        const val mouth=6
        const val glasses=7
        const val hair_front=8
        const val shoes=9
        const val trussers=10
        const val clothes=11
        const val body_front=12
        const val effect=13
    }
}
