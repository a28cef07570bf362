/*
 * Opens the screen that lists the user's competition entries, then finishes the edit screen.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.app.Activity
import android.content.Intent
import android.os.Build

internal class EditInfoActivityMyEntriesOpener(private val activity: EditInfoActivity): () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, MineCompetitionActivity::class.java)
        if (activity !is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
        // Finishing after the start means that pressing back from the entries list does not return
        // to this edit screen.
        activity.finish()
    }
}
