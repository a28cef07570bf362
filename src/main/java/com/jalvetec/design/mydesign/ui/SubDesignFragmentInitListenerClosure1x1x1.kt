/*
 * An Intent callback that does nothing with the Intent it receives.
 */
package com.jalvetec.design.mydesign.ui

import android.content.Intent

object SubDesignFragmentInitListenerClosure1x1x1 : (Intent) -> Unit {
    override fun invoke(intent: Intent) {

    }
}
