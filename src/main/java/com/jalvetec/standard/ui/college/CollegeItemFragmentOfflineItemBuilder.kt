/*
 * Sets up the adapter's row type for offline course items. It uses the offline layout and claims
 * data whose type is OFFLINE_CURSOR. When a row is created, its image is rounded and a click opens
 * OfflineWebActivity for a result. Binding is handed to showItemOffline. The fragment is reached
 * through adapterInit, so its mAdapter must be initialised before a row is clicked.
 */
package com.jalvetec.standard.ui.college

import android.content.Intent
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.standard.R

class CollegeItemFragmentOfflineItemBuilder(private val adapterInit: CollegeItemFragmentAdapterBuilder) :
    (AcrobatDSL<CollegeItemData>) -> Unit {
    override fun invoke(mAcroDsl: AcrobatDSL<CollegeItemData>) {
        mAcroDsl.resId(R.layout.item_college_offline_layout)
        // This row type is chosen for every item whose type is OFFLINE_CURSOR; the position is not
        // used.
        mAcroDsl.isMeetData { mData, position ->
            mData.type == ValueOf.CollegeItemType.OFFLINE_CURSOR
        }
        mAcroDsl.onViewCreate { parent, itemView, vh ->
            val offlineImg = itemView.findViewById<ImageView>(R.id.iv_college_item_offline_img)
            offlineImg.round(5f)
            itemView.click {
                // adapterPosition is negative while the holder has no adapter position, and clicks
                // are ignored then.
                if (vh.adapterPosition >= 0) {
                    adapterInit.fragment.mAdapter.getData()
                        .getSafe(vh.adapterPosition).apply {
                            val fragment = adapterInit.fragment
                            val requestCode = adapterInit.fragment.CODE_ACT_SIGNUP
                            val intent = Intent(fragment.context, OfflineWebActivity::class.java)
                            // The extras carry the page title, a URL built from the item id, and
                            // the item itself.
                            intent.putExtras(
                                bundleOf(
                                    "web_title" to getS(R.string.act_detail),
                                    "web_url" to UrlHelper.getOfflineActivityUrl(id),
                                    "data" to this
                                )
                            )
                            // Started from the fragment, so the result comes back to
                            // CollegeItemFragment.onActivityResult, which refreshes the list on
                            // RESULT_OK.
                            fragment.startActivityForResult(intent, requestCode)
                        }
                }
            }
        }
        // Binding is delegated to showItemOffline, using the fragment's context.
        mAcroDsl.showItem { mData, location, itemView ->
            showItemOffline(
                adapterInit.fragment.context,
                mData,
                itemView
            )
        }
    }
}
