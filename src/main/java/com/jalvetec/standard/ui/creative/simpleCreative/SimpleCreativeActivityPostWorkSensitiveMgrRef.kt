/*
 * Delegates every KMutableProperty0 call to the given activity's mSensitiveWordMgr, so reading or
 * assigning it here changes that field.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import com.jalvetec.standard.utils.SensitiveWordMgr
import kotlin.reflect.KMutableProperty0

internal class SimpleCreativeActivityPostWorkSensitiveMgrRef(activity: SimpleCreativeActivity) :
    KMutableProperty0<SensitiveWordMgr> by activity::mSensitiveWordMgr
