/*
 * Links the publish service to the export activity. On connect, it stores the binder on the host
 * and registers the host's upload listener under the host's upload task id. On disconnect, it
 * undoes both steps.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.jalvetec.kt.module.creative.editor.services.TalkPublishService

class AiTalkExportActivityPublishServiceConnection(private val host: AiTalkExportActivity) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (service is TalkPublishService.TalkPublish) {
            host.talkService = service
            service.registerCallback(host.uploadTaskId, host.uploadListener)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Unregister while talkService is still set; once it is nulled, this safe call would skip
        // the unregistration.
        host.talkService?.unRegisterCallback(host.uploadListener)
        host.talkService = null
    }

}
