/*
 * Property reference whose get and set are delegated, through Kotlin interface delegation, to the
 * activity's bound creationFragment reference.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.creation.CreationNewFragment
import kotlin.reflect.KMutableProperty0

class MainActivitySaveStateCreationFragmentRef(activity: MainActivity) :
    KMutableProperty0<CreationNewFragment> by activity::creationFragment
