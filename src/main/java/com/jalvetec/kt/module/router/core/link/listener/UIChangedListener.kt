/*
 * Callback contract reporting whether a loading indicator should be shown or hidden.
 */
package com.jalvetec.kt.module.router.core.link.listener

interface UIChangedListener {
    fun onLoadingStatusChanged(showLoading: Boolean)
}
