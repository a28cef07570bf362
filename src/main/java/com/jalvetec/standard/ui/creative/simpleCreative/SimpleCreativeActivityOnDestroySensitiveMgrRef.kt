/*
 * Exposes an activity's mSensitiveWordMgr property as a KMutableProperty0, so gets and sets
 * through this object reach that field.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import com.jalvetec.standard.utils.SensitiveWordMgr
import kotlin.reflect.KMutableProperty0

internal class SimpleCreativeActivityOnDestroySensitiveMgrRef(activity: SimpleCreativeActivity) :
    KMutableProperty0<SensitiveWordMgr> by activity::mSensitiveWordMgr
