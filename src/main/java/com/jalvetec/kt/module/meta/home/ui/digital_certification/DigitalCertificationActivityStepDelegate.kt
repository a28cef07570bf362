/*
 * Property delegate that reacts to each assignment of an Int step on DigitalCertificationActivity.
 * A value of 5 uploads role info. A value of 6 opens DcCardActivity with mChartletId and finishes
 * the activity. Any other value calls nextStep, so the activity advances after each new step.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class DigitalCertificationActivityStepDelegate(initialValue: Int, private val activity: DigitalCertificationActivity) : ObservableProperty<Int>(initialValue) {
    /**
     * ObservableProperty calls this after every assignment, even when newValue equals oldValue, so
     * assigning the same step again repeats its action.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Step 5 uploads the role info, step 6 opens the certificate card.
        when (newValue) {
            5 -> {
                activity.uploadMetaRoleInfo()
            }
            6 -> {
                val context: Context = activity
                val intent = Intent(context, DcCardActivity::class.java)
                // DcCardActivity reads mChartletId from the "data" extra.
                intent.putExtras(bundleOf("data" to activity.mChartletId))
                if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                activity.finish()
            }
            else -> {
                activity.nextStep()
            }
        }
    }
}
