/*
 * Singleton ValueCallback that ignores every Boolean it receives, null included.
 */
package com.jalvetec.standard.ui.web

import android.webkit.ValueCallback

internal object WebActivityLoadCookieClosure2 : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {}
}
