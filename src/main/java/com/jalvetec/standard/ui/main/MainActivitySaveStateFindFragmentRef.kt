/*
 * Delegates every KMutableProperty0 member to the activity's bound findFragment reference.
 */
package com.jalvetec.standard.ui.main

import kotlin.reflect.KMutableProperty0

class MainActivitySaveStateFindFragmentRef(activity: MainActivity) :
    KMutableProperty0<NewFindFragment> by activity::findFragment
