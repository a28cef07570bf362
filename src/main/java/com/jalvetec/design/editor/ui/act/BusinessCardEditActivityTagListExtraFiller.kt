/*
 * Fills an intent with the activity's business tag list as a parcelable array list extra, read
 * back under the key business_card_tag_list.
 */
package com.jalvetec.design.editor.ui.act

import android.content.Intent
import android.os.Parcelable

internal class BusinessCardEditActivityTagListExtraFiller(private val activity: BusinessCardEditActivity) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putParcelableArrayListExtra(
                "business_card_tag_list",
                activity.mBusinessTagsList as java.util.ArrayList<out Parcelable>
        )
    }
}
