/*
 * Supplies a new TimeShield on every invocation, so callers never share one instance.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.TimeShield

internal object CreativeFragmentTimeShieldFactory : Function0<TimeShield> {
    override fun invoke(): TimeShield {
        return TimeShield()
    }

}
