/*
 * Empty callback object: invoke takes nothing, does nothing, returns Unit.
 */
package com.jalvetec.standard.ui.creative

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object PublishFragmentNoOpSignedUp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
