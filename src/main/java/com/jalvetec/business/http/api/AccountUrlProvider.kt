/*
 * Supplies the account module with its privacy, service, web base and resource base URLs, each
 * read from UrlHelper on every call.
 */
package com.jalvetec.business.http.api

import android.content.Context

class AccountUrlProvider : com.jalvetec.kt.module.router.account.AccountUrlProvider {

    /**
     * Does nothing with the context, so the getters below work whether or not init has been
     * called.
     */
    override fun init(context: Context) {

    }

    override fun getJalvetecPrivacyUrl(): String = UrlHelper.URL_JALVETEC_PRIVACY

    override fun getJalvetecServiceUrl(): String = UrlHelper.URL_JALVETEC_PROTOCOL

    override fun getJalveTecWebBaseUrl(): String = UrlHelper.baseWebUrl

    override fun getJalveTecResourceBaseUrl(): String = UrlHelper.resourceUrl
}
