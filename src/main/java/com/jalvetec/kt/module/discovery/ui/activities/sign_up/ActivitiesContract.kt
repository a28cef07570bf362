/*
 * Defines the contract between the sign-up screen and its presenter: the view supplies the entered
 * details, receives request results and drives the verification-code button.
 */
package com.jalvetec.kt.module.discovery.ui.activities.sign_up

import com.jalvetec.kt.module.discovery.entity.ActData
import com.jalvetec.laihuabase.mvp.IBaseView

interface ActivitiesContract {

    interface IActivitiesView : IBaseView {

        fun getUserInfo(phoneEncrypt: Boolean = true): ActData

        fun getVerifyCodeRes(res: Boolean)

        fun updateCodeBtnTimer(count: Int, integer: Int)

        fun enableCodeBtn(enable: Boolean)

        fun publishInfoCallback(result: Boolean)
    }
}
