/*
 * Updates only the favorite badge of a material cell, showing the collection image exactly when
 * the template's favorites is non-null, the same rule the full item binder applies.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.view.View
import android.widget.ImageView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

internal object MaterialListFragmentFavoriteBadgeBinder : (TemplateData, Int, View, MutableList<Any>) -> Unit {
    override fun invoke(d: TemplateData, position: Int, view: View, payloads: MutableList<Any>) {
        view.findViewById<ImageView>(R.id.item_material_collection_img)
            .setVisible(d.favorites != null)
    }
}
