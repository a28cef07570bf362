/*
 * Suspend callback that selects the fragment's current card type, or LEFT when none is set, and
 * passes true to updateSelectCard.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import kotlinx.coroutines.CoroutineScope

internal class AiHomeFragmentDefaultCardSelector(
    private val fragment: AiHomeFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val type = fragment.currentCardType ?: AiHomeFragment.SelectType.LEFT
        fragment.updateSelectCard(type, true)
    }

}
