/*
 * Declares a single callback, onRefreshing, for types that can be told to refresh.
 */
package com.jalvetec.kt.module.router.common

interface RefreshAble {

    fun onRefreshing()

}
