/*
 * Loads a sprite for the url and resId off the calling thread, then adds it to the fragment's
 * editor proxy after withContext returns.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.laihuabase.model.Sprite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.concurrent.atomic.AtomicReference

internal class UpLoadFragmentVideoSpriteAdder(
    private val fragment: UpLoadFragment,
    val url: String,
    val resId: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Filled on the IO dispatcher by the loading block
        val spriteRef = AtomicReference<Sprite?>(null)
        // The loader receives this adder and its fields, and withContext suspends until the loader
        // finishes.
        withContext(Dispatchers.IO, UpLoadFragmentVideoSpriteLoader(this, spriteRef))
        val sprite = spriteRef.get()
        // A null result after loading adds nothing.
        sprite?.let {
            val autoInsert = true         //自动吸附开关
            fragment.editorProxy.addElement(sprite, 0, true, autoInsert = autoInsert)
        }
    }
}
