/*
 * Property reference whose get and set are delegated, through interface delegation, to the
 * activity's bound homePageFragment reference.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.template.HomePageFragment
import kotlin.reflect.KMutableProperty0

class MainActivitySaveStateHomePageFragmentRef(activity: MainActivity) :
    KMutableProperty0<HomePageFragment> by activity::homePageFragment
