/*
 * Builds the adapter entry for the face tile, which takes position 0 only in person mode, where
 * insertPlaceholderData puts a blank item. Its background view gets rounded corners of 5 and a
 * light fill, and a tap calls execute on the fragment's modelling resource manager.
 */
package com.jalvetec.standard.ui.creative.person

import android.view.View

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R

class PersonElementFragmentFaceItemBuilder(private val builder: PersonElementFragmentAdapterBuilder) : (AcrobatDSL<TemplateData>) -> Unit {
    override fun invoke(receiver: AcrobatDSL<TemplateData>) {
        receiver.resId(R.layout.item_person_face)
        receiver.isMeetData { d, i ->
            i == 0 && builder.fragment.showType == PersonElementFragment.SHOW_TYPE_PERSON
        }
        receiver.onViewCreate { parent, view, viewHolder ->
            view.findViewById<View>(R.id.view_1).round(5f, parseColor("#f6f6f6"))
        }
        receiver.onClick { d, i ->
            builder.fragment.mModellingResourceManager.execute()
        }
    }
}
