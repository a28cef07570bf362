/*
 * ARouter IProvider service contract with one method that takes no arguments and returns nothing.
 */
package com.jalvetec.kt.module.router.ppt

import com.alibaba.android.arouter.facade.template.IProvider

interface PPTProvider : IProvider {
    fun checkNeedReturnBenefits()
}
