/*
 * Builds a context whose resources resolve against one chosen locale and returns it wrapped in
 * this ContextWrapper type.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

class LanguageContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, newLocale: Locale): ContextWrapper {
            val configuration: Configuration = context.resources.configuration
            configuration.setLocale(newLocale)
            val localeList = LocaleList(newLocale)
            // Also replaces the process-wide default LocaleList, so the change reaches beyond the
            // returned context.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            val newContext: Context = context.createConfigurationContext(configuration)
            return LanguageContextWrapper(newContext)
        }
    }
}
