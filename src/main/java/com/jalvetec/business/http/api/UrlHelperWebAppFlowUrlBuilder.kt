/*
 * Builds the app-flow page address by appending a fixed path to the base web URL.
 */
package com.jalvetec.business.http.api

internal object UrlHelperWebAppFlowUrlBuilder : () -> String {
    override fun invoke(): String {
        return UrlHelper.baseWebUrl + "/mobile/appflow"

    }
}
