/*
 * Handles a success flag for the activity: it hides the loading dialog in both cases, then calls
 * onPaySuccess when the flag is true or onCheckStatusFailure when it is false.
 */
package com.jalvetec.standard.ui.template

internal
class TemplateBuyActivityOnCheckStatusFailureOnOkClickClosure1x1(private val activity: TemplateBuyActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.hideLoadingDialog()
        if(success){
            activity.onPaySuccess()
        }else{
            activity.onCheckStatusFailure()
        }
    }

}
