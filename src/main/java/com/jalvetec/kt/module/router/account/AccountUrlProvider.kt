/*
 * Supplies the base and document URLs that AccountRouter places in the web page's web_url extra.
 */
package com.jalvetec.kt.module.router.account

import com.alibaba.android.arouter.facade.template.IProvider

interface AccountUrlProvider : IProvider {

    fun getJalveTecWebBaseUrl(): String

    fun getJalveTecResourceBaseUrl(): String

    fun getJalvetecPrivacyUrl(): String

    fun getJalvetecServiceUrl(): String

}
