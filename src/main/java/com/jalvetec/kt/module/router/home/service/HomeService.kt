/*
 * ARouter provider that exposes an IMain; callers must handle a null result.
 */
package com.jalvetec.kt.module.router.home.service

import com.alibaba.android.arouter.facade.template.IProvider

interface HomeService : IProvider {

    fun getMainService(): IMain?
}
