/*
 * Wraps a context so that requests for the audio service return the application context's
 * AudioManager, while every other service comes from the wrapped base.
 */
package com.jalvetec.standard.ui.template

import android.content.Context
import android.content.ContextWrapper

class TemplateDetailActivityAudioContextWrapper internal constructor(val newBase:Context, base:Context) : ContextWrapper(base) {
    override fun getSystemService(name: String): Any? {
        if (Context.AUDIO_SERVICE.equals(name)) {
            // return the single application level AudioManager object
            return applicationContext.getSystemService(name)
        }
        return super.getSystemService(name)
    }
}
