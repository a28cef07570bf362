/*
 * Context delegating to mApplication, which must be assigned before first access.
 */
package com.jalvetec.laihuacommon.base

import android.content.ContextWrapper

object AppContext : ContextWrapper(mApplication) {

}
