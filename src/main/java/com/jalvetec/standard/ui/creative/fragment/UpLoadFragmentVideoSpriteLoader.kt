/*
 * A coroutine block that builds a video sprite from the adder's `url` and `resId` and stores it in
 * a shared `AtomicReference` for another part of the code to read. If `providerSprite` throws, it
 * prints the trace, shows a failure toast and leaves the reference unchanged.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.utils.providerSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class UpLoadFragmentVideoSpriteLoader(
    private val spriteAdder: UpLoadFragmentVideoSpriteAdder,
    private val sprite: AtomicReference<Sprite?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only `Exception` is caught, so the reference is set only after `providerSprite` returns.
        try {
            sprite.set(providerSprite(
                spriteAdder.url,
                ValueOf.ElementFileType.VIDEO.type,
                spriteAdder.resId,
                ValueOf.ElementFileType.VIDEO.materialType,
                true
            ))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show(R.string.material_add_failure)
        }
    }
}
