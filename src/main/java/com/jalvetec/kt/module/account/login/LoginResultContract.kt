/*
 * Opens the login screen with the given key/value pairs packed as intent extras, and reports
 * whether login succeeded.
 */
package com.jalvetec.kt.module.account.login

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.jalvetec.laihuabase.http.AccountUtils

class LoginResultContract : ActivityResultContract<Array<Pair<String, Any?>>, Boolean>() {
    override fun createIntent(context: Context, input: Array<Pair<String, Any?>>): Intent {
        return Intent(context, LoginActivity::class.java).also {
            it.putExtras(bundleOf(*input))
        }
    }

    /**
     * The result code and returned intent are ignored; success comes only from the stored login
     * state.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return AccountUtils.hasLogined()
    }
}
