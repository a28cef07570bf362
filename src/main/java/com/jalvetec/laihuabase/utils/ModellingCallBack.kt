/*
 * A callback of the Kotlin function type () -> Unit whose invocation does nothing.
 */
package com.jalvetec.laihuabase.utils

class ModellingCallBack : () -> Unit {

    override fun invoke() {}
}
