/*
 * A contract whose template purchase view reuses the base payment view unchanged.
 */
package com.jalvetec.business.template

import com.jalvetec.business.pay.BasePayContract

interface TemplateBuyContract {
    interface ITemplateView : BasePayContract.IBasePayView
}
