/*
 * Fills an ARouter Postcard with the template file path, the activity's template ID and its
 * category IDs as navigation extras.
 */
package com.jalvetec.design.editor.ui.act

import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard

internal class BusinessCardEditActivityDesignCanvasPostcardConfig(
    private val jsonFile: String,
    private val activity: BusinessCardEditActivity
) : Function1<Postcard, Unit> {

    override fun invoke(postcard: Postcard) {
        postcard.withString("extra_template_path", jsonFile)
        postcard.withString("extra_template_tid", activity.templateID)
        // mCategoryIds is cast to a nullable Parcelable, so null passes through but a
        // non-Parcelable value throws ClassCastException.
        postcard.withParcelable("EXTRA_TEMPLATE_CATEGORY_IDS", activity.mCategoryIds as Parcelable?)
    }
}
