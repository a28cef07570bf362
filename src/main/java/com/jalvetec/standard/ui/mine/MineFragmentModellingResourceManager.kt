/*
 * Serves as a factory function that builds a ModellingResourceUtil from the fragment's context and
 * child fragment manager, plus a callback bound to this manager.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.laihuabase.utils.ModellingResourceUtil

internal class MineFragmentModellingResourceManager(private val fragment: MineFragment) : () -> ModellingResourceUtil {
    override fun invoke(): ModellingResourceUtil {
        return fragment.run {
            ModellingResourceUtil(requireContext(), childFragmentManager, ModellingResourceCallback(this@MineFragmentModellingResourceManager))
        }
    }
}
