/*
 * Builds a video sprite from the adder's url and resId and stores it in the shared reference.
 * TTSChooseFragmentVideoSpriteAdder runs this inside withContext(Dispatchers.IO) and reads the
 * reference once that call returns, so a failure here leaves it null and the adder takes its
 * failure branch.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.utils.providerSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class TTSChooseFragmentVideoSpriteLoader(
        private val spriteAdder: TTSChooseFragmentVideoSpriteAdder,
        private val sprite: AtomicReference<Sprite?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs on the main dispatcher; the result is handed back through the shared reference.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            sprite.set(providerSprite(spriteAdder.url, ValueOf.ElementFileType.VIDEO.type, spriteAdder.resId,
                    ValueOf.ElementFileType.VIDEO.materialType, true))
        } catch (e: Exception) {
            // The exception is printed and not rethrown, so withContext returns normally and the
            // adder still dismisses the fragment.
            e.printStackTrace()
            ToastUtils.show(R.string.material_add_failure)
        }
    }
}
