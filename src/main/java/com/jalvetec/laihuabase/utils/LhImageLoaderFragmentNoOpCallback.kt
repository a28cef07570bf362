/*
 * Stateless callback object whose invoke discards the Boolean result it gets.
 */
package com.jalvetec.laihuabase.utils

internal object LhImageLoaderFragmentNoOpCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
