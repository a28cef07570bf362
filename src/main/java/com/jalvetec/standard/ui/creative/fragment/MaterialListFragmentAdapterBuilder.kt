/*
 * Sets up the material list adapter. When invoked with the adapter DSL, it registers two item
 * types that share the item_material_list layout and accept different data. Non-GIF templates are
 * bound through the separate closure classes, while GIF templates are bound inline here. Both
 * types send clicks to the fragment, but only the non-GIF type sends double taps.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class MaterialListFragmentAdapterBuilder(
        val fragment: MaterialListFragment
) : (AcrobatMgr<TemplateData>) -> Unit {

    override fun invoke(dsl: AcrobatMgr<TemplateData>) {
        // The general item type handles binding, payload updates, clicks and double taps through
        // the closure classes below.
        dsl.itemDSL {
            resId(R.layout.item_material_list)
            // Passes this builder so the binder can reach the fragment it holds.
            showItem(MaterialListFragmentItemBinder(this@MaterialListFragmentAdapterBuilder))
            showItemPayload(MaterialListFragmentFavoriteBadgeBinder)
            onViewCreate(MaterialListFragmentItemGestureBinder(this@MaterialListFragmentAdapterBuilder))
            onClick { d, i ->
                fragment.doOnClick(d, i)
            }
            onDoubleTap { d, i ->
                fragment.onDoubleTap(d, i)
            }
            isMeetData(MaterialListFragmentNonGifMatcher)
        }
        // item type used for GIF templates
        dsl.itemDSL {
            resId(R.layout.item_material_list)
            isMeetData { d, _ ->
                d.isGif()
            }
            showItem { d, _, view ->
                setVisible(view.findViewById<TextView>(R.id.tv_name), true)
                view.findViewById<TextView>(R.id.tv_name).text = d.title
                // Loaded with asBitmap, so a GIF shows as a still image instead of animating. A
                // failed load shows ic_placeholder.
                Glide.with(fragment)
                        .asBitmap()
                        .load(realUrl(d.url))
                        .apply(
                                RequestOptions().error(R.drawable.ic_placeholder)
                        )
                        .into(
                                view.findViewById<ImageView>(R.id.item_material_cover_img)
                        )
            }
            // Runs when the view is created, so the 8f rounding is applied once per view rather
            // than on every bind.
            onViewCreate { _, view, _ ->
                round(view, 8f)
            }
            onClick { d, i ->
                fragment.doOnClick(d, i)
            }
        }
    }
}
