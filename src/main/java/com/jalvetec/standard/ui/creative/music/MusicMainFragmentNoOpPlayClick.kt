/*
 * Singleton no-argument function object whose invoke does nothing, usable as a default callback.
 */
package com.jalvetec.standard.ui.creative.music

internal object MusicMainFragmentNoOpPlayClick : () -> Unit {
    override fun invoke() {}
}
