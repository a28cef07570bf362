/*
 * Starts LoginActivity with the given key-value pairs as extras, and reports success by reading
 * the stored login state rather than the returned result.
 */
package com.jalvetec.standard.ui.account

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf

import com.jalvetec.laihuabase.http.AccountUtils

class LoginResultContract : ActivityResultContract<Array<Pair<String, Any?>>, Boolean>() {
    override fun createIntent(context: Context, input: Array<Pair<String, Any?>>): Intent {
        return Intent(context, LoginActivity::class.java).apply {
            putExtras(bundleOf(*input))
        }
    }

    /**
     * resultCode and intent are ignored, so backing out of LoginActivity while already logged in
     * still yields true.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return AccountUtils.hasLogined()
    }

}
