/*
 * Receives media-button broadcasts, logs every intent, and forwards supported key codes onto the
 * app-wide RxBus. It reads the KeyEvent from EXTRA_KEY_EVENT, ignores key-up events, and posts the
 * bare key code Int for play, pause, next and previous. Any other action, a missing extra or a
 * null intent does nothing.
 */
package com.jalvetec.video.module.creative.editor.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.xlog.JalvetecLogger

class MediaButtonBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        JalvetecLogger.d("MediaButtonReceiver", intent?.toString())
        if(intent != null){
            val action = intent.action
            if (Intent.ACTION_MEDIA_BUTTON == action) {
                val parcelableExtra = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                parcelableExtra?.let { keyEvent ->
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        // Because let is inline, this returns from onReceive itself.
                        return
                    }
                    // Subscribers receive only the KeyEvent key code Int on the default bus; other
                    // keys such as KEYCODE_MEDIA_PLAY_PAUSE fall through and are dropped.
                    when (keyEvent.keyCode) {
                        KeyEvent.KEYCODE_MEDIA_PLAY -> RxBus.getDefault().send(KeyEvent.KEYCODE_MEDIA_PLAY)
                        KeyEvent.KEYCODE_MEDIA_PAUSE -> RxBus.getDefault().send(KeyEvent.KEYCODE_MEDIA_PAUSE)
                        KeyEvent.KEYCODE_MEDIA_NEXT -> RxBus.getDefault().send(KeyEvent.KEYCODE_MEDIA_NEXT)
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> RxBus.getDefault().send(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
                    }
                }
            }
        }
    }
}
