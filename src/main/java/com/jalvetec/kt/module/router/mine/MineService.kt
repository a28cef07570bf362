/*
 * This is the ARouter provider interface for the mine module, reached through
 * MineRouter.getMineService, and it hands out new fragments for its screens.
 */
package com.jalvetec.kt.module.router.mine

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface MineService : IProvider {
    fun newMineFragment(): Fragment
    fun newWorkLibraryFragment(): Fragment
    fun newCustomerFragment(): DialogFragment
}
