/*
 * Creates view models by reflection, passing the optional business object to the constructor when
 * one is given.
 */
package com.jalvetec.standard.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class JalvetecViewModelFactory constructor(val business: Any? = null) : ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(c: Class<VM>): VM {
        if (business == null) {
            return c.newInstance()
        }
        // The lookup matches the object's exact runtime class, so a constructor whose parameter is
        // a supertype is not found and getConstructor throws.
        return c.getConstructor(business::class.java).newInstance(business)
    }

}
