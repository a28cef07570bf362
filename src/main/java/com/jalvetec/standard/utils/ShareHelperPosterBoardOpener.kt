/*
 * Handles the result of poster generation. A non-empty path opens PosterShareBoard with a fade
 * transition, and a null or empty path shows an error dialog instead.
 */
package com.jalvetec.standard.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import kotlin.jvm.functions.Function1

internal class ShareHelperPosterBoardOpener(private val activity: AppCompatActivity?) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        if (!it.isNullOrEmpty()) {
            // open the poster share board with the generated poster
            activity?.let { act ->
                val intent = Intent(act, PosterShareBoard::class.java)
                // The path is stored in the bundle under posterDataKey, and the second
                // PosterShareData field is left empty.
                intent.putExtras(bundleOf("posterDataKey" to PosterShareData(it, "")))
                act.startActivity(intent)
                act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        } else {
            // Unlike the success branch, which skips a null activity, this branch asserts the
            // activity with !!, so a null activity throws here.
            getDialogInstance(getS(R.string.i_know), getS(R.string.creative_poster_error), true)
                    .show(activity!!.supportFragmentManager, "")
        }
    }
}
