/*
 * Defines the lesson screen's view type, which adds nothing to the base pay view.
 */
package com.jalvetec.standard.ui.lessions

import com.jalvetec.standard.ui.core.BasePayContract

interface LessonsContract {

    interface ILessonsView : BasePayContract.IBasePayView {
    }

}
