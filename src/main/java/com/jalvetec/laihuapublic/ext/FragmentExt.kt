package com.jalvetec.laihuapublic.ext

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Adds [fragment] into the container [containerId] of this activity. */
fun FragmentActivity.addFragment(fragment: Fragment, @IdRes containerId: Int) {
    supportFragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
}

/** Puts [fragment] in place of what the container [containerId] of this activity shows. */
fun FragmentActivity.replaceFragment(fragment: Fragment, @IdRes containerId: Int) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}
