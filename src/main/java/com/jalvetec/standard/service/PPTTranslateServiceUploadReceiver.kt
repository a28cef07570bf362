/*
 * Handles upload status broadcasts by their UPLOAD_BROADCAST_TYPE extra. Only an ERROR broadcast
 * that carries VALUE_ERROR_MSG has an effect: it sends a fixed code on RxBus. START, PROGRESS and
 * SUCCESS do nothing observable, and a missing or unknown type matches no branch.
 */
package com.jalvetec.standard.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jalvetec.framework.utils.rxbus2.RxBus

class PPTTranslateServiceUploadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getStringExtra("UPLOAD_BROADCAST_TYPE")
        when (type) {
            "START" -> {
            }
            "PROGRESS" -> {
                if (intent.hasExtra("VALUE_PROGRESS")) {
                    val progress = intent.getIntExtra("VALUE_PROGRESS",0)
                }
            }
            "SUCCESS" -> {
            }
            "ERROR" -> {
                if (intent.hasExtra("VALUE_ERROR_MSG")) {
                    val errMsg = intent.getStringExtra("VALUE_ERROR_MSG")
                    // Only the code is sent, not errMsg, so listeners never see the error text.
                    RxBus.getDefault().send(16385)
                }
            }

        }
    }
}
