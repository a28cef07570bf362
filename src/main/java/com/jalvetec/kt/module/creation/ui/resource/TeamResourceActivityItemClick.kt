/*
 * Handles a tap on a team resource item. When the activity's mType is 1 and the item's during
 * exceeds 20, it shows a limited toast and stops; otherwise it asks the activity to download the
 * item's resolved URL.
 */
package com.jalvetec.kt.module.creation.ui.resource

import android.view.View
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.laihuabase.utils.getRealUrl

internal class TeamResourceActivityItemClick(private val activity: TeamResourceActivity, private val item: TeamResourceBean) : (View) -> Unit {
    override fun invoke(view: View) {
        if (activity.mType == 1 && item.during > 20) {
            ToastUtils.showLimited(getS(R.string.kt_creation_not_choice_video, 20))
            return
        }
        activity.downloadResource(getRealUrl(item.url))
    }
}
