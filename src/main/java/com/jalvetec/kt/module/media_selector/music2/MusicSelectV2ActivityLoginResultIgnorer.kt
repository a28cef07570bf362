/*
 * A login-result callback that discards both the flag and the returned intent.
 */
package com.jalvetec.kt.module.media_selector.music2

import android.content.Intent

internal object MusicSelectV2ActivityLoginResultIgnorer : (Boolean,Intent?) -> Unit {
    override fun invoke(p1: Boolean, p2: Intent?) {
    }
}
