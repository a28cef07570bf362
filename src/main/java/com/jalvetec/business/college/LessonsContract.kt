/*
 * Nests the view contract for lesson purchase screens on top of the base payment view.
 */
package com.jalvetec.business.college

import com.jalvetec.business.pay.BasePayContract

interface LessonsContract {

    interface ILessonsView : BasePayContract.IBasePayView {

    }
}
