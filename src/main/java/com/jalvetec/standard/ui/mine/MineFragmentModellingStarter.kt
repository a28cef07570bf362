/*
 * Function object that, when invoked, starts modelling from the owner fragment's context with a
 * fixed label.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.standard.utils.startModelling

internal class MineFragmentModellingStarter(private val owner: MineFragmentMModellingResourceManagerClosure2) : Function0<Unit> {
  override fun invoke() {
    val context = owner.fragment.requireContext()
    context.startModelling("个人中心背景墙")
  }
}
