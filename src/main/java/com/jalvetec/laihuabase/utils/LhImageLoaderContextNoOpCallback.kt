/*
 * Stateless callback object that accepts a success flag and does nothing.
 */
package com.jalvetec.laihuabase.utils

internal object LhImageLoaderContextNoOpCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
