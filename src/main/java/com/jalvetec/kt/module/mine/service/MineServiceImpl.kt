/*
 * Implements MineService by returning new instances of the Mine, work library and customer pages.
 * Each call builds a fresh fragment, so callers get their own instance every time.
 */
package com.jalvetec.kt.module.mine.service

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jalvetec.kt.module.mine.ui.library.ui.WorkLibraryFragment
import com.jalvetec.kt.module.mine.ui.mine.ui.CustomerFragment
import com.jalvetec.kt.module.mine.ui.mine.ui.MineFragment
import com.jalvetec.kt.module.router.mine.MineService

/**
 * The Mine part's pages for the main screen, found through the route /kt_mine/service/mine.
 */
class MineServiceImpl : MineService {

    override fun newMineFragment(): Fragment = MineFragment()

    override fun newWorkLibraryFragment(): Fragment = WorkLibraryFragment()

    override fun newCustomerFragment(): DialogFragment = CustomerFragment()

    /**
     * Nothing is set up here; the context is not used.
     */
    override fun init(context: Context?) {
    }
}
