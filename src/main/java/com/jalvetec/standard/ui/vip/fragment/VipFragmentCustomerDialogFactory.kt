/*
 * Asks the mine service for a new customer dialog on each invocation; nothing is cached here.
 */
package com.jalvetec.standard.ui.vip.fragment

import androidx.fragment.app.DialogFragment
import com.jalvetec.kt.module.router.mine.MineRouter

internal object VipFragmentCustomerDialogFactory : () -> DialogFragment{
    override fun invoke(): DialogFragment = MineRouter.getMineService().newCustomerFragment()
}
