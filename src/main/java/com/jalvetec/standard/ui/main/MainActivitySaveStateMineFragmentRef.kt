/*
 * Property reference delegating get and set, through interface delegation, to the activity's bound
 * mineFragment reference.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.mine.MineFragment
import kotlin.reflect.KMutableProperty0

class MainActivitySaveStateMineFragmentRef(activity: MainActivity) :
    KMutableProperty0<MineFragment> by activity::mineFragment
